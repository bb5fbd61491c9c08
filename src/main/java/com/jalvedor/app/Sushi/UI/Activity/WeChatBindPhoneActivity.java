/*
 * Second sign-in step for a WeChat login: the user links a phone number and sets a password, and
 * the saved user token finishes the login. Sending a code is a two-stage request. requestSmsCode
 * asks RequestHelper for a session id and signature, then verifySnsCode sends the code request
 * with them and starts a 60-second resend countdown on success. submitBind checks the form, shows
 * the progress view, and bindPhone posts the phone, code, SNS_KEY extra and MD5 of the password.
 * On success it stores the token, sets LoginActivity.returnToMain and finishes.
 * selectedCountryIndex, snsKey and countDownTimer are shared across these steps.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.api.AuthApi;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.ErrorHandler;
import app.util.HashUtil;

import rx.android.schedulers.AndroidSchedulers;

import com.google.gson.Gson;
import com.jalvedor.app.Sushi.Models.CommonV3Resp;
import com.jalvedor.app.Sushi.Models.UserTokenResp;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.RequestEntity.CommonSnsCodeReq;
import com.jalvedor.app.Sushi.RequestEntity.WeChatBindPhoneV3Req;
import com.umeng.analytics.MobclickAgent;

import prefs.AppPrefs;
import rx.schedulers.Schedulers;
import helper.RequestHelper;
import helper.ResultCallback;

import rx.Observer;

/**
 * 微信登录 : 绑定手机号
 */
public class WeChatBindPhoneActivity extends BaseActivity {

    private Spinner countryCodeSpinner;
    /**
     * The spinner adapter is built from this array, so a spinner position is also an index into
     * it. Index 0, "+86", is the default and the only code with a fixed length rule in
     * isValidPhone.
     */
    private String[] countryCodes = {"+86", "+852", "+853", "+886", "+81", "+82", "+60", "+65", "+66", "+61", "+1", "+44", "+49", "+33", "+34", "+39"};
    private ArrayAdapter countryAdapter;
    private int selectedCountryIndex = 0;

    private EditText phoneInput;
    private EditText codeInput;

    private TextView hintView;

    private EditText passwordInput;

    private View progressView;
    private View formView;

    private Button sendCodeButton;

    private ImageView showPasswordIcon;
    private ImageView hidePasswordIcon;

    /**
     * Holds the SNS_KEY extra from the launching intent and is sent with the bind request.
     * verifySnsCode has a parameter of the same name that carries the signing session id instead.
     */
    private String snsKey = "";

    /**
     * Non-null only while a resend countdown runs. verifySnsCode checks it to tell whether the
     * send button should be re-enabled.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_we_chat_bind);

        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);

        // Setup the action bar.
        setupActionBar();
        setTitle(getString(R.string.text_we_chat_bind_phone));

        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is absent, getStringExtra returns null, which replaces the "" default.
            snsKey = intent.getStringExtra("SNS_KEY");
        }

        countryCodeSpinner = findViewById(R.id.spiner_phone_country);

        countryAdapter = new ArrayAdapter<String>(this, R.layout.layout_spinner_item_phone_code, countryCodes);
        countryCodeSpinner.setAdapter(countryAdapter);

        countryCodeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedCountryIndex = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        phoneInput = findViewById(R.id.user_phone_number_bind);
        codeInput = findViewById(R.id.user_phone_code_bind);
        hintView = findViewById(R.id.user_phone_hint_bind);

        // Touching the form background hides the soft keyboard. Returning true consumes the touch,
        // so the container itself gets no further handling of it.
        findViewById(R.id.we_chat_bind_view).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                return true;
            }
        });

        passwordInput = findViewById(R.id.password);

        Button bindPhoneBtn = findViewById(R.id.register_btn);
        bindPhoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitBind();
            }
        });

        formView = findViewById(R.id.we_chat_bind_view);
        progressView = findViewById(R.id.weixin_login_progress);

        sendCodeButton = findViewById(R.id.send_code_button);
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Analytics event for the code request, tagged with the WeChat-login source.
                MobclickAgent.onEvent(WeChatBindPhoneActivity.this, "Sms_code", "WeChatLoginSMS");

                phoneInput.setError(null);

                sendCodeButton.setTextColor(ContextCompat.getColor(WeChatBindPhoneActivity.this, R.color.color_part_line));

                String phone = phoneInput.getText().toString();

                // An empty number and a number that fails isValidPhone show the same message, and
                // no request is made.
                if (TextUtils.isEmpty(phone)) {
                    showMessage(getString(R.string.text_phone_number_required));
                    return;
                } else if (!isValidPhone(phone)) {
                    showMessage(getString(R.string.text_phone_number_required));
                    return;
                }

                AppUtils.hideKeyboard(WeChatBindPhoneActivity.this);

                requestSmsCode(phone);

                // The button stays disabled with a wait label while the request runs. The failure
                // callbacks restore it, and a successful send leaves it to the countdown.
                sendCodeButton.setEnabled(false);
                sendCodeButton.setText(getString(R.string.btn_text_wait));
            }
        });

        showPasswordIcon = findViewById(R.id.ic_show_password);
        hidePasswordIcon = findViewById(R.id.ic_hide_password);

        showPasswordIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePasswordIcon.setVisibility(View.VISIBLE);
                showPasswordIcon.setVisibility(View.GONE);
                // The two eye icons swap visibility, so only the one that performs the next toggle
                // is visible. HideReturnsTransformationMethod shows the plain text.
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        });

        hidePasswordIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPasswordIcon.setVisibility(View.VISIBLE);
                hidePasswordIcon.setVisibility(View.GONE);
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.hideKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onTick and onFinish from updating the button after the
        // activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    private void requestSmsCode(String phone) {

        //定义请求实体
        final CommonSnsCodeReq requestBody = new CommonSnsCodeReq(countryCodes[selectedCountryIndex], phone, "bind_user");
        //转换请求实体json格式
        final String jsonRequestBody = new Gson().toJson(requestBody);
        // RequestHelper signs the JSON first; only after it succeeds is the code request sent,
        // using the returned session id and signature.
        RequestHelper.requestSign(jsonRequestBody, new ResultCallback() {
            @Override
            public void onFailure() {
                showMessage(getString(R.string.text_authentication_required));
                phoneInput.requestFocus();
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText(getString(R.string.text_get_sms_code));
                showProgress(false);
            }

            @Override
            public void onSuccess(String sessionId, String signature) {
                // sessionId becomes the snsKey argument of verifySnsCode, not this activity's
                // snsKey field.
                verifySnsCode(requestBody, sessionId, signature);
            }

            @Override
            public void onMessage(String errorMsg) {

            }
        });
    }

    private void setupActionBar() {
        // Show the Up button in the action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * For "+86" only the length is checked: exactly 11 characters, so a 10-digit number fails. Any
     * other country code accepts any non-blank text.
     */
    private boolean isValidPhone(String phone) {
        if (countryCodes[selectedCountryIndex].equals("+86")) {
            return phone.length() == 11;
        }
        return !TextUtils.isEmpty(phone.toString().trim());
    }

    private boolean isValidPassword(String password) {
        return password.length() >= 6;
    }

    /**
     * Cross-fades between the form and the progress view over the system short animation time.
     * Visibility is set at once and again when the fade ends, so the final state holds even if the
     * animation is cut short.
     */
    private void showProgress(final boolean show) {
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        formView.setVisibility(show ? View.GONE : View.VISIBLE);
        formView.animate().setDuration(shortAnimTime).alpha(
                show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                formView.setVisibility(show ? View.GONE : View.VISIBLE);
            }
        });

        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        progressView.animate().setDuration(shortAnimTime).alpha(
                show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void submitBind() {
        // Reset errors.
        phoneInput.setError(null);
        passwordInput.setError(null);
        codeInput.setError(null);

        // Store values at the time of the login attempt.
        String phone = phoneInput.getText().toString();
        String password = passwordInput.getText().toString();
        String code = codeInput.getText().toString();

        // Checks run in order (phone, then code, then password), and the first failure shows its
        // message and stops before any request.
        if (TextUtils.isEmpty(phone)) {
            showMessage(getString(R.string.text_phone_number_required));
            return;
        } else if (!isValidPhone(phone)) {
            showMessage(getString(R.string.text_phone_number_required));
            return;
        }

        if(TextUtils.isEmpty(code)) {
            showMessage(getString(R.string.text_verify_code_required));
            return;
        }

        // A password must be non-empty and at least 6 characters; both failures share one message.
        if (TextUtils.isEmpty(password)) {
            showMessage(getString(R.string.error_invalid_password));
            return;
        } else if (!TextUtils.isEmpty(password) && !isValidPassword(password)) {
            showMessage(getString(R.string.error_invalid_password));
            return;
        }

        // Apply to network
        showProgress(true);
        bindPhone(phone, code, password);
    }

    /**
     * Sends the code request with the app key, signature and session id. Work runs on the IO
     * scheduler, and callbacks run on the main thread because they update views.
     */
    private void verifySnsCode(CommonSnsCodeReq requestBody, String snsKey, String snsSign) {
        AuthApi service = ApiClient.createService(AuthApi.class);
        service.sendSnsCaptcha(requestBody, RequestHelper.getAppKey(), snsSign, snsKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonV3Resp>() {
                    @Override
                    public void onCompleted() {
                        // In this Observer contract, onNext runs before onCompleted. A 200
                        // response has already started the countdown by this point, so the button
                        // stays disabled. Any other code leaves the timer null and the button is
                        // restored here.
                        if (countDownTimer == null) {
                            sendCodeButton.setEnabled(true);
                            sendCodeButton.setText(getString(R.string.text_get_sms_code));
                        }
                        showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        //Tip: Update UI even it's failed
                        Log.e("doRegister ERROR", String.valueOf(e.getLocalizedMessage()));
                        showMessage(getString(R.string.text_authentication_required));
                        phoneInput.requestFocus();
                        sendCodeButton.setEnabled(true);
                        sendCodeButton.setText(getString(R.string.text_get_sms_code));
                        showProgress(false);
                    }

                    @Override
                    public void onNext(CommonV3Resp commonV3Resp) {
                        Log.d("Token", "Succeeded." + commonV3Resp.getCode());
                        // Only code 200 counts as sent. Other codes show the same message as a
                        // network error but skip the button reset, which onCompleted does instead.
                        if (commonV3Resp.getCode() == 200) {
                            AppUtils.showToast(WeChatBindPhoneActivity.this, WeChatBindPhoneActivity.this.getString(R.string.text_sms_code_sent));
                            sendCodeButton.setEnabled(false);
                            startCountdown();
                        } else {
                            showMessage(getString(R.string.text_authentication_required));
                            phoneInput.requestFocus();
                        }
                    }
                });
    }

    private void startCountdown() {
        // Count down before a new sms code can be requested
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onFinish() {
                countDownTimer = null;
                sendCodeButton.setText(R.string.text_get_sms_code);
                sendCodeButton.setEnabled(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeButton.setText(millisUntilFinished / 1000 + WeChatBindPhoneActivity.this.getString(R.string.text_sms_resend));
            }
        };
        countDownTimer.start();
    }

    private void bindPhone(String phone, String code, String password) {

        AuthApi service = ApiClient.createService(AuthApi.class);
        // The bind request sends the country code, phone, SMS code, the snsKey field from the
        // intent, the MD5 hash of the password from HashUtil, and the source "wechat".
        service.bindWeChatPhone(new WeChatBindPhoneV3Req(countryCodes[selectedCountryIndex], phone, code, snsKey, HashUtil.md5(password), "wechat"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserTokenResp>() {
                    @Override
                    public void onCompleted() {
                        showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("forgetPass ", "isFailed");
                        // ErrorHandler reports the failure, the form comes back, and focus returns
                        // to the phone field.
                        ErrorHandler.handleError(WeChatBindPhoneActivity.this, e);
                        showProgress(false);
                        phoneInput.requestFocus();
                    }

                    @Override
                    public void onNext(UserTokenResp response) {

                        // Stores the returned token data before finishing. The returnToMain flag
                        // is set for LoginActivity to read once this screen closes.
                        AppPrefs.saveUserToken(WeChatBindPhoneActivity.this, response.getData());

                        LoginActivity.returnToMain = true;

                        finish();
                    }
                });
    }

    private static final String[] accounts = new String[]{
            "foo@example.com:hello",
            "bar@example.com:world"
    };

}
