/*
 * Signs a user in by phone number, with either an SMS code the screen first requests or a
 * password, or hands the login off to the WeChat SDK. Each network call runs on Rx's IO scheduler,
 * reports back on the main thread, and is held in one CompositeSubscription that onDestroy
 * unsubscribes. A successful phone login writes the token, region and phone to PrefsStore and
 * calls onLoggedIn. A WeChat login completes in other activities and is noticed here through the
 * static returnToMain flag, which onResume checks. onLoggedIn either gives RESULT_OK to a booking
 * caller or brings MainActivity forward, and then finishes.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.jalvedor.app.Sushi.Models.CommonV3Resp;
import com.jalvedor.app.Sushi.Models.UserTokenResp;
import com.jalvedor.app.Sushi.Models.WeChatV3Token;
import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.RequestEntity.CommonSnsCodeReq;
import com.jalvedor.app.Sushi.RequestEntity.LoginBySnsCodeReq;
import com.jalvedor.app.Sushi.RequestEntity.PasswordLoginReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import app.api.AuthApi;
import app.util.ApiClient;
import app.util.ErrorHandler;
import app.util.PrefsStore;
import app.util.ToastUtil;
import auth.AuthProvider;

import java.util.UUID;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/** Login screen: phone number with an SMS code or a password, or WeChat (finished in WXEntryActivity). */
public class LoginActivity extends BaseActivity {
    /** Set by WXEntryActivity / WeChatBindPhoneActivity once a WeChat login stored its token. */
    public static boolean returnToMain = false;
    /** The state of the last WeChat login request, new for each one; WXEntryActivity.onResp checks it. */
    public static String wxState;

    /**
     * Every request started through subscribe() is added here, so one unsubscribe in onDestroy
     * stops all pending callbacks before the views are gone.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private EditText regionInput, phoneInput, codeInput, passwordInput;
    private RadioButton codeModeButton, passwordModeButton;
    private Button sendCodeButton;
    private View form, progress, codeLayout, passwordLayout;
    /**
     * Stays null until a code was sent successfully, which is why onDestroy checks it before
     * cancelling.
     */
    private CountDownTimer countDown;
    /** Started by ApiRequests.redirectToBookingLogin, which waits for RESULT_OK. */
    private boolean isBooking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle(R.string.login_title);
        if (savedInstanceState == null) returnToMain = false; // a fresh screen ignores a stale flag
        // Absent extra means an ordinary login that ends by returning to MainActivity.
        isBooking = getIntent().getBooleanExtra("isBooking", false);

        form = findViewById(R.id.login_form);
        progress = findViewById(R.id.login_progress);
        codeLayout = findViewById(R.id.layout_code_login);
        passwordLayout = findViewById(R.id.layout_password_login);
        regionInput = findViewById(R.id.tvNationCode);
        phoneInput = findViewById(R.id.et_phone);
        codeInput = findViewById(R.id.ed_code);
        passwordInput = findViewById(R.id.password);
        sendCodeButton = findViewById(R.id.getCode);
        codeModeButton = findViewById(R.id.rb_code_login);
        passwordModeButton = findViewById(R.id.rb_password_login);

        codeModeButton.setOnClickListener(v -> showCodeMode(true));
        passwordModeButton.setOnClickListener(v -> showCodeMode(false));
        sendCodeButton.setOnClickListener(v -> sendCode());
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
        findViewById(R.id.wechat_login).setOnClickListener(v -> loginWithWeChat());
        // Code mode is the default. login() picks its request from codeModeButton's checked state,
        // so the radio state and the visible layout must always be set together.
        showCodeMode(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A WeChat login finishes in another activity, so when the user comes back with the flag
        // set, this screen closes the same way as after a phone login.
        if (returnToMain) onLoggedIn();
    }

    @Override
    protected void onDestroy() {
        subscriptions.unsubscribe();
        if (countDown != null) countDown.cancel();
        super.onDestroy();
    }

    /**
     * Both radio buttons are set by hand, so exactly one is checked and exactly one of the two
     * input layouts is visible.
     */
    private void showCodeMode(boolean code) {
        codeModeButton.setChecked(code);
        passwordModeButton.setChecked(!code);
        codeLayout.setVisibility(code ? View.VISIBLE : View.GONE);
        passwordLayout.setVisibility(code ? View.GONE : View.VISIBLE);
    }

    /**
     * Trimmed region code, or +86 when the field is blank. phone() and every request read it
     * through here.
     */
    private String region() {
        String region = regionInput.getText().toString().trim();
        return TextUtils.isEmpty(region) ? "+86" : region;
    }

    /** Null (after a toast) unless the number is 11 digits for +86, or non-empty elsewhere. */
    private String phone() {
        String phone = phoneInput.getText().toString().trim();
        // The 11-digit rule applies only under +86. A 10-digit number is refused there, while
        // under any other region code a single digit passes.
        if (TextUtils.isEmpty(phone) || ("+86".equals(region()) && phone.length() != 11)) {
            toast(R.string.login_phone_required);
            return null;
        }
        return phone;
    }

    /**
     * Requests an SMS code for the login purpose. The button is disabled before the call and
     * enabled again on a transport error or a non-200 code. After a success it stays disabled
     * until the 60 s countdown finishes.
     */
    private void sendCode() {
        String phone = phone();
        if (phone == null) return;
        CommonSnsCodeReq req = new CommonSnsCodeReq(region(), phone, "login");
        // The signature is computed over this same req object that is sent as the body. The array
        // holds app key, timestamp and sign, in the order the API method takes them.
        String[] q = signQuery(req);
        sendCodeButton.setEnabled(false);
        subscribe(api().sendSnsCaptcha(req, q[0], q[1], q[2]), new Subscriber<CommonV3Resp>() {
            @Override public void onCompleted() { }
            @Override public void onError(Throwable e) {
                sendCodeButton.setEnabled(true);
                ErrorHandler.handleApiErrorMessage(LoginActivity.this, e);
            }
            @Override public void onNext(CommonV3Resp resp) {
                if (resp.getCode() != 200) {
                    sendCodeButton.setEnabled(true);
                    toast(TextUtils.isEmpty(resp.getMessage()) ? getString(R.string.login_code_failed) : resp.getMessage());
                    return;
                }
                toast(getString(R.string.login_code_sent));
                // Ticks every second for 60 s and shows whole seconds left. For example, 42 500 ms
                // left gives 42. onFinish restores the label and enables the button again.
                countDown = new CountDownTimer(60000L, 1000L) {
                    @Override public void onTick(long left) {
                        sendCodeButton.setText(getString(R.string.login_code_wait, left / 1000));
                    }
                    @Override public void onFinish() {
                        sendCodeButton.setText(R.string.login_get_code);
                        sendCodeButton.setEnabled(true);
                    }
                }.start();
            }
        });
    }

    /**
     * Checks the input for the selected mode, builds the matching call, and on a token stores the
     * session and leaves the screen. Code mode uses the signed captcha call, as sendCode does.
     * Password mode needs at least 6 characters and, unlike the code, is not trimmed.
     */
    private void login() {
        String phone = phone();
        if (phone == null) return;
        Observable<UserTokenResp> call;
        if (codeModeButton.isChecked()) {
            String code = codeInput.getText().toString().trim();
            if (TextUtils.isEmpty(code)) { toast(R.string.login_code_required); return; }
            LoginBySnsCodeReq req = new LoginBySnsCodeReq(region(), phone, code);
            String[] q = signQuery(req);
            call = api().signInWithSnsCaptcha(req, q[0], q[1], q[2]);
        } else {
            String password = passwordInput.getText().toString();
            if (password.length() < 6) { toast(R.string.login_password_required); return; }
            call = api().signInWithPassword(new PasswordLoginReq(phone, password, region()));
        }
        // The form is hidden while the call runs. Both the error path and onNext show it again.
        showProgress(true);
        subscribe(call, new Subscriber<UserTokenResp>() {
            @Override public void onCompleted() { }
            @Override public void onError(Throwable e) {
                showProgress(false);
                ErrorHandler.handleApiErrorMessage(LoginActivity.this, e);
            }
            @Override public void onNext(UserTokenResp resp) {
                showProgress(false);
                WeChatV3Token token = resp.getData();
                // A response without an access token counts as a failure even when the call itself
                // succeeded. The server's message is shown when it has one.
                if (token == null || TextUtils.isEmpty(token.getAccess_token())) {
                    toast(TextUtils.isEmpty(resp.getMessage()) ? getString(R.string.login_failed) : resp.getMessage());
                    return;
                }
                PrefsStore.setAccessToken(token.getAccess_token());
                PrefsStore.setRefreshToken("");
                // Expiry is optional in the response and is only written when present.
                if (token.getExpires_in() != null) PrefsStore.setExpiresIn(String.valueOf(token.getExpires_in()));
                PrefsStore.setRegionCode(region());
                PrefsStore.setPhone(phone);
                // Only reached once the token and phone are stored.
                onLoggedIn();
            }
        });
    }

    /**
     * Sends the authorisation request only. A fresh random state is kept in wxState before
     * sending, so the answer can be matched to this request. Nothing more happens here until
     * onResume sees returnToMain.
     */
    private void loginWithWeChat() {
        // Without the app-wide WeChat API object there is nothing to send the request through.
        if (NeoXApplication.wxApi == null) { toast(R.string.login_wechat_unavailable); return; }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = wxState = UUID.randomUUID().toString();
        NeoXApplication.wxApi.sendReq(req);
    }

    private void onLoggedIn() {
        // Cleared first, so a later onResume cannot finish the screen a second time.
        returnToMain = false;
        if (isBooking) {
            // The booking flow that started this screen waits for RESULT_OK.
            setResult(RESULT_OK);
        } else {
            // Back to MainActivity (single task), whose onNewIntent reloads the profile.
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    /**
     * Swaps the form and the progress view, so exactly one of them is visible.
     */
    private void showProgress(boolean show) {
        form.setVisibility(show ? View.GONE : View.VISIBLE);
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** app_id, timestamp and sign for the v5 captcha calls, signed like ApiClient's headers. */
    private String[] signQuery(Object body) {
        // The same timestamp is returned and signed, so the server can check the sign against it.
        // The body's Gson JSON is what gets signed.
        String timestamp = String.valueOf(System.currentTimeMillis());
        return new String[]{AuthProvider.getAppKey(), timestamp, AuthProvider.sign(new Gson().toJson(body), timestamp, "")};
    }

    /**
     * A new service instance is made for each request.
     */
    private AuthApi api() { return ApiClient.createService(AuthApi.class); }

    /**
     * Subscribes on the IO scheduler and observes on the main thread, so subscribers may touch
     * views. The subscription is registered for onDestroy.
     */
    private <T> void subscribe(Observable<T> call, Subscriber<T> subscriber) {
        subscriptions.add(call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber));
    }

    private void toast(int res) { toast(getString(res)); }

    private void toast(String text) { ToastUtil.showToast(this, text, Gravity.CENTER); }
}
