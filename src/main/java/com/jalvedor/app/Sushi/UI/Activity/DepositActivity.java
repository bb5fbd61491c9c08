/*
 * Collects a property owner's request to entrust a property for sale or rent, checks the form, and
 * posts it as an inquiry. onCreate builds the country-code choices and starts fetching the area
 * list. It then calls init, which binds the views, wires the listeners and restores a logged-in
 * user's saved contact details. The send-code button runs sendVerifyCode, which asks RequestHelper
 * for signing values and passes them to verifyAndRegister; a successful send starts a 60-second
 * resend countdown. Submitting needs either the logged-in user's stored phone and region or a
 * non-empty invite code, and submitInquiry closes the activity once the server answers with code
 * 200.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import rx.android.schedulers.AndroidSchedulers;

import com.google.gson.Gson;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.ChoiceItemData;
import com.jalvedor.app.Sushi.Models.CommonV3Resp;
import com.jalvedor.app.Sushi.Models.HomeConsultResp;
import com.jalvedor.app.Sushi.RequestEntity.CommonSnsCodeReq;
import com.jalvedor.app.Sushi.RequestEntity.DepositAreaListDataReq;
import com.jalvedor.app.Sushi.RequestEntity.DepositAreaListDataResp;
import com.jalvedor.app.Sushi.RequestEntity.DepositSaleConsultReq;
import com.jalvedor.app.view.ChoiceSelectPopup;
import com.jalvedor.app.view.DepositAreaSelectPopup;
import com.umeng.analytics.MobclickAgent;

import prefs.AppPrefs;
import rx.schedulers.Schedulers;

import app.api.ApiService;
import app.api.AuthApi;
import app.api.RoomApi;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.ErrorHandler;
import app.util.PrefsStore;

import helper.RequestHelper;
import helper.ResultCallback;
import helper.Tracker;

import java.util.ArrayList;

import rx.Observer;
import rx.Subscriber;

public class DepositActivity extends BaseActivity {
    private EditText nameInput;
    private EditText areaInput;
    private EditText monthlyPriceInput;
    private EditText depositInput;
    private EditText yearsInput;
    private CheckBox sellCheckBox, rentCheckBox;
    private EditText wechatInput;
    private EditText inviteCodeInput;
    private EditText phoneInput;
    private EditText lineInput;
    private TextView sendCodeButton;
    private TextView countryCodeView;
    /**
     * Picker items built from phoneCodes by initCodeItems; null until that runs.
     */
    private ArrayList codeItems;
    /**
     * Area data from the server. It stays null until a non-empty list arrives, and while it is
     * null a tap on the area field fetches again.
     */
    private ArrayList areaList;
    private LinearLayout phoneHintLayout;
    private TextView pageTitleView;
    private Button submitButton;
    /**
     * Non-null only while a resend countdown runs; verifyAndRegister's onCompleted reads it to
     * decide whether to re-enable the send button.
     */
    private CountDownTimer resendTimer;
    private String logTag = "DepositActivity";


    /**
     * Index into phoneCodes for the chosen country code. Every lookup of the current code reads
     * phoneCodes at this index, so it must stay between 0 and phoneCodes.length - 1.
     */
    private int selectedCodeIndex = 0;
    private String[] phoneCodes = {"+86","+852","+853","+886","+81","+82","+60","+65","+66","+61","+1","+44","+49","+33","+34","+39"};

    /**
     * extraRemark, formSource, budget and intentions are copied into every inquiry by
     * submitInquiry; the shown code assigns them only here.
     */
    private String extraRemark = "";
    private String formSource = "android_sell_1";
    private DepositAreaSelectPopup areaPicker;
    private ArrayList intentions = new ArrayList();
    private String budget = "";

    private ChoiceSelectPopup placeholderPicker = null;
    /**
     * Created on the first tap of the country code and reused afterwards, so it keeps showing the
     * codeItems list it was built with.
     */
    private ChoiceSelectPopup codePicker = null;

    /**
     * Requests the top-level area list (empty parent) for the entrust_rent scene on the IO
     * scheduler and stores the result on the main thread. Errors are ignored and leave areaList
     * unchanged, so a later tap on the area field simply retries.
     */
    private void loadAreaList() {
        DepositAreaListDataReq request = new DepositAreaListDataReq();
        request.setParent("");
        request.setScene("entrust_rent");

        ApiService api = ApiClient.createService(ApiService.class, AppPrefs.getToken(this));
        api.getDepositAreaList(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    // Replaces areaList only with a non-empty list, so an empty reply never
                    // overwrites a list loaded earlier.
                    public void handleAreaList(DepositAreaListDataResp response) {
                        if (response != null && response.getData() != null && response.getData().size() > 0) {
                            areaList = response.getData();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleAreaList((DepositAreaListDataResp) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Builds one ChoiceItemData per phoneCodes entry, using the code string as both label and
     * value, so a picked label can be mapped back to an index by findCodeIndex.
     */
    private void initCodeItems() {
        codeItems = new ArrayList();
        for (int i = 0; i < phoneCodes.length; i++) {
            ChoiceItemData data = new ChoiceItemData();
            data.setLabel(phoneCodes[i]);
            data.setValue(phoneCodes[i]);
            codeItems.add(data);
        }
    }

    /**
     * Checks the phone with the same rules as submit, then passes the JSON form of the SMS request
     * to RequestHelper.requestSign. onSuccess hands the two returned values to verifyAndRegister,
     * and onFailure resets the send button so the user can try again.
     */
    private void sendVerifyCode() {
        String phone = phoneInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showMessage(getString(R.string.pealse_enter_phone));
            return;
        }
        if (!isValidPhone(phone)) {
            showMessage(getString(R.string.wrong_phone_number));
            return;
        }
        String code = phoneCodes[selectedCodeIndex];
        CommonSnsCodeReq commonSnsCodeReq = new CommonSnsCodeReq(code, phone, "inquiry");
        RequestHelper.requestSign(new Gson().toJson(commonSnsCodeReq), new ResultCallback() {
            @Override
            public void onSuccess(String districtCode, String verificationCode) {
                verifyAndRegister(commonSnsCodeReq, districtCode, verificationCode);
            }

            @Override
            public void onFailure() {
                showMessage(getString(R.string.sns_code_failed));
                phoneInput.requestFocus();
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText(getString(R.string.send_code));
            }

            @Override
            public void onMessage(String data) {
            }
        });
    }

    /**
     * Linear search of phoneCodes; a code not in the array falls back to index 0, the first entry,
     * instead of failing.
     */
    private int findCodeIndex(String c1) {
        for (int i = 0; i < phoneCodes.length; i++) {
            if (c1.equals(phoneCodes[i])) {
                return i;
            }
        }
        return 0;
    }

    /**
     * For a logged-in user, fills the name, WeChat and Line fields from stored values. The phone
     * and country code are restored only when a region code is stored. If that region matches no
     * phoneCodes entry, selectedCodeIndex keeps its current value. Setting the phone text also
     * fires the phone TextWatcher.
     */
    private void restoreSavedUser() {
        if (!AppPrefs.isLoggedIn(this)) {
            return;
        }
        nameInput.setText(PrefsStore.getName());
        wechatInput.setText(PrefsStore.getWeChat());
        lineInput.setText(PrefsStore.getLine());
        String region = PrefsStore.getRegionCode();
        int i;
        if (!TextUtils.isEmpty(region)) {
            for (i = 0; i < phoneCodes.length; i++) {
                if (region.equals(phoneCodes[i])) {
                    selectedCodeIndex = i;
                    break;
                }
            }
            countryCodeView.setText(phoneCodes[selectedCodeIndex]);
            String phone = PrefsStore.getPhone();
            if (!TextUtils.isEmpty(phone)) {
                // A stored phone counts as already verified at submit, so the verification hint is
                // hidden.
                phoneHintLayout.setVisibility(View.GONE);
            } else {
                phoneHintLayout.setVisibility(View.VISIBLE);
            }
            phoneInput.setText(PrefsStore.getPhone());
            return;
        }
    }



    /**
     * The rule depends on the chosen country code. With +86 the raw input must be exactly 11
     * characters long, so an 11-character number passes and a 10-character one fails. Any other
     * code only needs something besides whitespace.
     */
    private boolean isValidPhone(String c1) {
        if ("+86".equals(phoneCodes[selectedCodeIndex])) {
            return c1.length() == 11;
        } else {
            return !TextUtils.isEmpty(c1.toString().trim());
        }
    }

    /**
     * Sends the SMS captcha request together with the app key and the two values from requestSign.
     * A 200 response disables the send button and starts the countdown. Any other code, or an
     * error, shows a message and moves focus back to the phone field.
     */
    private void verifyAndRegister(CommonSnsCodeReq commonSnsCodeReq, String districtCode, String verificationCode) {
        AuthApi api = ApiClient.createService(AuthApi.class);
        api.sendSnsCaptcha(commonSnsCodeReq, RequestHelper.getAppKey(),verificationCode, districtCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    public void handleResponse(CommonV3Resp response) {
                        Log.d("Token", "Succeeded."+response.getCode());
                        if (response.getCode() == 200) {
                            AppUtils.showToast(DepositActivity.this, DepositActivity.this.getString(R.string.sns_code_sent));
                            Tracker.track(DepositActivity.this, 1);
                            sendCodeButton.setEnabled(false);
                            startResendCountdown();
                        } else {
                            showMessage(TextUtils.isEmpty(response.getMessage()) ? getString(R.string.sns_code_failed) : response.getMessage());
                            phoneInput.requestFocus();
                        }
                    }
                    // Runs after onNext. resendTimer is still null here only when no countdown was
                    // started, which means the code was not 200, so only that case re-enables the
                    // button.
                    @Override
                    public void onCompleted() {
                        if (resendTimer == null) {
                            sendCodeButton.setEnabled(true);
                            sendCodeButton.setText(getString(R.string.send_code));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("doRegister ERROR", String.valueOf(e.getLocalizedMessage()));
                        showMessage(getString(R.string.sns_code_failed));
                        phoneInput.requestFocus();
                        sendCodeButton.setEnabled(true);
                        sendCodeButton.setText(getString(R.string.send_code));
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((CommonV3Resp) o);
                    }
                });
    }

    /**
     * Must run after setContentView because every field is looked up here. restoreSavedUser comes
     * last because it writes into views found earlier in this method.
     */
    private void init() {
        getIntent().getBooleanExtra("home",false);
        yearsInput = findViewById(R.id.et_years);
        monthlyPriceInput = findViewById(R.id.et_monthly_price);
        depositInput = findViewById(R.id.et_deposit);
        sellCheckBox = findViewById(R.id.checkbox_sell);
        rentCheckBox = findViewById(R.id.checkbox_rent);
        // Together these two listeners make the boxes exclusive: checking one unchecks the other.
        // Both can still be left unchecked, and submit rejects that case.
        sellCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rentCheckBox.setChecked(false);
                }
            }
        });
        rentCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sellCheckBox.setChecked(false);
                }
            }
        });

        countryCodeView = findViewById(R.id.tv_country_code);
        countryCodeView.setText(phoneCodes[selectedCodeIndex]);
        countryCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the items are missing, this tap only builds them and shows nothing; the next
                // tap opens the picker.
                if (codeItems == null) {
                    initCodeItems();
                    return;
                }
                if (codePicker == null) {
                    codePicker = new ChoiceSelectPopup(DepositActivity.this, codeItems, 1);
                    codePicker.setCallback(new ChoiceSelectPopup.ChoiceSelectCallback() {
                        @Override
                        public void onSelected(ArrayList selectedLabels, ArrayList selectedValues) {
                            // Only the first selected label is read. It is mapped back to an
                            // index, and the hint visibility is recomputed for the new code.
                            selectedCodeIndex = findCodeIndex((String) selectedLabels.get(0));
                            countryCodeView.setText((String) selectedLabels.get(0));
                            updateHintVisibility(phoneInput.getText().toString().trim());
                        }
                    });
                }
                codePicker.show();
            }
        });

        areaInput = findViewById(R.id.et_area);
        areaInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on finger release, and always returns true so the EditText's own touch
                // handling does not run. If the area list has not loaded yet, the tap only starts
                // another fetch.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (areaList == null) {
                        loadAreaList();
                        return true;
                    }
                    // Built once with the areaList of that moment; later reloads of areaList do
                    // not reach an existing picker.
                    if (areaPicker == null) {
                        areaPicker = new DepositAreaSelectPopup(DepositActivity.this,areaList);
                        areaPicker.setCallback(new DepositAreaSelectPopup.SelectCallback() {
                            @Override
                            public void onSelected(ArrayList selectedLabels, ArrayList selectedValues) {
                                if (selectedValues != null && selectedValues.size() > 0) {
                                    String areaText = "";
                                    // Joins the selected values with ", " and then drops the
                                    // trailing separator. For example, ["A", "B"] gives "A, B, "
                                    // and then "A, B". A null or empty selection clears the field.
                                    for (int i = 0; i < selectedValues.size(); i++) {
                                        areaText += ((String) selectedValues.get(i)) + ", ";
                                    }
                                    areaText = areaText.substring(0, areaText.length() - 2);
                                    areaInput.setText(areaText);
                                    return;
                                }
                                areaInput.setText("");
                            }
                        });
                    }
                    areaPicker.show();
                }
                return true;
            }
        });

        phoneHintLayout = findViewById(R.id.phone_hint_layout);
        lineInput = findViewById(R.id.et_line);
        sendCodeButton = findViewById(R.id.tv_send_code);
        inviteCodeInput = findViewById(R.id.et_invite_code);
        wechatInput = findViewById(R.id.et_wechat);
        nameInput = findViewById(R.id.et_name);
        phoneInput = findViewById(R.id.et_phone);

        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneInput.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showMessage(getString(R.string.pealse_enter_phone));
                    return;
                }
                if (!isValidPhone(phone)) {
                    showMessage(getString(R.string.wrong_phone_number));
                    return;
                    }
                String code = inviteCodeInput.getText().toString().trim();
                String phone2 = PrefsStore.getPhone();
                String region = PrefsStore.getRegionCode();
                String nationCode = phoneCodes[selectedCodeIndex];
                String inputPhone = phoneInput.getText().toString().trim();
                // Continues only when the logged-in user's stored phone and stored region both
                // equal the current input, or when an invite code has been entered; otherwise it
                // asks for phone verification.
                if ((AppPrefs.isLoggedIn(DepositActivity.this) && phone2.equals(inputPhone) && region.equals(nationCode)) || !TextUtils.isEmpty(code)) {
                    String areaText = areaInput.getText().toString().trim();
                    if (TextUtils.isEmpty(areaText)) {
                        showMessage(getString(R.string.input_deposit_area));
                        return;
                    }
                    // Builds one message of "title:value;" segments in this order: area, years,
                    // monthly price, deposit, intent. Area, years, monthly price and intent are
                    // required, and each missing one stops submission with its own prompt. The
                    // deposit may be empty.
                    String message = getString(R.string.room_area2) + ":" + areaText + ";";
                    String yearsText = yearsInput.getText().toString().trim();
                    if (TextUtils.isEmpty(yearsText)) {
                        showMessage(getString(R.string.deposit_years_place));
                        return;
                    }
                    message += (getString(R.string.deposit_years_title) + ":" + yearsText + "年;");
                    String monthlyPriceText = monthlyPriceInput.getText().toString().trim();
                    if (TextUtils.isEmpty(monthlyPriceText)) {
                        showMessage(getString(R.string.input_month_price));
                        return;
                    }
                    message += (getString(R.string.deposit_month_price_title) + ":" + monthlyPriceText + "日元/月;");
                    String depositText = depositInput.getText().toString().trim();
                    message += (getString(R.string.deposit_title) + ":" + depositText + ";");
                    if (!sellCheckBox.isChecked() && !rentCheckBox.isChecked()) {
                        showMessage(getString(R.string.pealse_select_want_for));
                        return;
                    }
                    // Sell is checked first; the checkbox listeners keep both boxes from being
                    // checked at once.
                    if (sellCheckBox.isChecked()) {
                        message += (getString(R.string.expect_wants) + ":" + getString(R.string.want_sell) + ";");
                    } else if (rentCheckBox.isChecked()) {
                        message += (getString(R.string.expect_wants) + ":" + getString(R.string.want_rent) + ";");
                    }
                    submitInquiry(phoneCodes[selectedCodeIndex], nameInput.getText().toString().trim(), phoneInput.getText().toString().trim(), message, extraRemark);
                    return;
                }
                showMessage(getString(R.string.phone_need_verify));
            }
        });
        // Each edit recomputes the hint for the trimmed number.
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateHintVisibility(s.toString().trim());
            }
        });
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVerifyCode();
            }
        });
        restoreSavedUser();
        pageTitleView = findViewById(R.id.title_tv);
    }

    /**
     * Counts down 60 seconds in 1-second ticks and shows the whole seconds left plus a suffix on
     * the send button, so 45000 ms left shows 45. onFinish clears resendTimer and re-enables the
     * button.
     */
    private void startResendCountdown() {
        resendTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeButton.setText((millisUntilFinished/1000L) + getString(R.string.send_code_time_suffix));
            }

            @Override
            public void onFinish() {
                resendTimer = null;
                sendCodeButton.setText(R.string.send_code);
                sendCodeButton.setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancels a running countdown so onTick and onFinish no longer touch the views of a
        // destroyed activity.
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Logs an analytics event and shows a progress dialog that the user cannot cancel. It then
     * builds a DepositSaleConsultReq from the arguments and the WeChat, invite-code and Line
     * fields, and posts it with the user's token. The dialog stays up until an error, a non-200
     * reply or a success; success closes the activity.
     */
    private void submitInquiry(String nationCode, String name, String phone, String message, String reason) {
        MobclickAgent.onEvent(this,"UserDidInquire");
        ProgressDialog waitingDlg = new ProgressDialog(this,0);
        waitingDlg.setMessage("提交中");
        waitingDlg.setCancelable(false);
        waitingDlg.setCanceledOnTouchOutside(false);
        waitingDlg.show();
        String wechat = wechatInput.getText().toString().trim();
        String inviteCode = inviteCodeInput.getText().toString().trim();
        String lineId = lineInput.getText().toString().trim();

        DepositSaleConsultReq depositSaleConsultReq=new DepositSaleConsultReq();
        depositSaleConsultReq.setNation_code(nationCode);
        depositSaleConsultReq.setCode(inviteCode);
        depositSaleConsultReq.setName(name);
        depositSaleConsultReq.setPhone(phone);
        depositSaleConsultReq.setMessage(message);
        depositSaleConsultReq.setReason(reason);
        depositSaleConsultReq.setEmail("");
        depositSaleConsultReq.setWechat(wechat);
        depositSaleConsultReq.setForm(formSource);
        depositSaleConsultReq.setLine(lineId);
        depositSaleConsultReq.setBudget(budget);
        depositSaleConsultReq.setIntention(intentions);
        depositSaleConsultReq.setScene("entrust_rent");
        depositSaleConsultReq.setIs_grabbing(false);

        RoomApi roomApi = ApiClient.createService(RoomApi.class, AppPrefs.getToken(this));
        roomApi.storeDepositSaleInquiry(depositSaleConsultReq,"application/json")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        Log.e(logTag, "onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(DepositActivity.this, e);
                        if (waitingDlg != null && waitingDlg.isShowing()) {
                            waitingDlg.dismiss();
                        }
                    }

                    // A 200 code shows success, records an analytics event with name and phone,
                    // and finishes. A null reply or any other code shows the server's message, or
                    // a fallback when it has none. Either way the dialog is dismissed.
                    public void handleResponse(HomeConsultResp response) {
                        if (response != null && 200 == response.getCode()) {
                            showMessage(getString(R.string.send_inqury_success));
                            MobclickAgent.onEvent(DepositActivity.this, "Inquire_Tab", name + "-" + phone);
                            Tracker.track(DepositActivity.this, 2);
                            finish();
                        } else {
                            showMessage(response == null || TextUtils.isEmpty(response.getMessage()) ? getString(R.string.send_inquiry_wrong) : response.getMessage());
                            if (waitingDlg != null && waitingDlg.isShowing()) {
                                waitingDlg.dismiss();
                            }
                        }
                        if (waitingDlg != null && waitingDlg.isShowing()) {
                            waitingDlg.dismiss();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((HomeConsultResp) o);
                    }
                });

    }

    /**
     * Hides the hint only when a stored phone exists and both the given number and the chosen code
     * equal the stored values. Whenever a stored phone exists, it also clears the invite-code
     * field, so a code typed before the phone or country code is changed is lost. With no stored
     * phone nothing changes.
     */
    private void updateHintVisibility(String phoneNumber) {
        String currentPhone = PrefsStore.getPhone();
        String currentRegion = PrefsStore.getRegionCode();
        if (!TextUtils.isEmpty(currentPhone)) {
            if (currentPhone.equals(phoneNumber) && currentRegion.equals(phoneCodes[selectedCodeIndex])) {
                phoneHintLayout.setVisibility(View.GONE);
            } else {
                phoneHintLayout.setVisibility(View.VISIBLE);
            }
            inviteCodeInput.setText("");
        }
    }

    /**
     * initCodeItems and loadAreaList run before init, so the picker items exist and the area fetch
     * is already under way when the listeners are attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getString(R.string.deposit_title2));
        Tracker.track(this, 0);
        initCodeItems();
        loadAreaList();
        init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up button closes the screen with a slide animation.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
