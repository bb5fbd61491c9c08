/*
 * Collects a contact inquiry for one property and posts it to the backend, sometimes requiring an
 * SMS verification code first. onCreate binds the views and wires the dial-code picker, the
 * send-code button, the phone watcher and the submit button, then restores the details saved by
 * the last successful submit. The selected dial code is kept as selectedCodeIndex, which
 * validation, the SMS request and the submission all read. The verification-code row is hidden
 * while the typed phone and dial code equal the saved pair, and submit only demands a code when
 * they differ. A successful submit logs analytics, saves the entered details to PrefsStore for
 * next time and closes the screen.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.jalvedor.app.Sushi.Models.ChoiceItemData;
import com.jalvedor.app.Sushi.Models.CommonV3Resp;
import com.jalvedor.app.Sushi.Models.HomeConsultV5Resp;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.RequestEntity.CommonSnsCodeReq;
import com.jalvedor.app.Sushi.RequestEntity.HouseInquiryReq;
import com.jalvedor.app.view.EditTextWithDel;
import com.jalvedor.app.view.ChoiceSelectPopup;
import com.umeng.analytics.MobclickAgent;

import app.api.AuthApi;
import app.api.RoomApi;

import app.util.ApiClient;
import app.util.AppUtils;
import app.util.ErrorHandler;
import app.util.PrefsStore;

import rx.android.schedulers.AndroidSchedulers;
import prefs.AppPrefs;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import helper.Tracker;
import helper.RequestHelper;
import helper.ResultCallback;

import rx.Observer;

public class CardConsultActivity extends BaseActivity {
    private TextView countryCodeView;
    /**
     * Index into countryCodes for the current dial code; 0 selects "+86" until the user picks
     * another code or restoreSavedForm applies a saved one.
     */
    private int selectedCodeIndex = 0;
    /**
     * Dial codes offered by the picker; their order defines the indices stored in
     * selectedCodeIndex and returned by indexOfCountryCode.
     */
    private String[] countryCodes = {
            "+86", "+852", "+853", "+886", "+81", "+82", "+60", "+65", "+66", "+61",
            "+1", "+44", "+49", "+33", "+34", "+39"
    };
    /**
     * ChoiceItemData entries in the same order as countryCodes, each with label and value set to
     * the code string.
     */
    private ArrayList countryCodeItems;
    /**
     * Created on the first tap of the dial-code view and reused for every later tap.
     */
    private ChoiceSelectPopup countryPicker = null;
    private TextView sendCodeButton;
    /**
     * Kept so onDestroy can cancel a countdown that is still running.
     */
    private CountDownTimer resendTimer;
    private EditTextWithDel phoneInput;
    private EditTextWithDel nameInput, verifyCodeInput, wechatInput, lineInput, emailInput, whatsappInput;
    private Button submitButton;
    private ImageView closeButton;
    /**
     * Property id sent with the inquiry; onCreate overwrites it with the "roomId" intent extra,
     * which is null when that extra is absent.
     */
    private String estateId = "";
    /**
     * Row holding the verification-code input; updateCodeLayoutVisibility and restoreSavedForm
     * toggle it.
     */
    private LinearLayout codeLayout;

    /**
     * Rebuilds countryCodeItems with one item per entry of countryCodes, so a position in the
     * picker list equals the matching index.
     */
    private void initCountryCodeItems() {
        countryCodeItems = new ArrayList<ChoiceItemData>();
        for (int i = 0; i < countryCodes.length; i++) {
            ChoiceItemData item = new ChoiceItemData();
            item.setLabel(countryCodes[i]);
            item.setValue(countryCodes[i]);
            countryCodeItems.add(item);
        }
    }

    /**
     * Sends the inquiry once the submit handler in onCreate has validated the form; it performs no
     * checks of its own. A non-cancelable progress dialog stays up until a response or error
     * arrives, and the error path and both response branches dismiss it.
     */
    private void submitInquiry() {
        ProgressDialog dialog = new ProgressDialog(this, 0);
        dialog.setMessage("提交中");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);//这里设置点击进度条以外区域不让dialog消失
        dialog.show();
        // These values are read once here and are the same ones written to PrefsStore on success.
        String regionCode = countryCodes[selectedCodeIndex];
        String name = nameInput.getText().toString().trim();
        String mobile = phoneInput.getText().toString().trim();
        String codeInput = verifyCodeInput.getText().toString().trim();
        // When no code was typed, which submit allows only for the saved phone and dial code, the
        // fixed string "0000" goes in the code field.
        if (TextUtils.isEmpty(codeInput)) {
            codeInput = "0000";
        }
        HouseInquiryReq inquiryReq = new HouseInquiryReq();
        inquiryReq.setNation_code(regionCode);
        inquiryReq.setCode(codeInput);
        inquiryReq.setName(name);
        inquiryReq.setPhone(mobile);
        inquiryReq.setForm("Android_inquiry_card");
        inquiryReq.setInquiry_card(true);  // 卡片询问标识
        inquiryReq.setIs_grabbing(false); //非抢房
        inquiryReq.setEstate_id(estateId);
        inquiryReq.setScene("sale");
        // Optional contact channels are set on the request only when non-empty; empty ones are
        // left unset.
        String wechat = wechatInput.getText().toString().trim();
        if (!TextUtils.isEmpty(wechat)) {
            inquiryReq.setWechat(wechat);
        }
        String line = lineInput.getText().toString().trim();
        if (!TextUtils.isEmpty(line)) {
            inquiryReq.setLine(line);
        }
        String email = emailInput.getText().toString().trim();
        if (!TextUtils.isEmpty(email)) {
            inquiryReq.setEmail(email);
        }
        String whatsapp = whatsappInput.getText().toString().trim();
        if (!TextUtils.isEmpty(whatsapp)) {
            inquiryReq.setWhatsapp(whatsapp);
        }
        // The token-authenticated call runs on the IO scheduler and delivers its callbacks on the
        // main thread, so the handlers below can update views and the dialog directly.
        ApiClient.createService(
                        RoomApi.class, AppPrefs.getToken(this))
                .storeHouseInquiry(inquiryReq, "application/json")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error display is left to ErrorHandler; the dialog is then dismissed so
                        // the form becomes usable again.
                        ErrorHandler.handleError(CardConsultActivity.this, e);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        HomeConsultV5Resp resp = (HomeConsultV5Resp) o;
                        // A null response or any code other than 200 is a failure; the server
                        // message is shown when present, otherwise the generic submit-failure
                        // string.
                        if (resp == null || 200 != resp.getCode()) {
                            CardConsultActivity.this.showToast(resp == null || TextUtils.isEmpty(resp.getMessage()) ? getString(R.string.toast_submit_fail) : resp.getMessage());
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } else {
                            CardConsultActivity.this.showToast(getString(R.string.submit_success));
                            // Firebase gets a Bundle and MobclickAgent a map with the same keys:
                            // "1" when the field was filled, "0" when empty. Only wechat, LINE and
                            // email are reported; with just an email filled, the flags are
                            // wechat=0, LINE=0, email=1.
                            HashMap<String, String> paramMap = new HashMap<>();
                            Bundle bundle = new Bundle();
                            if (TextUtils.isEmpty(wechatInput.getText().toString().trim())) {
                                paramMap.put("wechat", "0");
                                bundle.putString("wechat", "0");
                            } else {
                                paramMap.put("wechat", "1");
                                bundle.putString("wechat", "1");
                            }
                            if (TextUtils.isEmpty(lineInput.getText().toString().trim())) {
                                paramMap.put("LINE", "0");
                                bundle.putString("LINE", "0");
                            } else {
                                paramMap.put("LINE", "1");
                                bundle.putString("LINE", "1");
                            }
                            if (TextUtils.isEmpty(emailInput.getText().toString().trim())) {
                                paramMap.put("email", "0");
                                bundle.putString("email", "0");
                            } else {
                                paramMap.put("email", "1");
                                bundle.putString("email", "1");
                            }
                            FirebaseAnalytics.getInstance(CardConsultActivity.this).logEvent("inquiry_success_popup", bundle);
                            MobclickAgent.onEvent(CardConsultActivity.this, "Success_Popup", paramMap);

                            // 记忆这次填写的信息，保存到本地
                            PrefsStore.setTempUserName(name);
                            // The saved phone and dial code are the pair that
                            // updateCodeLayoutVisibility and the submit handler compare against,
                            // so the same number can later skip the code.
                            PrefsStore.setTempUserRegionCode(regionCode);
                            PrefsStore.setTempUserPhone(mobile);
                            // An empty optional field is not written, so any value saved earlier
                            // for that channel stays in place.
                            if (!TextUtils.isEmpty(wechat)) {
                                PrefsStore.setTempUserWeChat(wechat);
                            }
                            if (!TextUtils.isEmpty(line)) {
                                PrefsStore.setTempUserLine(line);
                            }
                            if (!TextUtils.isEmpty(whatsapp)) {
                                PrefsStore.setTempUserWhatsapp(whatsapp);
                            }
                            if (!TextUtils.isEmpty(email)) {
                                PrefsStore.setTempUserEmail(email);
                            }
                            // finish() only schedules teardown, so the dismiss below still runs in
                            // this callback.
                            finish();
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * Fills the form from the details saved by the last successful submit. Only the name is
     * restored when no dial code is saved; every other field is restored only when one is. A saved
     * code that is not in countryCodes leaves selectedCodeIndex unchanged. Setting the phone text
     * fires the phone TextWatcher registered earlier, which reruns updateCodeLayoutVisibility and
     * clears the code input.
     */
    private void restoreSavedForm() {
        nameInput.setText(PrefsStore.getTempUserName());
        String regionCode = PrefsStore.getTempUserRegionCode();
        if (!TextUtils.isEmpty(regionCode)) {
            for (int i = 0; i < countryCodes.length; i++) {
                if (regionCode.equals(countryCodes[i])) {
                    selectedCodeIndex = i;
                    break;
                }
            }
            countryCodeView.setText(countryCodes[selectedCodeIndex]);
            // A saved phone is the number that was last submitted, so the code row starts hidden;
            // without one it is shown.
            if (!TextUtils.isEmpty(PrefsStore.getTempUserPhone())) {
                codeLayout.setVisibility(View.GONE);
            } else {
                codeLayout.setVisibility(View.VISIBLE);
            }
            phoneInput.setText(PrefsStore.getTempUserPhone());
            String weChat = PrefsStore.getTempUserWeChat();
            wechatInput.setText(weChat);
            String whatsapp = PrefsStore.getTempUserWhatsapp();
            whatsappInput.setText(whatsapp);
            String line = PrefsStore.getTempUserLine();
            lineInput.setText(line);
            String email = PrefsStore.getTempUserEmail();
            emailInput.setText(email);
        }
    }

    /**
     * Shows the code row unless both the typed phone and the selected dial code equal the saved
     * pair. For example, with "+852" and "12345678" saved, typing that number under "+852" hides
     * the row, while switching to "+853" shows it. The code input is cleared on every call while a
     * phone is saved; with no saved phone the row is left as it is.
     */
    private void updateCodeLayoutVisibility(String phone) {
        String savePhone = PrefsStore.getTempUserPhone();
        String saveRegionCode = PrefsStore.getTempUserRegionCode();
        if (!TextUtils.isEmpty(savePhone)) {
            if (savePhone.equals(phone) && saveRegionCode.equals(countryCodes[selectedCodeIndex])) {
                codeLayout.setVisibility(View.GONE);
            } else {
                codeLayout.setVisibility(View.VISIBLE);
            }
            verifyCodeInput.setText("");
        }

    }

    /**
     * Counts down 60 seconds in one-second ticks, showing the remaining whole seconds followed by
     * the card_card string on the send button. Integer division makes 59500 ms show as 59. The
     * caller disables the button before starting, and onFinish restores the label and enables the
     * button again.
     */
    private void startResendCountdown() {
        resendTimer = new CountDownTimer(60 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                sendCodeButton.setText((millisUntilFinished / 1000) + getString(R.string.card_card));
            }

            public void onFinish() {
                sendCodeButton.setText(R.string.question_code);
                sendCodeButton.setEnabled(true);
            }
        };
        resendTimer.start();
    }

    /**
     * For "+86" the raw input, untrimmed, must be exactly 11 characters long; for any other dial
     * code it only has to be non-blank once trimmed.
     */
    private boolean isValidPhone(String phone) {
        boolean phoneCheck = true;
        if ("+86".equals(countryCodes[selectedCodeIndex])) {
            if (phone.length() != 11) {
                phoneCheck = false;
            }
        } else if (TextUtils.isEmpty(phone.toString().trim())) {
            phoneCheck = false;
        }
        return phoneCheck;
    }


    /**
     * Returns the position of code in countryCodes, or 0 when there is no match, so an unknown
     * label falls back to the first entry.
     */
    private int indexOfCountryCode(String code) {
        int ret = 0;
        for (int i = 0; i < countryCodes.length; i++) {
            if (code.equals(countryCodes[i])) {
                ret = i;
                break;
            }
        }
        return ret;
    }


    /**
     * Posts the request with the app key, signature and expiry that requestSmsCode obtained. A 200
     * response disables the button and starts the 60-second countdown; a non-200 response or an
     * error returns focus to the phone field.
     */
    private void sendVerifyRequest(CommonSnsCodeReq req, String sign_expired, String sign) {
        ApiClient.createService(AuthApi.class)
                .sendSnsCaptcha(req, RequestHelper.getAppKey(), sign, sign_expired)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    // Set once a countdown begins, so that onCompleted, which Rx calls after
                    // onNext, does not re-enable the button during the countdown.
                    private boolean countdownStarted = false;

                    @Override
                    public void onCompleted() {
                        // Restores the idle button only when no countdown started, that is, after
                        // a non-200 response.
                        if (!countdownStarted) {
                            sendCodeButton.setEnabled(true);
                            sendCodeButton.setText(getString(R.string.question_code));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rx does not call onCompleted after onError, so the button is reset here
                        // as well to let the user retry.
                        CardConsultActivity.this.showToast(getString(R.string.toast_send_code_fail));
                        phoneInput.requestFocus();
                        sendCodeButton.setEnabled(true);
                        sendCodeButton.setText(getString(R.string.question_code));
                    }


                    // Only a 200 code counts as sent, and only then is tracking event 1 recorded.
                    // Any other code shows the server message, or the generic send-failure text
                    // when the message is empty.
                    private void handleSendResult(CommonV3Resp r) {
                        if (r.getCode() == 200) {
                            AppUtils.showToast(CardConsultActivity.this, getString(R.string.neox_code_toast_sms));
                            Tracker.track(CardConsultActivity.this, 1);
                            sendCodeButton.setEnabled(false);
                            countdownStarted = true;
                            startResendCountdown();
                        } else {
                            CardConsultActivity.this.showToast(
                                    TextUtils.isEmpty(r.getMessage()) ? getString(R.string.toast_send_code_fail) : r.getMessage());
                            phoneInput.requestFocus();
                        }
                    }


                    @Override
                    public void onNext(Object o) {
                        handleSendResult((CommonV3Resp) o);
                    }
                });
    }

    /**
     * Validates the phone, then asks RequestHelper to sign the Gson JSON of the request;
     * sendVerifyRequest then posts that same req object with the signature. An empty phone and an
     * invalid one show different toasts, and neither sends anything.
     */
    private void requestSmsCode() {
        String mobile = phoneInput.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            this.showToast(getString(R.string.input_mobile_hint));
        } else if (!this.isValidPhone(mobile)) {
            this.showToast(getString(R.string.neox_mobile_pattern_error));
        } else {
            final String regionCode = countryCodes[selectedCodeIndex];
            final CommonSnsCodeReq req = new CommonSnsCodeReq(regionCode, mobile, "inquiry");
            String body = (new Gson()).toJson(req);
            RequestHelper.requestSign(body, new ResultCallback() {
                // A signing failure resets the button and refocuses the phone field, the same as
                // the send error path.
                public void onFailure() {
                    CardConsultActivity.this.showToast(getString(R.string.toast_send_code_fail));
                    phoneInput.requestFocus();
                    sendCodeButton.setEnabled(true);
                    sendCodeButton.setText(getString(R.string.question_code));
                }

                public void onMessage(String message) {
                }

                public void onSuccess(String signExpired, String sign) {
                    sendVerifyRequest(req, signExpired, sign);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds views and listeners first and calls restoreSavedForm last, so the phone watcher is
        // already registered when the restored values are set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_card_consulting_form);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        if (this.getIntent() != null) {
            // CardStackActivity's consult button puts the current card's room id in this extra.
            estateId = this.getIntent().getStringExtra("roomId");
        }

        wechatInput = findViewById(R.id.item_input_wechat);
        lineInput = findViewById(R.id.item_input_line);
        emailInput = findViewById(R.id.item_input_email);
        whatsappInput = findViewById(R.id.item_input_whatsapp);
        nameInput = findViewById(R.id.item_input_name);
        codeLayout = findViewById(R.id.ll_code_layout);
        verifyCodeInput = findViewById(R.id.item_input_verify_code);
        submitButton = findViewById(R.id.button_commit);
        closeButton = (ImageView) findViewById(R.id.card_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardConsultActivity.this.finish();
            }
        });

        //表单代码
        initCountryCodeItems();
        countryCodeView = (TextView) findViewById(R.id.tv_country_code);
        sendCodeButton = (TextView) findViewById(R.id.tv_send_code);
        phoneInput = (EditTextWithDel) findViewById(R.id.item_input_mobile);
        // Shows the default code; restoreSavedForm may replace it later.
        countryCodeView.setText(countryCodes[selectedCodeIndex]);
        countryCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the item list is missing, this tap only rebuilds it and shows nothing;
                // otherwise the picker is created once and shown.
                if (countryCodeItems == null) {
                    initCountryCodeItems();
                } else {
                    if (countryPicker == null) {
                        countryPicker = new ChoiceSelectPopup(CardConsultActivity.this, countryCodeItems, 1);

                        countryPicker.setCallback(new ChoiceSelectPopup.ChoiceSelectCallback() {
                            @Override
                            public void onSelected(ArrayList labels, ArrayList values) {

                                // The callback supplies the chosen label rather than a position,
                                // so the index is looked up again. The code row is then
                                // re-evaluated, because a new dial code may no longer match the
                                // saved pair.
                                selectedCodeIndex = indexOfCountryCode((String) labels.get(0));
                                countryCodeView.setText((CharSequence) labels.get(0));
                                updateCodeLayoutVisibility(phoneInput.getText().toString().trim());
                            }
                        });
                    }
                    CardConsultActivity.this.countryPicker.show();
                }
            }
        });


        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSmsCode();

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
                // Each edit re-evaluates the code row against the saved phone, using the trimmed
                // text.
                String mobile = s.toString().trim();
                updateCodeLayoutVisibility(mobile);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order phone empty, phone format, verification code, email, and
                // stop at the first failure; only when all pass is submitInquiry called. The phone
                // is checked untrimmed here but compared trimmed below.
                String mobile = phoneInput.getText().toString();
                String email = emailInput.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    CardConsultActivity.this.showToast(CardConsultActivity.this.getString(R.string.input_mobile_hint));
                    return;
                } else if (!CardConsultActivity.this.isValidPhone(mobile)) {
                    CardConsultActivity.this.showToast(getString(R.string.neox_mobile_pattern_error));
                    return;
                }
                String codeInput = verifyCodeInput.getText().toString().trim();
                String savePhone = PrefsStore.getTempUserPhone();
                String saveRegionCode = PrefsStore.getTempUserRegionCode();
                String regionCode = countryCodes[selectedCodeIndex];
                // A code is required only when the phone or dial code differs from the saved pair,
                // so the number submitted last time can go through without one.
                if (!(savePhone.equals(phoneInput.getText().toString().trim()) && saveRegionCode.equals(regionCode))) {
                    if (TextUtils.isEmpty(codeInput)) {
                        CardConsultActivity.this.showToast(CardConsultActivity.this.getString(R.string.neox_submit_toast_code_empty));
                        return;
                    }
                }
                // Email is mandatory on this form, so submitInquiry always receives one.
                if (TextUtils.isEmpty(email)) {
                    CardConsultActivity.this.showToast(CardConsultActivity.this.getString(R.string.neox_submit_toast_email_empty));
                    return;
                } else {
                    submitInquiry();
                }
            }
        });

        // 埋点
        Tracker.track(this, 0);
        restoreSavedForm();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onTick from writing to the button after the activity is
        // destroyed.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean isTitleBarHidden() {
        return false;
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }
}
