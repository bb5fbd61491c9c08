/*
 * Collects a consultation inquiry (name, chat handles, email, phone with a country prefix,
 * message) and posts it to a backend. Submission needs an SMS verification code unless a logged-in
 * user's stored phone and region match what is entered. The chosen prefix lives only as
 * selectedIndex into countryCodes, which validation, code requests and submission all read, and
 * which the picker and fillSavedData change. Sending a code first gets a signature through
 * RequestHelper, then calls the auth service, then runs a 60-second countdown on the send button.
 * The code row is shown or hidden again whenever the phone text or country changes.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvedor.app.Sushi.Models.ChoiceItemData;
import com.jalvedor.app.Sushi.Models.CommonV3Resp;
import com.jalvedor.app.Sushi.Models.HomeConsultResp;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.RequestEntity.CommonSnsCodeReq;
import com.jalvedor.app.Sushi.RequestEntity.ContactUsCommonReq;
import com.jalvedor.app.view.ChoiceSelectPopup;
import com.umeng.analytics.MobclickAgent;

import prefs.AppPrefs;
import app.api.AuthApi;
import app.api.RoomApi;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

import app.util.ApiClient;
import app.util.AppUtils;
import app.util.ErrorHandler;
import app.util.PrefsStore;

import helper.RequestHelper;
import helper.ResultCallback;

import rx.Observer;

public class ConsultActionActivity extends BaseActivity {

    private String logTag = "ConsultActionActivity";
    private Button submitButton;
    private LinearLayout codeLayout;
    private EditText nameEdit;
    private EditText wechatEdit;
    private EditText phoneEdit;
    private EditText emailEdit;
    private EditText messageEdit;
    private EditText codeEdit;
    private EditText lineEdit;
    private TextView nationCodeView;
    private TextView sendCodeView;
    /**
     * Raw list of ChoiceItemData built from countryCodes; it is handed to the country picker,
     * which returns the chosen entry's value.
     */
    private ArrayList countryChoices;
    /**
     * Index into countryCodes; the default 0 selects "+86", which also switches isValidPhone to
     * its 11-character rule.
     */
    private int selectedIndex = 0;
    private String[] countryCodes = {"+86", "+852", "+853", "+886", "+81", "+82", "+60", "+65", "+66", "+61", "+1", "+44", "+49",
            "+33", "+34", "+39"};
    private String referralCode= "";
    /**
     * Sent as the form field of every inquiry this screen submits.
     */
    private String formSource = "Android_campagin";
    private ChoiceSelectPopup countryPicker = null;
    private TextView policyLink;
    /**
     * Non-null only while a countdown runs; requestSmsCode's onCompleted and onDestroy both test
     * it.
     */
    private CountDownTimer countdownTimer;

    /**
     * Label and value are both the prefix string, so the picker hands back text such as "+852"
     * that indexOfCountryCode can map back to an index.
     */
    private void buildCountryChoices() {
        countryChoices = new ArrayList();
        for (int i = 0; i < countryCodes.length; i++) {
            ChoiceItemData itemData = new ChoiceItemData();
            itemData.setLabel(countryCodes[i]);
            itemData.setValue(countryCodes[i]);
            countryChoices.add(itemData);
        }
    }

    /**
     * Uses the same phone checks as the submit button, so the code request and the submission
     * accept the same input.
     */
    private void sendVerificationCode() {
        String phoneNumber = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            showMessage(getString(R.string.phone_required_hint));
            return;
        }
        if (!isValidPhone(phoneNumber)) {
            showMessage(getString(R.string.phone_format_invalid));
            return;
        }
        //发验证码
        final CommonSnsCodeReq req = new CommonSnsCodeReq(countryCodes[selectedIndex], phoneNumber, "inquiry");
        // The JSON form is used only to obtain a signature; the request object itself is passed on
        // to requestSmsCode along with the returned uuid and signature.
        String json = new Gson().toJson(req);
        RequestHelper.requestSign(json, new ResultCallback() {
            @Override
            public void onMessage(String message) {

            }

            @Override
            public void onSuccess(String uuid, String signature) {
                requestSmsCode(req, uuid, signature);
            }

            @Override
            public void onFailure() {
                // Signing failed, so the send button goes back to its enabled, initial-text state
                // and focus returns to the phone field.
                showMessage(getString(R.string.sms_send_failed));
                phoneEdit.requestFocus();
                sendCodeView.setEnabled(true);
                sendCodeView.setText(getString(R.string.sms_get_code));
            }
        });
    }

    /**
     * Falls back to 0 ("+86") when the code is not in the list, so selectedIndex always stays a
     * valid index.
     */
    private int indexOfCountryCode(String code){
        for (int i = 0; i< countryCodes.length; i++){
            if (code.equals(countryCodes[i])){
                return i;
            }
        }
        return 0;
    }

    /**
     * Prefills the form from stored profile values, but only for a logged-in user.
     */
    private void fillSavedData() {
        if (!AppPrefs.isLoggedIn(this)) {
            return;
        }
        nameEdit.setText(PrefsStore.getName());
        emailEdit.setText(PrefsStore.getEmail());
        wechatEdit.setText(PrefsStore.getWeChat());
        lineEdit.setText(PrefsStore.getLine());
        String nationCode = PrefsStore.getRegionCode();
        // Phone and region are restored only when a stored region exists; a region absent from
        // countryCodes leaves selectedIndex unchanged (0 on first open).
        if (!TextUtils.isEmpty(nationCode)) {
            for (int i = 0; i < countryCodes.length; i++) {
                if (nationCode.equals(countryCodes[i])) {
                    selectedIndex = i;
                    break;
                }
            }
            nationCodeView.setText(countryCodes[selectedIndex]);
            if (!TextUtils.isEmpty(PrefsStore.getPhone())) {
                codeLayout.setVisibility(View.GONE); //如果有电话号码的话，隐藏验证码
            } else {
                codeLayout.setVisibility(View.VISIBLE);
            }
            // Runs after init has attached the phone TextWatcher, so this setText also triggers
            // updateCodeVisibility, which re-checks the stored phone and region and clears the
            // code field.
            phoneEdit.setText(PrefsStore.getPhone());
        }
    }

    /**
     * Gets the untrimmed text, so for "+86" spaces count toward the exact length of 11 characters;
     * any other prefix accepts any text that is not blank after trimming, e.g. "   " fails under
     * "+852".
     */
    private boolean isValidPhone(String phoneNum) {
        if ("+86".equals(countryCodes[selectedIndex])) {
            return (phoneNum.length() == 11);

        } else {
            return (!TextUtils.isEmpty(phoneNum.toString().trim()));
        }
    }

    /**
     * Work runs on the IO scheduler and results arrive on the main thread, which is why the
     * callbacks can update views directly.
     */
    private void requestSmsCode(final CommonSnsCodeReq req, String uuid, String signature) {
        AuthApi projService = ApiClient.createService(AuthApi.class);
        // The two callback values are passed to the service in reverse order
        projService
                .sendSnsCaptcha(req, RequestHelper.getAppKey(), signature, uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonV3Resp>() {
                    @Override
                    public void onCompleted() {
                        // A 200 reply starts the countdown before completion arrives, so this
                        // reset only runs when the server refused the request.
                        if (countdownTimer == null) {
                            sendCodeView.setEnabled(true);
                            sendCodeView.setText(getString(R.string.sms_get_code));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("doRegister ERROR", String.valueOf(e.getLocalizedMessage()));
                        showMessage(getString(R.string.sms_send_failed));
                        phoneEdit.requestFocus();
                        sendCodeView.setEnabled(true);
                        sendCodeView.setText(getString(R.string.sms_get_code));

                    }

                    @Override
                    public void onNext(CommonV3Resp resp) {
                        Log.d("Token", "Succeeded." + resp.getCode());
                        if (resp.getCode() == 200) {
                            AppUtils.showToast(ConsultActionActivity.this, getString(R.string.sms_code_sent_toast));
                            //开始计时
                            sendCodeView.setEnabled(false);
                            startCountdown();
                        } else { //发送失败
                            // Shows the server's message when it has one, otherwise the generic
                            // send-failed text.
                            showMessage(TextUtils.isEmpty(resp.getMessage()) ? getString(R.string.sms_send_failed) : resp.getMessage());
                            phoneEdit.requestFocus();
                        }
                    }
                });
    }

    private void startCountdown() {
        // Sixty seconds total, ticking every 1000 ms; onTick gets milliseconds left and floors
        // them, so about 59,999 ms remaining shows 59 followed by the suffix.
        countdownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                sendCodeView.setText((l / 1000) + getString(R.string.sms_resend_suffix));
            }

            @Override
            public void onFinish() {
                // Cleared before re-enabling the button so the next code request and onDestroy see
                // that no countdown is running.
                countdownTimer = null;
                sendCodeView.setText(R.string.sms_get_code);
                sendCodeView.setEnabled(true);
            }
        }.start();
    }

    /**
     * Shows a blocking spinner, builds the request from the arguments plus the other trimmed
     * fields, and posts it with the user's token.
     */
    private void submitInquiry(String mobile_nation_code, String name, String mobile_no, String message, String connected_phonenum) {
        MobclickAgent.onEvent(this, "UserDidInquire");
        final ProgressDialog dialog = new ProgressDialog(this, ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("提交中");
        // The dialog cannot be dismissed by back or outside taps, so the form cannot be submitted
        // again while a request is in flight.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        String str_wechat = wechatEdit.getText().toString().trim();
        String email = emailEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        String line = lineEdit.getText().toString().trim();
        ContactUsCommonReq req = new ContactUsCommonReq();
        req.setNation_code(mobile_nation_code);
        req.setCode(code);
        req.setName(name);
        req.setPhone(mobile_no);
        req.setMessage(message);
        // Fields this form does not collect are set to null explicitly; only scene and is_grabbing
        // get fixed non-null values.
        req.setReason(null);
        req.setEmail(email);
        req.setWechat(str_wechat);
        req.setForm(formSource);
        req.setLine(line);

        req.setBudget(null);
        req.setIntention(null);
        req.setScene("sale");
        req.setIs_grabbing(false);
        req.setEstate_id(null);
        req.setAgent_id(null);
        req.setArrival_at(null);
        req.setQualification(null);
        req.setIs_in_japan(null);
        req.setCountry(null);

        // The stored login token is attached to this service.
        RoomApi projService = ApiClient.createService(RoomApi.class, AppPrefs.getToken(this));

        // Final copies so the anonymous observer can use them in the analytics event on success.
        final String finalMobileNo = mobile_no;
        final String finalName = name;
        projService
                .storeContactUsInquiry(req, "application/json")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomeConsultResp>() {
                    @Override
                    public void onCompleted() {
                        // Completion only logs; the dialog is closed in onNext or onError instead.
                        Log.e(logTag, "onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(ConsultActionActivity.this, e);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(HomeConsultResp resp) {
                        // A 200 reply reports success, logs the name and phone to analytics and
                        // closes the screen.
                        if (resp != null && 200 == resp.getCode()) {
                            showMessage(getString(R.string.consult_submit_succeeded));
                            MobclickAgent.onEvent(ConsultActionActivity.this, "Inquire_Tab", finalName + "-" + finalMobileNo);
                            finish();
                        } else {
                            showMessage(TextUtils.isEmpty(resp.getMessage()) ? getString(R.string.profile_save_failed) : resp.getMessage());
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                        // Reached on both branches; the isShowing check makes this repeat
                        // dismissal a no-op when the else branch already closed it.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Without a stored phone it returns at once, leaving the row visible or hidden as it was and
     * not clearing the typed code.
     */
    private void updateCodeVisibility(String phoneNumber) {
        String creditPhone = PrefsStore.getPhone();
        String creditRegion = PrefsStore.getRegionCode();
        if (TextUtils.isEmpty(creditPhone)) {
            return;
        }
        boolean phoneSame = creditPhone.equals(phoneNumber);
        // Short-circuits, so the stored region is compared only when the phone already matches;
        // the row hides only when both match.
        boolean regionSame = phoneSame && creditRegion.equals(countryCodes[selectedIndex]);
        if (phoneSame && regionSame) {
            codeLayout.setVisibility(View.GONE);
        } else {
            codeLayout.setVisibility(View.VISIBLE);
        }
        // Any typed code is cleared on every phone or country change, e.g. switching from a
        // matching "+81" to "+86" shows the row with an empty code field.
        codeEdit.setText("");
    }

    /**
     * Finds views and wires listeners; fillSavedData must come after every view lookup and the
     * phone watcher, because it writes to those views.
     */
    private void init() {
        nationCodeView = findViewById(R.id.code_country);
        nationCodeView.setText(countryCodes[selectedIndex]);
        nationCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the list is missing it is built and the tap ends without opening the picker,
                // so a later tap shows it.
                if (countryChoices == null) {
                    buildCountryChoices();
                    return;
                }
                if (countryPicker == null) {
                    // The picker is created on the first tap that reaches here and reused
                    // afterwards, keeping one callback.
                    countryPicker = new ChoiceSelectPopup(ConsultActionActivity.this, countryChoices, 1);
                    countryPicker.setCallback(new ChoiceSelectPopup.ChoiceSelectCallback() {
                        @Override
                        public void onSelected(ArrayList values, ArrayList labels) {
                            // values.get(0) is the chosen prefix string; mapping it back updates
                            // selectedIndex before the code row is re-evaluated.
                            selectedIndex = indexOfCountryCode((String) values.get(0));
                            nationCodeView.setText((CharSequence) values.get(0));
                            updateCodeVisibility(phoneEdit.getText().toString().trim());
                        }
                    });
                }
                countryPicker.show();
            }
        });
        codeLayout = findViewById(R.id.code_layout);
        lineEdit = findViewById(R.id.et_line);
        sendCodeView = findViewById(R.id.tv_sendcode);
        codeEdit = findViewById(R.id.code_edit);
        wechatEdit = findViewById(R.id.et_wechat);
        nameEdit = findViewById(R.id.et_name);
        phoneEdit = findViewById(R.id.et_phone);
        emailEdit = findViewById(R.id.et_email);
        messageEdit = findViewById(R.id.et_message);
        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phoneNumber = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    showMessage(getString(R.string.phone_required_hint));
                    return;
                }
                if (!isValidPhone(phoneNumber)) {
                    showMessage(getString(R.string.phone_format_invalid));
                    return;
                }
                String code = codeEdit.getText().toString().trim();
                String creditPhone = PrefsStore.getPhone();
                String creditRegion = PrefsStore.getRegionCode();
                String regionCode = countryCodes[selectedIndex];
                String phoneNo = phoneEdit.getText().toString().trim();
                // Skips the code only for a logged-in user whose stored phone and region equal the
                // trimmed phone and current prefix; otherwise any non-empty code is enough to
                // submit.
                if ((AppPrefs.isLoggedIn(ConsultActionActivity.this) && creditPhone.equals(phoneNo) && creditRegion.equals(regionCode))
                        || !TextUtils.isEmpty(code)) {
                    submitInquiry(countryCodes[selectedIndex],
                            nameEdit.getText().toString().trim(),
                            phoneEdit.getText().toString().trim(),
                            messageEdit.getText().toString().trim(),
                            referralCode);
                } else {
                    showMessage(getString(R.string.sms_code_required_hint));
                }
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String phoneNumber = editable.toString().trim();
                // Each edit re-evaluates whether the verification row is needed for the new
                // number.
                updateCodeVisibility(phoneNumber);
            }
        });
        sendCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendVerificationCode();
            }
        });
        fillSavedData();
        policyLink = findViewById(R.id.tv_policy);
        // Underlines the policy link text through its paint flags.
        policyLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        policyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultActionActivity.this.startActivity(new Intent(ConsultActionActivity.this, AmazonPolicyActivity.class));
            }
        });
    }

    /**
     * Builds the country choices before init so the picker list exists on the first tap of the
     * prefix view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_action);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setTitle(getString(R.string.consult_action_title));
        buildCountryChoices();
        init();
    }

    /**
     * Cancels a running countdown so its ticks stop writing to the send button after the screen is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The up arrow closes the screen with the exit slide animation instead of the default
            // transition.
            finish();
            overridePendingTransition(R.anim.exit_left_in, R.anim.exit_right_out);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
