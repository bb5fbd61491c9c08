/*
 * Runs a consultation form screen. It reads the source and sale extras from the launching intent,
 * sets the title and sale card to match, and loads the nation code, city and budget choices. It
 * then wires up the views and fills the form from the user's saved profile, fetched with a signed
 * request. Three shared fields decide whether the verification code row is shown: savedPhone,
 * savedNationCode and status. They are set by the profile response and read again on every phone
 * edit, every nation code pick and every submit. Sending a code takes three steps: the request
 * body is signed, the SMS request is sent, and a 60 second countdown keeps the send button
 * disabled. Submitting checks the fields in a fixed order and then posts one inquiry request.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import rx.android.schedulers.AndroidSchedulers;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.BudgetLabelValue;
import com.jalvedor.app.Sushi.Models.BudgetListResp;
import com.jalvedor.app.Sushi.Models.ChoiceItemData;
import com.jalvedor.app.Sushi.Models.CommonV3Resp;
import com.jalvedor.app.Sushi.Models.HomeConsultResp;
import com.jalvedor.app.Sushi.Models.IntentionCityResp;
import com.jalvedor.app.Sushi.Models.ProvinceLabelValue;
import com.jalvedor.app.Sushi.Models.UserV7Profile;
import com.jalvedor.app.Sushi.RequestEntity.CommonSnsCodeReq;
import com.jalvedor.app.Sushi.RequestEntity.ContactUsCommonReq;
import com.jalvedor.app.Sushi.response.BaseV2Response;
import com.jalvedor.app.view.ChoiceSelectPopup;
import com.jalvedor.app.view.EditTextWithDel;
import com.umeng.analytics.MobclickAgent;

import app.api.ApiService;
import app.api.AuthApi;
import app.api.EstateApi;
import app.api.RoomApi;

import app.util.ApiClient;
import app.util.AppUtils;
import app.util.ErrorHandler;

import prefs.AppPrefs;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import auth.AuthProvider;
import helper.RequestHelper;
import helper.ResultCallback;
import auth.SignCallback;
import helper.Tracker;

import rx.Observer;
import rx.Subscriber;

/**
 * All network results are observed on the main thread, so every callback here reads and writes the
 * view fields and form state without extra synchronisation.
 */
public class ContactV4Activity extends BaseActivity {
    // 返回按钮
    private ImageView backButton;
    // 定义TextViews，用于显示标题和销售员姓名
    private TextView titleText;
    private TextView saleNameText;
    /**
     * Log tag, used by the inquiry and list-fetch callbacks.
     */
    private String TAG = ContactV4Activity.class.getSimpleName();

    // 国家代码索引初始值设为0（对应第一个国家代码）
    private int nationCodeIndex = 0; //国际区号
    // 可用的国家代码列表
    private String[] nationCodes = new String[]{
            "+86", "+852", "+853", "+886", "+81", "+82", "+60",
            "+65", "+66", "+61", "+1", "+44", "+49", "+33", "+34", "+39"
    };
    /**
     * List of ChoiceItemData with one entry per nationCodes element, where label and value are the
     * same string. It is built in onCreate. The click handler only builds it when it is still
     * null, and in that case the click opens no picker.
     */
    private ArrayList nationCodeItems;

    // 销售信息区域
    private LinearLayout saleLayout;

    /**
     * Replaced in onCreate by a string resource before any use, and passed as the last argument of
     * submitInquiry.
     */
    private String consultType = "购房·移民咨询";
    // 咨询表单来源
    private String form = "android_home_bottom";
    // 销售ID
    private String saleId = "";
    // 销售名称
    private String saleName = "";

    // 意向城市和预算
    private TextView intentionText;
    /**
     * Shows the label of the chosen budget, while budgetValue holds the value that is sent. The
     * two are always written together.
     */
    private TextView budgetText;
    /**
     * Stays null until fetchIntentionCities delivers data. While it is null, a tap on the
     * intention field starts another fetch instead of opening the picker.
     */
    private ArrayList intentionCities;
    /**
     * Holds the values of the chosen cities, not their labels. It is sent as the request intention
     * and used to preselect items when the picker reopens. It starts empty, so submit refuses
     * until at least one city is picked.
     */
    private ArrayList selectedIntentions = new ArrayList();
    /**
     * Stays null until fetchBudgetList succeeds, with the same retry-on-tap behaviour as
     * intentionCities.
     */
    private ArrayList budgetList;
    /**
     * An empty string means no budget is chosen, and submit stops with a toast in that case.
     */
    private String budgetValue = "";

    /**
     * Its background turns green or yellow depending on status, and statusText is shown only in
     * the yellow case.
     */
    private LinearLayout statusLayout;
    private TextView statusText;

    /**
     * Optional contact fields, except that submit requires email. After a successful submit, only
     * whether each one was filled is reported to analytics.
     */
    private EditTextWithDel wechatInput;
    private EditTextWithDel lineInput;
    private EditTextWithDel emailInput;

    // 用户状态（为 2 时需要填写验证码）
    private int status = -1;
    // 已保存手机号
    private String savedPhone = "";
    // 已保存国际区号
    private String savedNationCode = "";

    /**
     * The text of this view, not nationCodeIndex, is the nation code that is validated, compared
     * with the saved one, sent with the SMS request and submitted.
     */
    private TextView nationCodeText;
    /**
     * Verification code row. Its visibility is decided in applyProfile and in
     * refreshCodeVisibility.
     */
    private LinearLayout codeLayout;
    /**
     * Disabled while the resend countdown runs, and its text shows the seconds left.
     */
    private TextView codeButton;
    private EditTextWithDel verifyCodeInput;
    private EditTextWithDel nameInput;
    private EditTextWithDel phoneInput;
    private Button submitButton;
    private TextView agreementText;

    // 选择意向城市的自定义下拉菜单
    private ChoiceSelectPopup intentionPicker = null;
    // 选择预算的自定义下拉菜单
    private ChoiceSelectPopup budgetPicker = null;
    // 区号选择的自定义下拉菜单
    private ChoiceSelectPopup nationCodePicker = null;
    // 重发验证码倒计时
    private CountDownTimer resendTimer = null;

    /**
     * 加载用户已保存的信息，自动填充到表单
     */
    private void loadSavedProfile() {
        // Profile loading is asynchronous. If signing fails nothing happens, and the form keeps
        // its defaults with no saved phone, so the code row stays required.
        AuthProvider.requestSign(new SignCallback() {
            @Override
            public void onFailure() {

            }

            // The token from a successful sign is used both to compute the signature and as a
            // header.
            @Override
            public void onSuccess(String token) {
                // One timestamp string in milliseconds feeds both the signature and the request
                // header, so the two match.
                String headTimeStr = "" + System.currentTimeMillis();
                // The body passed to sign is null because the profile request is a GET with no
                // body.
                String sign = AuthProvider.sign(null, token, headTimeStr);
                // Must run after init, because the response writes straight into the views.
                applyProfile(sign, headTimeStr, token);
            }
        });


    }

    /**
     * Builds an EstateApi client carrying the signature, app key, timestamp and token as
     * parameters, then fetches the profile. A response with no data changes nothing, and errors
     * are ignored, so the form simply stays unfilled.
     */
    private void applyProfile(String sign, String timeStr, String token) {
        EstateApi apiService = ApiClient.createServiceWithParams(EstateApi.class, null, sign, AuthProvider.getAppKey(), timeStr, token);
        apiService.getUserProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    // Not an override: onNext casts the raw item and calls this method.
                    public void onResponse(BaseV2Response<UserV7Profile> milkResp) {

                        // If the response or its data is null, every field and the status remain
                        // as init left them.
                        if (milkResp != null) {
                            UserV7Profile data = milkResp.getData();
                            if (data != null) {
                                // 用户姓名、区号、手机号、意向城市、预算、微信、LINE、邮箱
                                nameInput.setText(data.getName());
                                // Calling setText on phoneInput just below fires the TextWatcher,
                                // which runs refreshCodeVisibility while the saved values are
                                // still the old ones. The code row is therefore set again
                                // explicitly further down.
                                nationCodeText.setText(data.getNation_code());
                                phoneInput.setText(data.getInquiry_phone());
                                // Each element is treated as a ProvinceLabelValue; the values go
                                // into selectedIntentions and the labels are joined for display.
                                ArrayList provinceList = data.getProvince();
                                // 如果意向城市不为空，则显示
                                if (provinceList != null && provinceList.size() > 0) {
                                    // 多选收集到一个列表中
                                    ArrayList intentionList = new ArrayList();
                                    // Example: labels "A" and "B" build "A, B, ", and cutting the
                                    // last two characters leaves "A, B". The size check above
                                    // guarantees the trailing ", " exists.
                                    String label = "";
                                    for (int i = 0; i < provinceList.size(); i++) {
                                        // The values are kept in the same order as the labels, so
                                        // the picker preselects exactly what is displayed.
                                        intentionList.add(((ProvinceLabelValue) provinceList.get(i)).getValue());
                                        label += ((ProvinceLabelValue) provinceList.get(i)).getLabel() + ", ";
                                    }
                                    // 用于传递给弹窗组件，以标记已选中的选项
                                    selectedIntentions = intentionList;
                                    // 最终展示在输入框的文本
                                    label = label.substring(0, label.length() - 2);
                                    intentionText.setText(label);
                                } else {
                                    // 清空内容
                                    intentionText.setText("");
                                    selectedIntentions = new ArrayList();
                                }

                                // A missing budget clears both the label and budgetValue, so the
                                // user must pick one before submitting.
                                BudgetLabelValue budget = data.getBudget();
                                if (budget != null) {
                                    budgetText.setText(budget.getLabel());
                                    // 转换成字符串
                                    budgetValue = budget.getValue() + "";
                                } else {
                                    budgetText.setText("");
                                    budgetValue = "";
                                }

                                wechatInput.setText(data.getWechat());
                                lineInput.setText(data.getLine());
                                emailInput.setText(data.getEmail());
                                // 用户已保存的手机号、国际区号
                                savedPhone = data.getInquiry_phone();
                                savedNationCode = data.getNation_code();
                                // Looks up the saved code in nationCodes. If it is not one of the
                                // listed codes, nationCodeIndex stays -1 while the text view still
                                // shows the saved code.
                                if (!TextUtils.isEmpty(savedNationCode)) {
                                    // 用已保存的手机国际区号
                                    nationCodeIndex = -1;
                                    for (int i = 0; i < nationCodes.length; i++) {
                                        if (savedNationCode.equals(nationCodes[i])) {
                                            nationCodeIndex = i;
                                            break;
                                        }
                                    }
                                } else {
                                    // 默认初始值
                                    nationCodeIndex = 0;
                                    // With no saved code, the text field falls back to the first
                                    // entry and the index is reset to match it.
                                    nationCodeText.setText(nationCodes[nationCodeIndex]);
                                }
                                // 验证码 输入区域的展示逻辑，根据手机号字段是否填写（已保存的手机号）
                                if (!TextUtils.isEmpty(savedPhone) && !TextUtils.isEmpty(savedNationCode)) {
                                    // 手机号已填写，隐藏验证码区域，清空输入框
                                    codeLayout.setVisibility(View.GONE); // 隐藏
                                    verifyCodeInput.setText(""); // 清空验证码输入框
                                } else {
                                    // 展示验证码区域，清空输入框
                                    codeLayout.setVisibility(View.VISIBLE);
                                    verifyCodeInput.setText("");
                                }

                                // Kept in a field because refreshCodeVisibility and the submit
                                // check branch on it.
                                status = data.getStatus();
                                int statusCode = data.getStatus();
                                // Status 0 or 1 gives a green background with no status text.
                                // Status 2 shows the code row and the yellow status text even when
                                // a phone number is saved. Any other value leaves the status views
                                // as they were.
                                switch (statusCode) {
                                    case 0:
                                    case 1:
                                        // 绿色背景，隐藏状态文本
                                        statusLayout.setBackground(getDrawable(R.drawable.tv_corner_bg_green_10));
                                        statusText.setVisibility(View.GONE);
                                        break;
                                    case 2:
                                        // 展示验证码区域
                                        codeLayout.setVisibility(View.VISIBLE);
                                        verifyCodeInput.setText("");
                                        // 展示状态文本
                                        statusLayout.setBackground(getDrawable(R.drawable.tv_corner_bg_yellow));
                                        statusText.setVisibility(View.VISIBLE);
                                        break;
                                }

                            }
                        }

                    }

                    // The subscriber is raw, so each item arrives as Object and is cast to the
                    // expected response type.
                    @Override
                    public void onNext(Object o) {
                        onResponse((BaseV2Response<UserV7Profile>) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // A failed profile request is silently ignored, and the form stays editable
                    // with its defaults.
                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
    }

    /**
     * 校验手机号
     */
    private boolean isValidPhone(String phoneNumber) {
        // The rule depends on the code currently shown. With "+86" the number must be exactly 11
        // characters, so a 10 character entry fails. Any other code accepts any non-blank text.
        if ("+86".equals(nationCodeText.getText().toString().trim())) {
            return phoneNumber.length() == 11;
        } else {
            return !TextUtils.isEmpty(phoneNumber.toString().trim());
        }
    }

    /**
     * 发送短信验证码
     */
    private void sendSmsCode(com.jalvedor.app.Sushi.RequestEntity.CommonSnsCodeReq req, String sign, String timestamp) {
        // The sign and timestamp come from RequestHelper and were computed over the JSON of this
        // same req. They are sent together with the app key.
        AuthApi authApi = ApiClient.createService(AuthApi.class);
        authApi.sendSnsCaptcha(req, RequestHelper.getAppKey(), timestamp, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    public void onResponse(CommonV3Resp registerResp) {
                        Log.d("Token", "Succeeded." + registerResp.getCode());
                        // Only code 200 counts as success. It shows a toast, calls Tracker,
                        // disables the button and starts the countdown.
                        if (registerResp.getCode() == 200) {
                            AppUtils.showToast(ContactV4Activity.this, getString(R.string.register_send_code_success));

                            Tracker.track(ContactV4Activity.this, 1);

                            // 禁用按钮
                            codeButton.setEnabled(false);
                            // 开始倒计时
                            startResendCountdown();
                        } else {
                            // When the server sends no message, a fallback resource string is
                            // shown instead.
                            String message = TextUtils.isEmpty(
                                    registerResp.getMessage()
                            ) ? getString(R.string.register_frequent_login) : registerResp.getMessage();
                            showToast(message);
                            phoneInput.requestFocus();
                        }
                    }

                    // onCompleted runs after onNext. On success the countdown has already set
                    // resendTimer, so the button stays disabled. On a non-200 response resendTimer
                    // is still null, so the button is restored.
                    @Override
                    public void onCompleted() {
                        // 恢复按钮到初始状态并启用
                        if (resendTimer == null) {
                            codeButton.setEnabled(true);
                            codeButton.setText(getString(R.string.send_a_verification_code));
                        }
                    }

                    // A transport error skips onCompleted, so the button must be restored here as
                    // well.
                    @Override
                    public void onError(Throwable throwable) {
                        Log.e("doRegister ERROR", String.valueOf(throwable.getLocalizedMessage()));
                        showToast(getString(R.string.register_frequent_login));
                        phoneInput.requestFocus();

                        // 恢复按钮到初始状态并启用
                        codeButton.setEnabled(true);
                        codeButton.setText(getString(R.string.send_a_verification_code));
                    }

                    @Override
                    public void onNext(Object o) {
                        onResponse((CommonV3Resp) o);
                    }
                });
    }

    /**
     * 开始倒计时
     * 发送短信验证码
     */
    private void startResendCountdown() {
        // 60 秒倒计时，每 1 秒触发一次
        CountDownTimer timer = new CountDownTimer(60000, 1000) {
            // Integer division floors the remaining time. For example, 42500 ms left shows "42"
            // followed by the suffix resource.
            @Override
            public void onTick(long millisUntilFinished) {
                // 实时更新按钮文本
                codeButton.setText(millisUntilFinished / 1000 + getString(R.string.s_after_resending));
            }

            // Clearing resendTimer lets a later sendSmsCode see that no countdown is running and
            // restore the button in onCompleted.
            @Override
            public void onFinish() {
                // 倒计时结束，恢复按钮文本和点击状态
                codeButton.setText(R.string.send_a_verification_code);
                codeButton.setEnabled(true); // 允许用户重新点击
                resendTimer = null;
            }
        };
        // 启动倒计时
        resendTimer = timer;
        // The timer is stored before it starts, so onDestroy can cancel it even during the first
        // tick.
        timer.start();
    }

    /**
     * 提交咨询表单
     */
    private void submitInquiry(String nation_code, String name, String phone, String province, String budget) {
        // This analytics event fires on every submit attempt, before the result is known.
        MobclickAgent.onEvent(this, "UserDidInquire");

        // The dialog cannot be cancelled by the user. It is dismissed on error, on a failed
        // response, or after a successful one.
        final ProgressDialog progress = new ProgressDialog(this, 0);
        progress.setMessage("提交中");
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
        // The code is read even when the code row is hidden; in that case it is sent as an empty
        // string.
        String code = verifyCodeInput.getText().toString().trim();
        ContactUsCommonReq req = new ContactUsCommonReq();
        req.setNation_code(nation_code);
        req.setCode(code);
        req.setName(name);
        req.setPhone(phone);
        // The fields this form does not collect are set to null explicitly.
        req.setMessage(null);
        req.setReason(null);
        // 邮箱、微信、LINE、form、
        req.setEmail(emailInput.getText().toString().trim());
        req.setWechat(wechatInput.getText().toString().trim());
        req.setForm(form);
        req.setLine(lineInput.getText().toString().trim());
        // 预算
        req.setBudget(budgetValue);
        // 意向
        req.setIntention(selectedIntentions);
        // Every inquiry from this screen is sent with scene "sale" and is_grabbing true.
        req.setScene("sale");
        req.setIs_grabbing(true);
        req.setEstate_id(null);
        req.setAgent_id(null);
        req.setArrival_at(null);
        req.setQualification(null);
        req.setIs_in_japan(null);
        req.setCountry(null);
        // The sale id is only attached when the launching intent supplied one. TextUtils.isEmpty
        // also treats a null extra as empty.
        if (!TextUtils.isEmpty(saleId)) {
            // 销售ID
            req.setSale_id(saleId);
        }

        // Unlike the profile request, this call uses the stored login token rather than a computed
        // signature.
        RoomApi apiService = ApiClient.createService(RoomApi.class, AppPrefs.getToken(this));
        apiService.storeContactUsInquiry(req, "application/json")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        Log.e(TAG, "onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ErrorHandler reports the failure first, then the dialog is closed so the
                        // user can try again.
                        ErrorHandler.handleError(ContactV4Activity.this, e);
                        if (progress != null && progress.isShowing()) {
                            progress.dismiss();
                        }
                    }

                    public void onResponse(HomeConsultResp resp) {

                        // Only code 200 counts as success. It shows a toast, logs analytics, and
                        // closes the screen with finish.
                        if (resp != null && 200 == resp.getCode()) {
                            // Success
                            showToast(getString(R.string.msg_send_success));

                            // 埋点
                            MobclickAgent.onEvent(ContactV4Activity.this, "Inquire_Tab", name + "-" + phone);
                            // 埋点参数
                            HashMap<String, String> params = new HashMap<>();
                            // params and bundle receive the same flags, one per optional field:
                            // "1" if filled and "0" if blank. For example, only an email filled
                            // gives wechat=0, LINE=0, email=1. The contents themselves are never
                            // sent to analytics.
                            Bundle bundle = new Bundle();
                            if (TextUtils.isEmpty(wechatInput.getText().toString().trim())) {
                                // wechat未填写
                                params.put("wechat", "0");
                                bundle.putString("wechat", "0");
                            } else {
                                // 填写
                                params.put("wechat", "1");
                                bundle.putString("wechat", "1");
                            }
                            if (TextUtils.isEmpty(lineInput.getText().toString().trim())) {
                                // LINE未填写
                                params.put("LINE", "0");
                                bundle.putString("LINE", "0");
                            } else {
                                // 填写
                                params.put("LINE", "1");
                                bundle.putString("LINE", "1");
                            }
                            if (TextUtils.isEmpty(emailInput.getText().toString().trim())) {
                                // email未填写
                                params.put("email", "0");
                                bundle.putString("email", "0");
                            } else {
                                // 填写
                                params.put("email", "1");
                                bundle.putString("email", "1");
                            }

// Obtain the FirebaseAnalytics instance.
                            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(ContactV4Activity.this);
                            // The same presence flags go to Firebase Analytics under
                            // "inquiry_success_popup" and, on the next line, to the other
                            // analytics agent.
                            mFirebaseAnalytics.logEvent("inquiry_success_popup", bundle);
// 埋点
                            MobclickAgent.onEvent(ContactV4Activity.this, "Success_Popup", params);

                            // Screens opened from the sale card log one extra event, with the form
                            // string as its value.
                            if (form.equals("android_home_sale")) {
                                // 埋点：从销售卡进入的
                                MobclickAgent.onEvent(ContactV4Activity.this, "android_home_sale", form);
                            }
                            // 关闭页面
                            finish();
                        } else {
                            // Error
                            String message = TextUtils.isEmpty(
                                    resp.getMessage()
                            ) ? getString(R.string.err_send_inquire) : resp.getMessage();
                            showToast(message);
                            if (progress != null && progress.isShowing()) {
                                progress.dismiss();
                            }
                        }

                        // This covers the success path. The isShowing check avoids a second
                        // dismiss when the failure branch already closed the dialog.
                        if (progress != null && progress.isShowing()) {
                            progress.dismiss();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onResponse((HomeConsultResp) o);
                    }
                });
    }

    /**
     * 验证码输入区域的展示逻辑，根据手机号和区号是否与已保存的一致
     */
    private void refreshCodeVisibility(String phone) {
        // Decides the code row from the saved profile. No saved phone or code: the row is shown
        // with a green background. The current phone and code match the saved ones: the row is
        // hidden unless status is 2. They differ: the row is shown. Example: saved phone X with
        // status 1 hides the row, editing one digit shows it, and restoring X hides it again.
        if (!TextUtils.isEmpty(savedPhone) && !TextUtils.isEmpty(savedNationCode)) {
            if (!TextUtils.isEmpty(savedPhone)) {
                if (savedPhone.equals(phone) && savedNationCode.equals(nationCodeText.getText().toString().trim())) {
                    // 与保存的相同
                    codeLayout.setVisibility(View.GONE);
                    // A matching number with status 2 still needs a code, with the same yellow
                    // state that applyProfile sets.
                    switch (status) {
                        case 0:
                        case 1:
                            statusLayout.setBackground(getDrawable(R.drawable.tv_corner_bg_green_10));
                            statusText.setVisibility(View.GONE);
                            break;
                        case 2:
                            codeLayout.setVisibility(View.VISIBLE);
                            verifyCodeInput.setText("");
                            statusLayout.setBackground(getDrawable(R.drawable.tv_corner_bg_yellow));
                            statusText.setVisibility(View.VISIBLE);
                            break;
                    }
                } else {
                    // 与保存的不同，展示验证码区域
                    codeLayout.setVisibility(View.VISIBLE);
                    verifyCodeInput.setText("");
                    statusLayout.setBackground(getDrawable(R.drawable.tv_corner_bg_green_10));
                    statusText.setVisibility(View.GONE);
                }
                // The code input is cleared on every call in the saved branch. Since the phone
                // watcher calls this on each keystroke, editing the phone erases a typed code.
                verifyCodeInput.setText("");
            }
            return;
        }
        // 没有保存，展示验证码区域
        codeLayout.setVisibility(View.VISIBLE);
        verifyCodeInput.setText("");
        statusLayout.setBackground(getDrawable(R.drawable.tv_corner_bg_green_10));
        statusText.setVisibility(View.GONE);
    }

    /**
     * 初始化视图组件及监听器
     */
    private void init() {

        // All view lookups and listeners must exist before loadSavedProfile runs, because the
        // profile response writes into these fields.
        statusLayout = (LinearLayout) findViewById(R.id.statusLayout);
        statusText = (TextView) findViewById(R.id.statusText);

        wechatInput = (EditTextWithDel) findViewById(R.id.et_wechat);
        lineInput = (EditTextWithDel) findViewById(R.id.et_line);
        emailInput = (EditTextWithDel) findViewById(R.id.et_email);

        nationCodeText = (TextView) findViewById(R.id.tv_nationCode);
        // nationCodeIndex is 0 here, so the first listed code is shown until a profile or a pick
        // changes it.
        nationCodeText.setText(nationCodes[nationCodeIndex]);
        nationCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // onCreate already built the list, so this branch only runs if it was cleared, and
                // that click opens nothing.
                if (nationCodeItems == null) {
                    buildNationCodeItems();
                } else {
                    if (nationCodePicker == null) {
                        // The picker is created once and then reused; its callback writes both the
                        // index and the shown text.
                        nationCodePicker = new ChoiceSelectPopup(ContactV4Activity.this, nationCodeItems, 1);
                        nationCodePicker.setCallback(new ChoiceSelectPopup.ChoiceSelectCallback() {
                            @Override
                            public void onSelected(ArrayList values, ArrayList labels) {

                                // indexOfNationCode returns 0 for a value that is not in
                                // nationCodes.
                                nationCodeIndex = indexOfNationCode((String) values.get(0));
                                nationCodeText.setText((String) values.get(0));

                                // Changing the nation code can turn a saved-number match into a
                                // mismatch or back again, so the code row is re-evaluated.
                                refreshCodeVisibility(phoneInput.getText().toString().trim());
                            }
                        });
                    }

                    nationCodePicker.show();
                    // Preselects whatever code is currently shown, which may have come from the
                    // profile.
                    nationCodePicker.selectItem(nationCodeText.getText().toString().trim());
                }

            }
        });

        intentionText = (TextView) findViewById(R.id.tv_intention);
        budgetText = (TextView) findViewById(R.id.tv_budget);

        intentionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If the cities have not arrived yet, the tap starts a new fetch and opens
                // nothing; the user has to tap again after the data lands.
                if (intentionCities == null) {
                    fetchIntentionCities();
                } else {
                    if (intentionPicker == null) {
                        // Built once from the list available at that moment. Later fetches replace
                        // intentionCities but not this picker's items.
                        intentionPicker = new ChoiceSelectPopup(ContactV4Activity.this, intentionCities, 3);
                        intentionPicker.setCallback(new ChoiceSelectPopup.ChoiceSelectCallback() {
                            @Override
                            public void onSelected(ArrayList values, ArrayList labels) {
                                // An empty selection clears both the stored values and the display
                                // text, which then blocks submit.
                                if (labels != null && labels.size() > 0) {
                                    // 用于提交请求
                                    selectedIntentions = values;

                                    String _selectedLabel = "";
                                    for (int i = 0; i < labels.size(); i++) {
                                        // Joined the same way as in applyProfile, so ["A","B"]
                                        // shows "A, B".
                                        _selectedLabel += (String) labels.get(i) + ", ";
                                    }
                                    _selectedLabel = _selectedLabel.substring(0, _selectedLabel.length() - 2);
                                    intentionText.setText(_selectedLabel);
                                } else {
                                    // 清空
                                    selectedIntentions = new ArrayList();
                                    intentionText.setText("");
                                }
                            }
                        });
                    }

                    intentionPicker.show();
                    // Called after show so the previous choice, including one loaded from the
                    // profile, is marked.
                    intentionPicker.setSelectedItems(selectedIntentions);
                }
            }
        });
        budgetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same lazy pattern as the intention field: no list means fetch now and show
                // nothing.
                if (budgetList == null) {
                    fetchBudgetList();
                } else {
                    if (budgetPicker == null) {
                        budgetPicker = new ChoiceSelectPopup(ContactV4Activity.this, budgetList, 1);
                        budgetPicker.setCallback(new ChoiceSelectPopup.ChoiceSelectCallback() {
                            @Override
                            public void onSelected(ArrayList values, ArrayList labels) {
                                // 输入框显示
                                budgetText.setText((String) labels.get(0));
                                // 用于提交请求
                                budgetValue = (String) values.get(0);
                            }
                        });
                    }

                    budgetPicker.show();
                    // budgetValue may have been set from the profile, so the saved budget is
                    // preselected.
                    budgetPicker.selectItem(budgetValue);
                }

            }
        });
        codeLayout = (LinearLayout) findViewById(R.id.codeLayout);

        codeButton = (TextView) findViewById(R.id.tv_send_code);
        verifyCodeInput = (EditTextWithDel) findViewById(R.id.et_verify_code);
        nameInput = (EditTextWithDel) findViewById(R.id.et_name);
        phoneInput = (EditTextWithDel) findViewById(R.id.et_phone);

        submitButton = (Button) findViewById(R.id.btn_submit);
        // 提交留资信息
        submitButton.setOnClickListener(new View.OnClickListener() {
            // Checks run in order: phone present, phone valid for the shown code, code rule,
            // intention chosen, budget chosen, email present. The first failure shows a toast and
            // stops.
            @Override
            public void onClick(View v) {
                String phoneNumber = phoneInput.getText().toString().trim();

                if (TextUtils.isEmpty(phoneNumber)) {
                    showToast(ContactV4Activity.this.getString(R.string.hint_phone));
                    return;
                }
                if (!isValidPhone(phoneNumber)) {
                    showToast(getString(R.string.invalid_phone_number));
                    return;
                }

                String _verifyCode = verifyCodeInput.getText().toString().trim();
                String _noticeCode = nationCodeText.getText().toString().trim();
                String _notice = phoneInput.getText().toString().trim();
                String _emailInput = emailInput.getText().toString().trim();
                // A code is required unless the phone and nation code both equal the saved ones
                // and status is not 2.
                if (!TextUtils.isEmpty(savedPhone) && !TextUtils.isEmpty(savedNationCode)) {
                    // 与保存的相同
                    if (savedPhone.equals(_notice) && savedNationCode.equals(_noticeCode)) {
                        if (status == 2) {
                            if (TextUtils.isEmpty(_verifyCode)) {
                                showToast(ContactV4Activity.this.getString(R.string.hint_code));
                                return;
                            }
                        }
                    } else {
                        // 与保存的不同，必须填验证码
                        if (TextUtils.isEmpty(_verifyCode)) {
                            showToast(ContactV4Activity.this.getString(R.string.hint_code));
                            return;
                        }
                    }
                } else {
                    // 没有保存，必须填验证码
                    if (TextUtils.isEmpty(_verifyCode)) {
                        showToast(ContactV4Activity.this.getString(R.string.hint_code));
                        return;
                    }
                }

                // 意向必选
                if (selectedIntentions == null || selectedIntentions.size() <= 0) {
                    // At least one intention value is required; selectedIntentions never being
                    // null here follows from every assignment above.
                    showToast(getString(R.string.msg_please_select_intention_property));
                    return;
                }
                // 预算必选
                if (TextUtils.isEmpty(budgetValue)) {
                    showToast(getString(R.string.msg_select_budget));
                    return;
                }
                // 邮箱必填
                if (TextUtils.isEmpty(_emailInput)) {
                    // Email is the only contact field that is required; wechat and LINE may stay
                    // blank.
                    showToast(getString(R.string.msg_input_email));
                    return;
                }

                // The nation code, name and phone are passed as trimmed text from the views. The
                // request itself is assembled inside submitInquiry from the fields.
                submitInquiry(
                        ContactV4Activity.this.nationCodeText.getText().toString().trim(),
                        ContactV4Activity.this.nameInput.getText().toString().trim(),
                        ContactV4Activity.this.phoneInput.getText().toString().trim(),
                        "",
                        consultType
                );
            }
        });

        // Only afterTextChanged acts. Each edit, including setText calls from applyProfile, reruns
        // refreshCodeVisibility with the trimmed phone.
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 传递经过trim处理的字符串
                refreshCodeVisibility(s.toString().trim());
            }
        });

        // The button only starts the flow; validation and disabling happen later in prepareSmsCode
        // and sendSmsCode.
        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prepareSmsCode();
            }
        });

        agreementText = (TextView) findViewById(R.id.tv_agreement);
        // 根据来源展示不同的协议文案
        if ("android_home_sale".equals(form)) {
            // 来自于销售卡
            String agreement = getString(R.string.by_submitted_you_agree_to_our_s);
            String personalInfoLink = "<font color=\"#F8625C\">" + getString(R.string.use_of_personal_information) + "</font>";
            agreementText.setText(Html.fromHtml(agreement + personalInfoLink));
        } else {
            // 不是来自于销售卡
            String agreement = getString(R.string.by_submitted_you_agreed_to_our_use_of_your);
            String personalInfoLink = "<font color=\"#F8625C\">" + getString(R.string.use_of_personal_information) + "</font>";
            agreementText.setText(Html.fromHtml(agreement + personalInfoLink));
        }
    }

    /**
     * 获取预算选项列表
     */
    private void fetchBudgetList() {
        // Stores the response data in budgetList. Errors are ignored, so the list stays null and
        // the next tap on the budget field fetches again.
        ApiService mediationService = ApiClient.createService(ApiService.class, AppPrefs.getToken(this));
        mediationService.getBudgetList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    public void onResponse(BudgetListResp resp) {
                        // Logs the whole response at error level; a null response would fail on
                        // toString before budgetList is set.
                        Log.e(TAG, resp.toString());
                        budgetList = resp.getData();
                    }

                    @Override
                    public void onNext(Object o) {
                        onResponse((BudgetListResp) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
    }

    /**
     * 获取意向城市列表
     */
    private void fetchIntentionCities() {
        // Same pattern for cities: the data goes into intentionCities, errors leave it null, and a
        // later tap retries.
        ApiService mediationService = ApiClient.createService(ApiService.class, AppPrefs.getToken(this));
        mediationService.getIntentionCities().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    public void onResponse(IntentionCityResp resp) {
                        Log.e(TAG, resp.toString());
                        intentionCities = resp.getData();
                    }

                    @Override
                    public void onNext(Object o) {
                        onResponse((IntentionCityResp) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
    }

    /**
     * Makes a new list on every call, one ChoiceItemData per code with an identical label and
     * value, so a pick returns the code string itself.
     */
    private void buildNationCodeItems() {
        // ["+86", "+852", "+853", "+886", "+81", "+82", "+60", "+65", "+66", "+61", "+1", "+44", "+49", "+33", "+34", "+39"]
        nationCodeItems = new ArrayList();
        for (int i = 0; i < nationCodes.length; i++) {
            ChoiceItemData data = new ChoiceItemData();
            data.setLabel(nationCodes[i]);
            data.setValue(nationCodes[i]);
            nationCodeItems.add(data);
        }
    }

    /**
     * Validates the phone with the same rules as submit, builds a request with purpose "inquiry",
     * signs its JSON, and only then sends it. The button is not disabled until the server accepts
     * the request.
     */
    private void prepareSmsCode() {
        // 检查手机号码是否合法
        String phoneNumber = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(getString(R.string.hint_phone));
            return;
        }
        if (!isValidPhone(phoneNumber)) {
            showToast(getString(R.string.invalid_phone_number));
            return;
        }
        // 发送验证码请求
        com.jalvedor.app.Sushi.RequestEntity.CommonSnsCodeReq req = new CommonSnsCodeReq(nationCodeText.getText().toString().trim(), phoneNumber, "inquiry");
        // 执行请求
        RequestHelper.requestSign(new Gson().toJson(req), new ResultCallback() {
            @Override
            public void onFailure() {
                // A signing failure shows the same message as a send failure and restores the
                // button.
                showToast(getString(R.string.register_frequent_login));
                phoneInput.requestFocus();
                // 恢复按钮到初始状态并启用
                codeButton.setEnabled(true);
                codeButton.setText(getString(R.string.send_a_verification_code));
            }

            @Override
            public void onMessage(String err) {
            }

            @Override
            public void onSuccess(String sign, String timestamp) {
                // req is effectively final, so the callback sends exactly the request that was
                // signed.
                sendSmsCode(req, sign, timestamp);
            }
        });
    }

    /**
     * Linear search over nationCodes: "+1" gives 10, and a code not in the list gives 0.
     */
    private int indexOfNationCode(String s) {
        for (int i = 0; i < nationCodes.length; i++) {
            if (s.equals(nationCodes[i])) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 加载页面布局，读取来源参数并初始化
     *
     * @param paramBundle 如果之前已初始化，用于重新初始化的Activity数据Bundle，否则为null
     */
    @Override
    protected void onCreate(Bundle paramBundle) {
        // Order matters: layout, then extras and title, then the lists, then init, then the
        // profile, since each step uses what the one before set.
        super.onCreate(paramBundle);
        // 页面文件
        setContentView(R.layout.activity_contact_v4);
        // 记录是咨询的类型
        consultType = getString(R.string.buying_m_inquiry);

        if (getSupportActionBar() != null) {
            // 不显示返回箭头
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            // 隐藏Action Bar
            getSupportActionBar().hide();
        }


        // 顶部控件
        backButton = (ImageView) findViewById(R.id.icon_left);
        titleText = (TextView) findViewById(R.id.tv_title_top);
        saleNameText = (TextView) findViewById(R.id.sale_name);
        saleLayout = (LinearLayout) findViewById(R.id.saleLayout);
        // 返回箭头
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                ContactV4Activity.this.finish();
            }
        });

        // Missing extras come back as null: a null form is replaced by the default below, and a
        // null saleId is skipped at submit.
        Intent _intent = getIntent();

        if (_intent != null) {
            // 获取参数 来源
            form = _intent.getStringExtra("form");
            // 获取参数 销售ID
            saleId = _intent.getStringExtra("saleId");
            // 获取参数 销售名称
            saleName = _intent.getStringExtra("saleName");
        }
        // 根据来源展示不同的标题和销售信息（从销售卡进入的，展示销售信息）
        if (TextUtils.isEmpty(form)) {
            // Without a source, the default form string is used, and it is also what the request
            // sends.
            form = "android_home_bottom";
            // 设置标题
            setTitle(getString(R.string.buying_inquiry_immigration_inquiry));
        } else {
            // 设置标题
            setTitle(getString(R.string.wants_to_go));
            titleText.setText(getString(R.string.wants_to_go));
            // 是否是来自于销售卡的展示
            if (form.equals("android_home_sale")) {
                // 来自于销售卡
                if (!TextUtils.isEmpty(form)) {
                    // The sale card is shown only for the sale-card source, with the sale name
                    // taken from the intent.
                    saleLayout.setVisibility(View.VISIBLE);
                    saleNameText.setText(saleName);
                    // 标题
                    setTitle(getString(R.string.financial_planning_appointment));
                    titleText.setText(getString(R.string.financial_planning_appointment));
                } else {
                    // 不显示
                    saleLayout.setVisibility(View.GONE);
                }
            } else {
                // 不显示
                saleLayout.setVisibility(View.GONE);
            }
        }

        // Tracker is called with 0 when the screen opens and with 1 when a code is sent. After
        // this, onCreate builds the code list, fetches cities and budgets, runs init and loads the
        // profile, in that order.
        Tracker.track(this, 0);

        // 初始化国际区号列表字段
        buildNationCodeItems();
        // 获取意向城市列表
        fetchIntentionCities();
        // 获取预算列表
        fetchBudgetList();

        // 初始化视图
        init();

        // 加载个人信息保存到UI
        loadSavedProfile();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks and onFinish from writing to the button after the screen is
        // destroyed.
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
        // The home item closes the screen with a slide animation and consumes the event; any other
        // item goes to the superclass.
        switch (paramMenuItem.getItemId()) {
            default:
                break;
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                return true;
        }
        return super.onOptionsItemSelected(paramMenuItem);
    }
}
