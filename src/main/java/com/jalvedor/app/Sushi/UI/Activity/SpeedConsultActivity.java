/*
 * Shows and edits a consultation profile: on start it loads the city and budget choice lists, then
 * fetches the saved profile and fills the name, phone with region code, cities, budget, contacts,
 * birth year and gender. Each server call for the profile or SMS first asks AuthProvider for a
 * sign key. It then signs the request JSON, or null for the fetch, with a millisecond timestamp
 * and passes token, timestamp, app key and sign key to the service builder. The saved phone,
 * region code and status decide whether the SMS code row is shown and required, and editing the
 * phone or region checks this again. Submit checks the fields in a fixed order, then signs and
 * sends the update and closes on success.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import rx.android.schedulers.AndroidSchedulers;

import com.jalvedor.app.Sushi.Models.BudgetLabelValue;
import com.jalvedor.app.Sushi.Models.BudgetListResp;
import com.jalvedor.app.Sushi.Models.ChoiceItemData;
import com.jalvedor.app.Sushi.Models.CommonV7SnsCodeReq;
import com.jalvedor.app.Sushi.Models.IntentionCityResp;
import com.jalvedor.app.Sushi.Models.ProvinceLabelValue;
import com.jalvedor.app.Sushi.Models.UserProfileUpdateReq;
import com.jalvedor.app.Sushi.Models.UserV7Profile;
import com.jalvedor.app.Sushi.response.BaseV2Response;
import com.jalvedor.app.view.EditTextWithDel;
import com.jalvedor.app.view.ChoiceSelectPopup;
import com.jalvedor.app.view.YearSelectPopup;

import app.api.AuthApi;
import app.api.ApiService;
import app.api.EstateApi;

import app.util.ApiClient;
import app.util.AppUtils;
import app.util.ErrorHandler;
import app.util.ToastUtil;

import prefs.AppPrefs;
import rx.schedulers.Schedulers;

import auth.AuthProvider;
import auth.SignCallback;

import java.util.ArrayList;

import rx.Subscriber;
import com.jalvedor.app.Sushi.R;

/**
 * Screen state is kept in fields written by both the profile fetch and user input; saveProfile
 * reads cities, budget, birth year and gender from these fields and the text values from the
 * views.
 */
public class SpeedConsultActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleView;

    private TextView regionCodeView;
    private TextView sendCodeView;
    private EditTextWithDel phoneInput;

    private TextView birthYearView;
    private TextView provinceView;
    private TextView budgetView;

    private CheckBox maleCheck;

    private CheckBox femaleCheck;

    private LinearLayout maleLayout;
    private LinearLayout femaleLayout;

    private EditTextWithDel wechatInput;
    private EditTextWithDel lineInput;
    private EditTextWithDel emailInput;
    private EditTextWithDel whatsappInput;

    private Button submitButton;
    private EditTextWithDel nameInput;
    private LinearLayout captchaLayout;
    private EditTextWithDel captchaInput;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout statusContainer;
    private TextView statusHint;

    /**
     * Dialing codes offered in the region popup; index 0 is the code shown on start and the
     * fallback of indexOfRegionCode.
     */
    private String[] regionCodes = {"+86", "+852", "+853", "+886", "+81", "+82", "+60", "+65", "+66", "+61", "+1", "+44", "+49", "+33", "+34", "+39"};
    private ChoiceSelectPopup regionDialog = null;
    /**
     * Choice items built from regionCodes with label equal to value, so the popup hands back the
     * code string itself.
     */
    private ArrayList regionItems;
    /**
     * Position of the current code in regionCodes; set from the popup and from the loaded profile,
     * where it stays -1 if the saved code is not in the list.
     */
    private int regionIndex = 0;

    /**
     * Filled by loadIntentionCities and null until that call succeeds; while it is null the city
     * click handler reloads instead of opening the popup.
     */
    private ArrayList intentionCities;
    /**
     * Filled by loadBudgetList; a budget click while it is null reloads instead of opening the
     * popup.
     */
    private ArrayList budgetList;
    /**
     * Values, not labels, of the chosen cities, sent as the province list; empty means none chosen
     * and blocks submit.
     */
    private ArrayList selectedProvinces = new ArrayList();
    /**
     * Budget value as text; empty means none chosen, and saveProfile parses it back to an int.
     */
    private String budgetValue = "";
    /**
     * Birth year as text: "0" after the picker's first entry is chosen, "" when the profile has
     * none; saveProfile sends null only for "".
     */
    private String birthYear = "0";
    /**
     * 0 none, 1 male, 2 female; only values above 0 are sent.
     */
    private int gender = 0;
    /**
     * Status from the last loaded profile, -1 until one loads; only 2 shows the code row with a
     * warning and requires a code for an unchanged phone.
     */
    private int status = -1;

    /**
     * Phone and region code from the last loaded profile; if either is empty, any number needs a
     * code.
     */
    private String savedPhone = "";
    private String savedNationCode = "";

    private YearSelectPopup birthYearPicker;
    private ChoiceSelectPopup provinceDialog = null;
    private ChoiceSelectPopup budgetDialog = null;
    /**
     * True while a profile fetch is in flight, so pull-to-refresh does not start a second one.
     */
    private boolean loading = false;

    /**
     * The running resend countdown, or null when none is running.
     */
    private CountDownTimer resendTimer;

    /**
     * Fetches the budget choices on the io scheduler and stores them on the main thread; errors
     * are ignored, leaving budgetList null so the next budget click tries again.
     */
    private void loadBudgetList() {
        ApiClient.createService(ApiService.class, AppPrefs.getToken(this))
                .getBudgetList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    public void onBudgetList(BudgetListResp resp) {
                        budgetList = resp.getData();
                    }

                    @Override
                    public void onNext(Object value) {
                        // The subscriber is raw, so each value is cast to the expected response
                        // type here.
                        onBudgetList((BudgetListResp) value);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable error) {
                    }
                });
    }

    /**
     * Same pattern as loadBudgetList: errors leave intentionCities null and the next city click
     * retries.
     */
    private void loadIntentionCities() {
        ApiClient.createService(ApiService.class, AppPrefs.getToken(this))
                .getIntentionCities()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    public void onIntentionCities(IntentionCityResp resp) {
                        intentionCities = resp.getData();
                    }

                    @Override
                    public void onNext(Object value) {
                        onIntentionCities((IntentionCityResp) value);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable error) {
                    }
                });
    }

    /**
     * Wraps each code as a ChoiceItemData so the generic choice popup can list it.
     */
    private void buildRegionItems() {
        regionItems = new ArrayList();
        for (int index = 0; index < regionCodes.length; index++) {
            ChoiceItemData item = new ChoiceItemData();
            item.setLabel(regionCodes[index]);
            item.setValue(regionCodes[index]);
            regionItems.add(item);
        }
    }

    /**
     * Checks the phone, builds the SMS request for the current region code, gets a sign key, signs
     * the request JSON with a fresh timestamp and hands all of it to requestSmsCode.
     */
    private void sendVerifyCode() {
        String phone = phoneInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.phone_required_hint));
            return;
        }
        if (!isPhoneValid(phone)) {
            showToast(getString(R.string.phone_format_invalid));
            return;
        }
        CommonV7SnsCodeReq smsReq = new CommonV7SnsCodeReq();
        smsReq.setRegionCode(regionCodeView.getText().toString().trim());
        smsReq.setPhone(phone);
        smsReq.setScene("verify_phone");
        AuthProvider.requestSign(new SignCallback() {
            @Override
            public void onFailure() {
                showToast(getString(R.string.sms_send_failed));
                phoneInput.requestFocus();
                sendCodeView.setEnabled(true);
                sendCodeView.setText(getString(R.string.sms_get_code));
            }

            @Override
            public void onSuccess(String signKey) {
                // The signature covers the JSON of smsReq as it is now, so the request must not
                // change after this point.
                String sign = AuthProvider.toJson(smsReq);
                // One timestamp feeds both the signature and the service call so the two agree.
                String timestamp = "" + System.currentTimeMillis();
                String token = AuthProvider.sign(sign, signKey, timestamp);
                requestSmsCode(smsReq, token, timestamp, signKey);
            }
        });
    }

    /**
     * Linear search; an unknown code gives 0, the first entry.
     */
    private int indexOfRegionCode(String code) {
        for (int index = 0; index < regionCodes.length; index++) {
            if (code.equals(regionCodes[index])) {
                return index;
            }
        }
        return 0;
    }

    private void refreshProfile() {
        // Set before the async key request so a pull during signing is also ignored.
        loading = true;
        AuthProvider.requestSign(new SignCallback() {
            @Override
            public void onFailure() {
                loading = false;
                refreshLayout.setRefreshing(false);
                ToastUtil.showToast(SpeedConsultActivity.this, getString(R.string.data_load_failed_retry), Gravity.CENTER);
            }

            @Override
            public void onSuccess(String signKey) {
                String timestamp = "" + System.currentTimeMillis();
                // The fetch has no body, so null is signed.
                String token = AuthProvider.sign(null, signKey, timestamp);
                requestProfile(token, timestamp, signKey);
            }
        });
    }

    /**
     * Fetches the profile with the signed parameters and copies every field into the views and
     * screen state on the main thread; the error and result paths both clear loading and stop the
     * refresh spinner.
     */
    private void requestProfile(String token, String timestamp, String signKey) {
        loading = true;
        ApiClient.createServiceWithParams(EstateApi.class, null, token, AuthProvider.getAppKey(), timestamp, signKey)
                .getUserProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onError(Throwable error) {
                        loading = false;
                        refreshLayout.setRefreshing(false);
                        ToastUtil.showToast(SpeedConsultActivity.this, getString(R.string.data_load_failed_retry), Gravity.CENTER);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Object value) {
                        onProfile((BaseV2Response) value);
                    }

                    public void onProfile(BaseV2Response response) {
                        loading = false;
                        refreshLayout.setRefreshing(false);
                        // A null response or null data leaves the form as it was.
                        if (response == null) {
                            return;
                        }
                        // The response data is cast to UserV7Profile here.
                        UserV7Profile profile = (UserV7Profile) response.getData();
                        if (profile == null) {
                            return;
                        }

                        nameInput.setText(profile.getName());
                        regionCodeView.setText(profile.getNation_code());
                        // This setText runs the phone watcher added in onCreate while savedPhone
                        // still holds the previous profile; the block further down sets the final
                        // state of the code row.
                        phoneInput.setText(profile.getInquiry_phone());

                        ArrayList provinceList = profile.getProvince();
                        if (provinceList != null && provinceList.size() > 0) {
                            ArrayList selectedList = new ArrayList();
                            String provinceText = "";
                            // Keeps the values for sending and joins the labels for display; for
                            // labels A and B the text grows to "A, B, " and the last two
                            // characters are cut to give "A, B".
                            for (int index = 0; index < provinceList.size(); index++) {
                                selectedList.add(((ProvinceLabelValue) provinceList.get(index)).getValue());
                                provinceText = provinceText + ((ProvinceLabelValue) provinceList.get(index)).getLabel() + ", ";
                            }
                            selectedProvinces = selectedList;
                            // The cut works because the list has at least one entry, so the text
                            // always ends in ", ".
                            String formatted = provinceText.substring(0, provinceText.length() - 2);
                            provinceView.setText(formatted);
                        } else {
                            provinceView.setText("");
                            selectedProvinces = new ArrayList();
                        }

                        BudgetLabelValue budget = profile.getBudget();
                        if (budget != null) {
                            budgetView.setText(budget.getLabel());
                            // Stored as text so the budget popup and the empty checks can use it.
                            budgetValue = "" + budget.getValue();
                        } else {
                            budgetView.setText("");
                            budgetValue = "";
                        }

                        wechatInput.setText(profile.getWechat());
                        lineInput.setText(profile.getLine());
                        emailInput.setText(profile.getEmail());
                        whatsappInput.setText(profile.getWhatsapp());

                        // A year of 0 or less shows empty and is sent as null on save, unlike the
                        // picker's first entry, which keeps "0".
                        if (profile.getBirth_year() > 0) {
                            birthYearView.setText("" + profile.getBirth_year());
                            birthYear = "" + profile.getBirth_year();
                        } else {
                            birthYearView.setText("");
                            birthYear = "";
                        }

                        // performClick runs the checkbox listener from onCreate, which also sets
                        // the frames; any other gender value leaves the current choice and gender
                        // unchanged.
                        if (profile.getGender() == 1) {
                            maleCheck.performClick();
                            gender = 1;
                        } else if (profile.getGender() == 2) {
                            femaleCheck.performClick();
                            gender = 2;
                        }

                        // Recorded after the fields are filled, so the checks below and later
                        // edits compare against this profile.
                        savedPhone = profile.getInquiry_phone();
                        savedNationCode = profile.getNation_code();

                        // The region index follows the saved code; with no saved code the view
                        // falls back to the first code.
                        if (!TextUtils.isEmpty(savedNationCode)) {
                            regionIndex = -1;
                            for (int index = 0; index < regionCodes.length; index++) {
                                if (savedNationCode.equals(regionCodes[index])) {
                                    regionIndex = index;
                                    break;
                                }
                            }
                        } else {
                            regionIndex = 0;
                            regionCodeView.setText(regionCodes[regionIndex]);
                        }

                        // With both phone and code on file the row hides and any typed code is
                        // cleared; the status switch below can show it again.
                        if (!TextUtils.isEmpty(savedPhone) && !TextUtils.isEmpty(savedNationCode)) {
                            captchaLayout.setVisibility(View.GONE);
                            captchaInput.setText("");
                        } else {
                            captchaLayout.setVisibility(View.VISIBLE);
                            captchaInput.setText("");
                        }

                        status = profile.getStatus();
                        // 0 and 1 show the normal frame, 2 shows the row, the warning frame and
                        // the hint, and other values change nothing here.
                        switch (profile.getStatus()) {
                            case 0:
                            case 1:
                                statusContainer.setBackground(getDrawable(R.drawable.bg_consult_field_normal));
                                statusHint.setVisibility(View.GONE);
                                break;
                            case 2:
                                captchaLayout.setVisibility(View.VISIBLE);
                                captchaInput.setText("");
                                statusContainer.setBackground(getDrawable(R.drawable.bg_consult_field_warning));
                                statusHint.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                });
    }

    /**
     * For +86 exactly 11 characters are needed, e.g. 13800000000; any other code only needs
     * non-blank text. The region view's current text decides, so changing region changes the rule.
     */
    private boolean isPhoneValid(String phone) {
        if ("+86".equals(regionCodeView.getText().toString().trim())) {
            return phone.length() == 11;
        }
        return !TextUtils.isEmpty(phone.toString().trim());
    }

    /**
     * Sends the signed SMS request. A result code of 0 disables the button and starts the
     * countdown; any other code shows the server message, or a default when it is empty, and
     * refocuses the phone field.
     */
    private void requestSmsCode(CommonV7SnsCodeReq req, String token, String timestamp, String signKey) {
        ApiClient.createServiceWithParams(AuthApi.class, null, token, AuthProvider.getAppKey(), timestamp, signKey)
                .sendCaptcha(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onError(Throwable error) {
                        showToast(getString(R.string.sms_send_failed));
                        phoneInput.requestFocus();
                        sendCodeView.setEnabled(true);
                        sendCodeView.setText(getString(R.string.sms_get_code));
                    }

                    @Override
                    public void onCompleted() {
                        // RxJava delivers onNext before onCompleted, so resendTimer is still null
                        // here only when no countdown started; the button is then restored, while
                        // a running countdown keeps it disabled.
                        if (resendTimer == null) {
                            sendCodeView.setEnabled(true);
                            sendCodeView.setText(getString(R.string.sms_get_code));
                        }
                    }

                    @Override
                    public void onNext(Object value) {
                        onSmsResult((BaseV2Response) value);
                    }

                    public void onSmsResult(BaseV2Response resp) {
                        if (resp.getCode() == 0) {
                            AppUtils.showToast(SpeedConsultActivity.this, getString(R.string.sms_code_sent_toast));
                            sendCodeView.setEnabled(false);
                            startResendCountdown();
                        } else {
                            showToast(TextUtils.isEmpty(resp.getMessage()) ? getString(R.string.sms_send_failed) : resp.getMessage());
                            phoneInput.requestFocus();
                        }
                    }
                });
    }

    private void startResendCountdown() {
        // Runs for 60 s with a tick each second, showing whole seconds left: 42500 ms left shows
        // 42 followed by the suffix.
        resendTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeView.setText((millisUntilFinished / 1000L) + getString(R.string.sms_resend_suffix));
            }

            @Override
            public void onFinish() {
                // Cleared so the next completed request that starts no countdown restores the
                // button.
                resendTimer = null;
                sendCodeView.setText(R.string.sms_get_code);
                sendCodeView.setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelled so ticks do not update views after the screen is gone.
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Shows a progress dialog that cannot be cancelled, then gets a sign key; the sign failure
     * path, the error path and the result path each dismiss it. Empty optional fields become null
     * in the request.
     */
    private void saveProfile() {
        ProgressDialog progressDialog = new ProgressDialog(this, 0);
        progressDialog.setMessage("提交中");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        AuthProvider.requestSign(new SignCallback() {
            @Override
            public void onFailure() {
                ToastUtil.showToast(SpeedConsultActivity.this, getString(R.string.data_load_failed_retry), Gravity.CENTER);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(String signKey) {
                String nationCode = regionCodeView.getText().toString().trim();
                String name = nameInput.getText().toString().trim();
                String phone = phoneInput.getText().toString().trim();
                String captcha = captchaInput.getText().toString().trim();
                TextUtils.isEmpty(captcha);

                UserProfileUpdateReq req = new UserProfileUpdateReq();
                req.setName(name);
                // An empty code is sent as null; the submit handler has already decided whether a
                // code is needed.
                if (TextUtils.isEmpty(captcha)) {
                    req.setCaptcha(null);
                } else {
                    req.setCaptcha(captcha);
                }
                req.setInquiry_phone(phone);
                req.setNation_code(nationCode);

                if (selectedProvinces != null && selectedProvinces.size() > 0) {
                    req.setProvince(selectedProvinces);
                } else {
                    req.setProvince(null);
                }

                String email = emailInput.getText().toString().trim();
                if (!TextUtils.isEmpty(email)) {
                    req.setEmail(email);
                } else {
                    req.setEmail(null);
                }

                String line = lineInput.getText().toString().trim();
                if (!TextUtils.isEmpty(line)) {
                    req.setLine(line);
                } else {
                    req.setLine(null);
                }

                String wechat = wechatInput.getText().toString().trim();
                if (!TextUtils.isEmpty(wechat)) {
                    req.setWechat(wechat);
                } else {
                    req.setWechat(null);
                }

                String whatsapp = whatsappInput.getText().toString().trim();
                if (!TextUtils.isEmpty(whatsapp)) {
                    req.setWhatsapp(whatsapp);
                } else {
                    req.setWhatsapp(null);
                }

                // 0 means no choice and becomes null.
                if (gender > 0) {
                    req.setGender(gender);
                } else {
                    req.setGender(null);
                }

                // "0" from the picker is sent as 0 and "" as null; a non-numeric value is caught
                // and no birth year is set on the request.
                if (!TextUtils.isEmpty(birthYear)) {
                    try {
                        req.setBirth_year(Integer.parseInt(birthYear));
                    } catch (Exception ignored) {
                    }
                } else {
                    req.setBirth_year(null);
                }

                // The budget text is parsed back to an int, so "3" is sent as 3; parse errors are
                // caught the same way.
                if (!TextUtils.isEmpty(budgetValue)) {
                    try {
                        req.setBudget(Integer.parseInt(budgetValue));
                    } catch (Exception ignored) {
                    }
                } else {
                    req.setBudget(null);
                }

                // The JSON of the finished request is signed, so every field must be set before
                // this line.
                String sign = AuthProvider.toJson(req);
                String timestamp = "" + System.currentTimeMillis();
                String token = AuthProvider.sign(sign, signKey, timestamp);
                sendProfileUpdate(req, progressDialog, token, timestamp, signKey);
            }
        });
    }

    /**
     * Sends the signed update; transport errors go to ErrorHandler. A result code of 0 shows
     * success and closes the screen, while a null response or any other code keeps the form open
     * with a failure toast.
     */
    private void sendProfileUpdate(UserProfileUpdateReq req, ProgressDialog progressDialog, String token, String timestamp, String signKey) {
        ApiClient.createServiceWithParams(EstateApi.class, null, token, AuthProvider.getAppKey(), timestamp, signKey)
                .updateUserProfile(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onError(Throwable error) {
                        ErrorHandler.handleError(SpeedConsultActivity.this, error);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Object value) {
                        onUpdateResult((BaseV2Response) value);
                    }

                    public void onUpdateResult(BaseV2Response resp) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (resp != null && resp.getCode() == 0) {
                            showToast(getString(R.string.profile_save_succeeded));
                            // Closing only on success lets the user change the form and submit
                            // again after a failure.
                            finish();
                        } else {
                            ToastUtil.showToast(SpeedConsultActivity.this, getString(R.string.profile_save_failed), Gravity.CENTER);
                        }
                    }
                });
    }

    // The captcha row is hidden only while the entered phone and region match the saved ones
    // and the saved status does not ask for re-verification.
    private void updateCaptchaVisibility(String phone) {
        // With nothing on file any number needs a code, so the row shows with the normal frame.
        if (TextUtils.isEmpty(savedPhone) || TextUtils.isEmpty(savedNationCode)) {
            captchaLayout.setVisibility(View.VISIBLE);
            captchaInput.setText("");
            statusContainer.setBackground(getDrawable(R.drawable.bg_consult_field_normal));
            statusHint.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(savedPhone)) {
                // Both the phone and the trimmed region text must equal the saved ones; a change
                // to either shows the row.
                if (savedPhone.equals(phone) && savedNationCode.equals(regionCodeView.getText().toString().trim())) {
                    captchaLayout.setVisibility(View.GONE);
                    // Same status rules as after loading: only 2 brings the row back with the
                    // warning frame and hint.
                    switch (status) {
                        case 0:
                        case 1:
                            statusContainer.setBackground(getDrawable(R.drawable.bg_consult_field_normal));
                            statusHint.setVisibility(View.GONE);
                            break;
                        case 2:
                            captchaLayout.setVisibility(View.VISIBLE);
                            captchaInput.setText("");
                            statusContainer.setBackground(getDrawable(R.drawable.bg_consult_field_warning));
                            statusHint.setVisibility(View.VISIBLE);
                            break;
                    }
                } else {
                    captchaLayout.setVisibility(View.VISIBLE);
                    captchaInput.setText("");
                    statusContainer.setBackground(getDrawable(R.drawable.bg_consult_field_normal));
                    statusHint.setVisibility(View.GONE);
                }
                // The code field is cleared on every check, so each edit of the phone or region
                // drops a typed code.
                captchaInput.setText("");
            }
        }
    }

    @Override
    public boolean isShowToolbar() {
        return true;
    }

    @Override
    public boolean isNeedLogin() {
        return false;
    }

    /**
     * Both list loads start before the views are wired so the popups usually have data by the
     * first click; the profile fetch runs last, after every listener exists, because filling the
     * form triggers the checkbox and phone listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_consult);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        loadIntentionCities();
        loadBudgetList();

        // Only changes the title.
        final boolean isUpdate = getIntent().getBooleanExtra("isUpdate", false);

        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        statusContainer = findViewById(R.id.laySnsInput);
        statusHint = findViewById(R.id.tvPhoneStatusFailed);
        maleLayout = findViewById(R.id.layMale);
        titleView = findViewById(R.id.tvTitle);
        maleCheck = findViewById(R.id.cbMale);
        femaleLayout = findViewById(R.id.layFemale);
        femaleCheck = findViewById(R.id.cbFemale);
        birthYearView = findViewById(R.id.tvBirthYear);
        provinceView = findViewById(R.id.tvCity);
        budgetView = findViewById(R.id.tvBudget);
        wechatInput = findViewById(R.id.edWeChat);
        lineInput = findViewById(R.id.edLine);
        emailInput = findViewById(R.id.edEmail);
        whatsappInput = findViewById(R.id.edWhatsApp);
        nameInput = findViewById(R.id.edName);
        captchaLayout = findViewById(R.id.layPhoneCode);
        captchaInput = findViewById(R.id.edCode);
        submitButton = findViewById(R.id.btnSubmit);

        backButton = findViewById(R.id.ivClose);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        buildRegionItems();

        regionCodeView = findViewById(R.id.tvNationCode);
        sendCodeView = findViewById(R.id.getCode);
        phoneInput = findViewById(R.id.edPhone);

        if (isUpdate) {
            titleView.setText(getString(R.string.speed_consult_update_title));
        }

        // regionIndex is 0 here, so the first code shows until the profile loads.
        regionCodeView.setText(regionCodes[regionIndex]);
        regionCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilds the missing items and returns; the popup opens on the next click.
                if (regionItems == null) {
                    buildRegionItems();
                    return;
                }
                // Created once and reused; selectItem after show marks the current code.
                if (regionDialog == null) {
                    regionDialog = new ChoiceSelectPopup(SpeedConsultActivity.this, regionItems, 1);
                    regionDialog.setCallback(new ChoiceSelectPopup.ChoiceSelectCallback() {
                        @Override
                        public void onSelected(ArrayList selectedValues, ArrayList selectedLabels) {
                            // Only the first selected value is used.
                            regionIndex = indexOfRegionCode((String) selectedValues.get(0));
                            regionCodeView.setText((CharSequence) selectedValues.get(0));
                            // A new region can make the number no longer match the saved one, so
                            // the code row is checked again.
                            updateCaptchaVisibility(phoneInput.getText().toString().trim());
                        }
                    });
                }
                regionDialog.show();
                regionDialog.selectItem(regionCodeView.getText().toString().trim());
            }
        });

        sendCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendVerifyCode();
            }
        });

        // Every edit checks the code row again against the saved phone.
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateCaptchaVisibility(editable.toString().trim());
            }
        });

        // Checks run in order: name, phone present and valid, code when needed, cities, budget,
        // email; the first failure shows a toast and stops.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
                    showToast(getString(R.string.name_required_hint));
                    return;
                }
                String phone = phoneInput.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToast(getString(R.string.phone_required_hint));
                    return;
                }
                if (!isPhoneValid(phone)) {
                    showToast(getString(R.string.phone_format_invalid));
                    return;
                }
                String captcha = captchaInput.getText().toString().trim();
                String nationCode = regionCodeView.getText().toString().trim();
                String inputPhone = phoneInput.getText().toString().trim();
                String email = emailInput.getText().toString().trim();

                // Three cases: with nothing on file a code is needed; with the same phone and
                // region a code is needed only for status 2; a changed phone or region always
                // needs one.
                if (TextUtils.isEmpty(savedPhone) || TextUtils.isEmpty(savedNationCode)) {
                    if (TextUtils.isEmpty(captcha)) {
                        showToast(getString(R.string.sms_code_required_hint));
                        return;
                    }
                } else if (savedPhone.equals(inputPhone) && savedNationCode.equals(nationCode)) {
                    if (status == 2 && TextUtils.isEmpty(captcha)) {
                        showToast(getString(R.string.sms_code_required_hint));
                        return;
                    }
                } else if (TextUtils.isEmpty(captcha)) {
                    showToast(getString(R.string.sms_code_required_hint));
                    return;
                }

                // With no city chosen only the toast shows and nothing is saved.
                if (selectedProvinces == null || selectedProvinces.size() <= 0) {
                    showToast(getString(R.string.speed_consult_city_required));
                } else {
                    if (TextUtils.isEmpty(budgetValue)) {
                        showToast(getString(R.string.speed_consult_budget_required));
                        return;
                    }
                    if (TextUtils.isEmpty(email)) {
                        showToast(getString(R.string.email_required_hint));
                        return;
                    }
                    saveProfile();
                }
            }
        });

        provinceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is not loaded yet, so it is requested again and the popup waits for the
                // next click.
                if (intentionCities == null) {
                    loadIntentionCities();
                    return;
                }
                if (provinceDialog == null) {
                    provinceDialog = new ChoiceSelectPopup(SpeedConsultActivity.this, intentionCities, 3);
                    provinceDialog.setCallback(new ChoiceSelectPopup.ChoiceSelectCallback() {
                        @Override
                        public void onSelected(ArrayList selectedValues, ArrayList selectedLabels) {
                            // Labels are joined for display the same way as in the profile fill
                            // and the values are kept for saving; an empty choice clears both.
                            String returnText = "";
                            if (selectedLabels != null && selectedLabels.size() > 0) {
                                selectedProvinces = selectedValues;
                                for (int index = 0; index < selectedLabels.size(); index++) {
                                    returnText = returnText + ((String) selectedLabels.get(index)) + ", ";
                                }
                                String formatted = returnText.substring(0, returnText.length() - 2);
                                provinceView.setText(formatted);
                            } else {
                                selectedProvinces = new ArrayList();
                                provinceView.setText("");
                            }
                        }
                    });
                }
                provinceDialog.show();
                // The current values are marked after the popup shows.
                provinceDialog.setSelectedItems(selectedProvinces);
            }
        });

        budgetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (budgetList == null) {
                    loadBudgetList();
                    return;
                }
                if (budgetDialog == null) {
                    budgetDialog = new ChoiceSelectPopup(SpeedConsultActivity.this, budgetList, 1);
                    budgetDialog.setCallback(new ChoiceSelectPopup.ChoiceSelectCallback() {
                        @Override
                        public void onSelected(ArrayList selectedValues, ArrayList selectedLabels) {
                            // Only the first label is shown and only the first value is stored.
                            budgetView.setText((CharSequence) selectedLabels.get(0));
                            budgetValue = (String) selectedValues.get(0);
                        }
                    });
                }
                budgetDialog.show();
                budgetDialog.selectItem(budgetValue);
            }
        });

        // Clicking either box checks it, unchecks the other, moves the highlighted frame and sets
        // gender; the profile fill goes through this with performClick.
        maleCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maleLayout.setBackground(getDrawable(R.drawable.bg_consult_field_selected));
                femaleLayout.setBackground(getDrawable(R.drawable.bg_consult_field_normal));
                maleCheck.setChecked(true);
                femaleCheck.setChecked(false);
                gender = 1;
            }
        });

        femaleCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                femaleLayout.setBackground(getDrawable(R.drawable.bg_consult_field_selected));
                maleLayout.setBackground(getDrawable(R.drawable.bg_consult_field_normal));
                femaleCheck.setChecked(true);
                maleCheck.setChecked(false);
                gender = 2;
            }
        });

        birthYearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (birthYearPicker == null) {
                    birthYearPicker = new YearSelectPopup(SpeedConsultActivity.this);
                    birthYearPicker.setCallback(new YearSelectPopup.YearSelectListener() {
                        @Override
                        public void onYearSelected(int index, String year) {
                            // The picker's first entry shows the not-disclosed text and stores
                            // "0", which is still sent as 0.
                            if (index == 0) {
                                birthYearView.setText(getString(R.string.birth_year_not_disclosed));
                                birthYear = "0";
                            } else {
                                birthYearView.setText(year);
                                birthYear = year;
                            }
                        }
                    });
                }
                birthYearPicker.show();
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulls are ignored while a fetch runs; the fetch stops the spinner when it ends.
                if (loading) {
                    return;
                }
                refreshProfile();
            }
        });

        // Loads the saved profile into the form once on open.
        refreshProfile();
    }
}
