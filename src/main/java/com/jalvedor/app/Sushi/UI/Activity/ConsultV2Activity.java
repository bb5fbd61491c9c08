/*
 * A phone-based inquiry form for a single room, opened with a room id and a sale-or-rent flag. The
 * user picks a country dial code, enters a phone number and, unless the number matches the one
 * saved for a logged-in user, requests and types an SMS verification code. Submitting builds
 * either a sale or a rent inquiry request and posts it on an IO thread, handling the reply on the
 * main thread. A successful sale inquiry hands its response back to the caller as the activity
 * result, while a successful rent inquiry only shows a message and closes. The spinner position,
 * the phone watcher and the saved profile values share selectedIndex to decide whether the code
 * field is shown.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import app.api.AuthApi;
import app.api.RoomApi;

import rx.android.schedulers.AndroidSchedulers;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.ConsultRoomResp;
import com.jalvedor.app.Sushi.Models.ResultConsultSnsCode;
import com.jalvedor.app.Sushi.RequestEntity.ConsultSmsCodeReq;
import com.jalvedor.app.Sushi.RequestEntity.InquiryMultiReq;
import com.jalvedor.app.Sushi.RequestEntity.RequestRoomDetailConsult;
import com.jalvedor.app.Sushi.UI.renting.model.BaseResponseEntity;
import com.jalvedor.app.Sushi.UI.renting.model.RentInquiryRequestV2Entity;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoRelativeLayout;

import prefs.AppPrefs;
import rx.schedulers.Schedulers;

import app.util.ApiClient;
import app.util.AppUtils;
import app.util.PrefsStore;

import rx.Observer;

@Deprecated
public class ConsultV2Activity extends BaseActivity {

    /**
     * Log tag used by the inquiry callbacks; the SMS callbacks log under their own literal tags.
     */
    private String TAG = "ConsultV2Activity";
    private EditText nameInput;
    private EditText phoneInput;
    private EditText wechatInput;
    private EditText messageInput;
    private Button sendCodeButton;
    private Button submitButton;
    private String roomId;

    /**
     * Dial codes shown by the spinner in this order, so a spinner position doubles as an index
     * into this array, and selectedIndex must stay within its bounds.
     */
    private String[] nationCodes = { "+86", "+852", "+853",  "+886",  "+81", "+82", "+60", "+65", "+66", "+61", "+1", "+44", "+49", "+33", "+34", "+39"};

    private Spinner nationSpinner;
    private ArrayAdapter nationAdapter;
    /**
     * Index into nationCodes for the current dial code; it starts at 0, so "+86" applies until the
     * spinner or the saved profile changes it.
     */
    private int selectedIndex = 0;
    private AutoRelativeLayout codeLayout;
    private EditText codeInput;
    private EditText lineInput;

    /**
     * Set from the "isRent" intent extra; it picks the screen title, the analytics label for SMS
     * requests and which inquiry request submitInquiry builds.
     */
    private boolean isRent = false;
    /**
     * Non-null only while a resend countdown runs; the SMS callbacks test it to decide whether to
     * re-enable the send button.
     */
    private CountDownTimer countDownTimer;

    /**
     * Validates the phone like the submit button does, then asks the auth service to text a code
     * to the selected dial code plus number.
     */
    private void sendSmsCode() {
        String phone = phoneInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showMessage(getString(R.string.mobile_cannot_empty));
            return;
        }
        if (!isValidPhone(phone)) {
            showMessage(getString(R.string.mobile_length_invalid));
            return;
        }
        AuthApi authService = ApiClient.createService(AuthApi.class);
        authService.sendConsultSmsCode(new ConsultSmsCodeReq(nationCodes[selectedIndex], phone))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultConsultSnsCode>() {
                    @Override
                    public void onCompleted() {
                        // onNext runs before onCompleted, so after a 200 reply the countdown
                        // already exists here and the button stays disabled; after any other reply
                        // it is restored.
                        if (countDownTimer == null) {
                            sendCodeButton.setEnabled(true);
                            sendCodeButton.setText(getString(R.string.send_consult_sms));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("doRegister ERROR" , String.valueOf(e.getLocalizedMessage()));
                        showMessage(getString(R.string.email_verify_error));
                        phoneInput.requestFocus();
                        sendCodeButton.setEnabled(true);
                        sendCodeButton.setText(getString(R.string.send_consult_sms));
                    }

                    @Override
                    public void onNext(ResultConsultSnsCode registerResult) {
                        Log.d("Token","Succeeded." + registerResult.getCode());
                        // Success is judged by the code in the body, not the transport status: 200
                        // starts the 60-second lockout, anything else shows the server message or
                        // a fallback.
                        if (registerResult.getCode() == 200) {
                            AppUtils.showToast(ConsultV2Activity.this, getString(R.string.send_consult_msg));
                            sendCodeButton.setEnabled(false);
                            startCountdown();
                        } else {
                            showMessage(TextUtils.isEmpty(registerResult.getMessage()) ? getString(R.string.email_verify_error) : registerResult.getMessage());
                            phoneInput.requestFocus();
                        }
                    }
                });
    }

    /**
     * Pre-fills the form from the saved profile, only for a logged-in user.
     */
    private void restoreSavedInfo() {
        if (!AppPrefs.isLoggedIn(this)){
            return;
        }
        nameInput.setText(PrefsStore.getName());
        wechatInput.setText(PrefsStore.getWeChat());
        lineInput.setText(PrefsStore.getLine());
        String code = PrefsStore.getRegionCode();
        if (!TextUtils.isEmpty(code)){
            // Linear search for the saved dial code; if it is not in the list, selectedIndex keeps
            // its current value, 0 on a fresh screen.
            for (int i=0;i<nationCodes.length;i++){
                if (code.equals(nationCodes[i])){
                    selectedIndex = i;
                    break;
                }
            }
            nationSpinner.setSelection(selectedIndex);
            // A saved phone hides the code field because a matching saved number is exempt from
            // verification at submit time.
            if (!TextUtils.isEmpty(PrefsStore.getPhone())){
                codeLayout.setVisibility(View.GONE);
            }else{
                codeLayout.setVisibility(View.VISIBLE);
            }
            // Runs after the listeners are attached in onCreate, so this setText fires the phone
            // watcher, which calls updateCodeLayout and clears the code input.
            phoneInput.setText(PrefsStore.getPhone());
        }
    }

    /**
     * Only mainland numbers get a length rule: with "+86" selected, "13800000000" (11 characters)
     * passes and a 10-character entry fails; the check uses the untrimmed length. Other dial codes
     * need only non-blank text.
     */
    private boolean isValidPhone(String phone) {
        if ("+86".equals(nationCodes[selectedIndex])) {
            return phone.length() == 11;
        } else {
            return !TextUtils.isEmpty(phone.toString().trim());
        }
    }

    private void startCountdown() {
        // Sixty seconds with one tick per second; the label shows whole seconds left, e.g. 59999
        // ms / 1000 = 59 followed by the countdown suffix string.
        countDownTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                sendCodeButton.setText(millisUntilFinished / 1000 + getString(R.string.send_countdown_format));
            }
            public void onFinish() {
                // Clearing the field first tells later SMS callbacks that no lockout is active.
                countDownTimer = null;
                sendCodeButton.setText(R.string.send_consult_sms);
                sendCodeButton.setEnabled(true);
            }
        }.start();
    }

    /**
     * Records an analytics event, shows a progress indicator, and sends either a sale or a rent
     * inquiry; both carry the trimmed code and line fields read straight from the inputs.
     */
    private void submitInquiry(String roomId, String name, String phone, String wechat, String message, String nationCode) {
        MobclickAgent.onEvent(this,"UserDidInquire");
        showProgress(getString(R.string.inquiring));
        if (!isRent) {
            // Sale inquiry: tagged with a fixed form source and recommend flag and sent as JSON;
            // the name is not set on this request, only passed back in the result below.
            RequestRoomDetailConsult inquiryRequestEntity = new RequestRoomDetailConsult();
            inquiryRequestEntity.setNation_code(nationCode);
            inquiryRequestEntity.setPhone(phone);
            inquiryRequestEntity.setRoom_id(roomId);
            inquiryRequestEntity.setWechat(wechat);
            inquiryRequestEntity.setMessage(message);
            inquiryRequestEntity.setCode(codeInput.getText().toString().trim());
            inquiryRequestEntity.setRecommend("1");
            inquiryRequestEntity.setForm("android_buyinfo_bottom");
            inquiryRequestEntity.setLine(lineInput.getText().toString().trim());
            RoomApi roomApi = ApiClient.createService(RoomApi.class, AppPrefs.getToken(this));
            // Both branches build the service with the saved login token.
            roomApi.submitRoomInquiry(inquiryRequestEntity, "application/json")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ConsultRoomResp>() {
                        @Override
                        public void onCompleted() {
                            Log.e(TAG, "onCompleted: ");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "onError: " + e.toString());
                            showMessage(getString(R.string.consult_failed_and_retry));
                            // On the sale path the progress indicator is hidden in onError and
                            // onNext, not in onCompleted.
                            hideProgress();
                        }

                        @Override
                        public void onNext(ConsultRoomResp submitInquiryRespEntity) {
                            Log.e(TAG, "onNext: " + submitInquiryRespEntity.toString());
                            hideProgress();
                            // The sale response code is compared as a string, unlike the integer
                            // code on the rent path.
                            if ("200".equals(submitInquiryRespEntity.getCode())) {
                                // The caller receives the server response and the submitted
                                // contact details as extras under "CONSULT_ROOM_DATA" and
                                // "CONSULT_INFO" with RESULT_OK; the dial code is the one captured
                                // when submit was pressed.
                                InquiryMultiReq multiRequest = new InquiryMultiReq(null, nationCode, phone, name, wechat, message);
                                Intent resultIntent = new Intent();
                                resultIntent.putExtra("CONSULT_ROOM_DATA",submitInquiryRespEntity);
                                resultIntent.putExtra("CONSULT_INFO",multiRequest);
                                setResult(RESULT_OK, resultIntent);
                                finish();
                                MobclickAgent.onEvent(ConsultV2Activity.this, "Details_page", name + "-" + phone);
                            }else {
                                showMessage(TextUtils.isEmpty(submitInquiryRespEntity.getMessage())?getString(R.string.consult_failed):submitInquiryRespEntity.getMessage());
                            }
                        }
                    });
        } else {
            // Rent inquiry: includes the name and a rent-specific form source, and is sent without
            // an explicit content type.
            RentInquiryRequestV2Entity requestEntity = new RentInquiryRequestV2Entity();
            requestEntity.setMessage(message);
            requestEntity.setNation_code(nationCode);
            requestEntity.setRoom_id(roomId);
            requestEntity.setName(name);
            requestEntity.setPhone(phone);
            requestEntity.setWechat(wechat);
            requestEntity.setForm("android_rentinfo_bottom");
            requestEntity.setCode(codeInput.getText().toString().trim());
            requestEntity.setLine(lineInput.getText().toString().trim());
            RoomApi roomApi = ApiClient.createService(RoomApi.class, AppPrefs.getToken(this));
            roomApi.submitRentInquiry(requestEntity)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponseEntity>() {
                        @Override
                        public void onCompleted() {
                            // On the rent path the progress indicator is hidden on completion or
                            // error rather than in onNext.
                            hideProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideProgress();
                            Log.e(TAG, "onError: " + e.getMessage());
                            showMessage(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponseEntity baseResponseEntity) {
                            // 200 closes the screen after a success message; 403 means an inquiry
                            // already exists and keeps the form open; other codes show the server
                            // message or a generic failure.
                            switch (baseResponseEntity.getCode()) {
                                case 200:
                                    showMessage(getString(R.string.rent_inqury_success));
                                    finish();
                                    break;
                                case 403:
                                    showMessage(getString(R.string.rent_inqury_already_inquiried));
                                    break;
                                default:
                                    showMessage(TextUtils.isEmpty(baseResponseEntity.getMessage()) ? getString(R.string.consult_failed) : baseResponseEntity.getMessage());
                                    break;
                            }
                        }
                    });
        }
    }

    /**
     * Recomputes whether a code is required whenever the phone text or dial code changes; with no
     * saved phone it leaves the field's visibility untouched.
     */
    private void updateCodeLayout(String phone) {
        String lastPhone = PrefsStore.getPhone();
        String lastRegion = PrefsStore.getRegionCode();
        if (!TextUtils.isEmpty(lastPhone)){
            // The field is hidden only when both the number and the dial code equal the saved
            // pair; e.g. the saved number with "+852" instead of the saved "+86" shows it again.
            if (lastPhone.equals(phone) && lastRegion.equals(nationCodes[selectedIndex])){
                codeLayout.setVisibility(View.GONE);
            }else{
                codeLayout.setVisibility(View.VISIBLE);
            }
            // Any previously typed code is discarded, since it was issued for a different number.
            codeInput.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_v2);
        Intent fromIntent = getIntent();
        // Missing extras leave roomId null and isRent false, giving the sale flow.
        if (fromIntent != null) {
            roomId = fromIntent.getStringExtra("roomId");
            isRent = fromIntent.getBooleanExtra("isRent", false);
        }
        if (isRent)
            setTitle(getString(R.string.title_activity_rent_inquiry));
        else
            setTitle(getString(R.string.title_inquiry));

        codeLayout = findViewById(R.id.code_layout);
        lineInput = findViewById(R.id.et_line);
        sendCodeButton=findViewById(R.id.btn_send_code);
        codeInput = findViewById(R.id.et_code);
        nameInput = findViewById(R.id.et_name);
        phoneInput = findViewById(R.id.et_phone);
        wechatInput = findViewById(R.id.et_wechat);
        messageInput = findViewById(R.id.et_message);
        submitButton=findViewById(R.id.btn_submit);
        nationSpinner=findViewById(R.id.nation_spinner);

        // The adapter is backed directly by nationCodes, which keeps spinner positions aligned
        // with array indices.
        nationAdapter = new ArrayAdapter(this, R.layout.simple_spinner_item_center, nationCodes);
        nationSpinner.setAdapter(nationAdapter);
        nationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Updates the shared index before re-evaluating the code field so updateCodeLayout
                // compares against the new dial code.
                selectedIndex = position;
                updateCodeLayout(phoneInput.getText().toString().trim());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit, including the programmatic setText in restoreSavedInfo.
                updateCodeLayout(s.toString().trim());
            }
        });

        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(ConsultV2Activity.this,"Sms_code",isRent?"RentInquireSMS":"SaleInquireSMS");
                sendSmsCode();
            }
        });
        // Repeats the phone checks from sendSmsCode, then either submits or asks for a
        // verification code.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneInput.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showMessage(getString(R.string.mobile_cannot_empty));
                    return;
                }
                if (!isValidPhone(phone)) {
                    showMessage(getString(R.string.mobile_length_invalid));
                    return;
                }
                String code = codeInput.getText().toString().trim();
                String lastPhone = PrefsStore.getPhone();
                String lastRegion = PrefsStore.getRegionCode();
                String nationCode = nationCodes[selectedIndex];
                String inputPhone = phoneInput.getText().toString().trim();
                // A logged-in user's saved number needs no verification code
                if ((AppPrefs.isLoggedIn(ConsultV2Activity.this) && lastPhone.equals(inputPhone) && lastRegion.equals(nationCode))
                    || !TextUtils.isEmpty(code)){
                    // The name, phone, WeChat and message values are passed untrimmed, while the
                    // code and line are trimmed inside submitInquiry.
                    submitInquiry(roomId, nameInput.getText().toString(), phoneInput.getText().toString(),
                            wechatInput.getText().toString(), messageInput.getText().toString(),
                            nationCodes[selectedIndex]);
                }else {
                    showMessage(getString(R.string.inquriy_need_code));
                }
            }
        });

        // Must run last so the views, adapter and listeners already exist.
        restoreSavedInfo();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating the send button after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
