/*
 * Lets the user unregister the account after confirming with an SMS code sent to the phone number
 * stored in PrefsStore. Tapping the code button runs sendCode, which signs the JSON request body
 * and passes the returned key and signature to requestSmsCode. A successful send starts a
 * 60-second countdown that keeps the button disabled. Tapping submit runs confirmUnregister, which
 * sends the typed code with the same region code and phone. A 200 reply wipes the stored user
 * data, preferences and login state, then opens the success screen.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import app.api.AuthApi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvedor.app.Sushi.Models.CommonV3Resp;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.RequestEntity.CommonSnsCodeReq;
import com.jalvedor.app.Sushi.RequestEntity.UnRegisterReq;
import com.jalvedor.app.Sushi.response.BaseV2Response;

import prefs.AppPrefs;
import app.util.ApiClient;
import app.util.PrefsStore;
import app.util.ErrorHandler;
import app.util.AppUtils;

import helper.ResultCallback;
import helper.RequestHelper;

import rx.Subscriber;

import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;


public class CancellationSureActivity extends BaseActivity {

    private Button codeButton;
    private EditText codeInput;
    private TextView accountView;
    private TextView submitView;
    /**
     * Set only by startCountdown, so it stays null until a code request succeeds; onDestroy relies
     * on that null check.
     */
    private CountDownTimer countDownTimer;

    private void requestSmsCode(CommonSnsCodeReq commonSnsCodeReq, String appKey, String signature) {
        AuthApi api = ApiClient.createService(AuthApi.class);
        // The key returned by the signing step goes in the last argument, separate from
        // RequestHelper.getAppKey() in the second.
        api.sendSnsCaptcha(commonSnsCodeReq, RequestHelper.getAppKey(), signature, appKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonV3Resp>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure re-enables the button and restores its label so the
                        // user can retry at once.
                        showMessage(getString(R.string.error_network));
                        codeButton.setEnabled(true);
                        codeButton.setText(getString(R.string.string_005153));
                    }

                    @Override
                    public void onNext(CommonV3Resp codeResponse) {
                        // Only code 200 counts as sent; any other code shows the server's message,
                        // or the generic network error when that message is empty.
                        if (codeResponse.getCode() == 200) {
                            AppUtils.showToast(CancellationSureActivity.this, CancellationSureActivity.this.getString(R.string.string_005068));
                            codeButton.setEnabled(false);
                            startCountdown();
                        } else {
                            showMessage(TextUtils.isEmpty(codeResponse.getMessage()) ? getString(R.string.error_network) : codeResponse.getMessage());
                        }
                    }
                });
    }

    private void sendCode() {
        // The "unregister" type and the stored region code and phone are fixed here, final so the
        // signing callback below can reuse the same object.
        final CommonSnsCodeReq commonSnsCodeReq=new CommonSnsCodeReq(PrefsStore.getRegionCode(),PrefsStore.getPhone(),"unregister");
        String body=new Gson().toJson(commonSnsCodeReq);
        // The request body is signed first; the code is requested with the returned key and signature.
        RequestHelper.requestSign(body, new ResultCallback() {
            @Override
            public void onFailure() {
                showMessage(getString(R.string.error_network));
                codeButton.setEnabled(true);
                codeButton.setText(getString(R.string.string_005153));
            }

            @Override
            public void onMessage(String msg) {

            }

            @Override
            public void onSuccess(String appKey, String signature) {
                requestSmsCode(commonSnsCodeReq,appKey,signature);

            }
        });
    }

    private void startCountdown() {
        // Runs 60000 ms in total with a tick every 1000 ms.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59999 ms remaining shows 59 followed by the
                // suffix string.
                codeButton.setText((millisUntilFinished / 1000) + getString(R.string.string_005152));
            }

            @Override
            public void onFinish() {
                // At the end the original label comes back and the button is enabled for a new
                // request.
                codeButton.setText(R.string.string_005153);
                codeButton.setEnabled(true);
            }
        }.start();
    }

    private void confirmUnregister() {
        String code=codeInput.getText().toString();
        // Only emptiness is checked; the server judges whether the code is right.
        if(TextUtils.isEmpty(code))
        {
            showMessage(getString(R.string.string_005073));
            return;
        }
        AuthApi api = ApiClient.createService(AuthApi.class);
        // Uses the same region code and phone as the SMS request, so the code must have been sent
        // to that number.
        final UnRegisterReq unRegisterReq = new UnRegisterReq(PrefsStore.getRegionCode(),PrefsStore.getPhone(),code);
        api.unregisterAccount(unRegisterReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseV2Response>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures here go to ErrorHandler, unlike the SMS path, which shows the
                        // network message itself.
                        ErrorHandler.handleError(CancellationSureActivity.this, e);
                    }

                    @Override
                    public void onNext(BaseV2Response baseV2Response) {
                        // The server message is shown for every reply, including a successful one.
                        showMessage(baseV2Response.getMessage());
                        if(baseV2Response.getCode()==200)
                        {
                            // Each removal is committed before the next, and the final clear()
                            // then empties the whole default preferences file.
                            PrefsStore.clearUserData();
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CancellationSureActivity.this);
                            prefs.edit().remove("EXTRA_WX_ACCESS_TOKEN").commit();
                            prefs.edit().remove("EXTRA_WX_OPEN_ID").commit();
                            prefs.edit().remove("EXTRA_WX_REFRESH").commit();
                            prefs.edit().remove("EXTRA_WX_EXPIRE").commit();
                            prefs.edit().remove("EXTRA_WX_NAME").commit();
                            prefs.edit().remove("EXTRA_WX_AVATAR_IMAGE_URL").commit();
                            prefs.edit().remove("EXTRA_WX_UNION_ID").commit();
                            prefs.edit().clear().commit();
                            // Login state is cleared before the success screen opens, so that
                            // screen starts without a session.
                            AppPrefs.clearLoginState(CancellationSureActivity.this);
                            startActivity(new Intent(CancellationSureActivity.this, CancellationSuccessActivity.class));
                        }
                    }
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellation_sure);
        setTitle(getString(R.string.string_005123));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        codeButton = (Button) findViewById(R.id.code_button);
        codeInput = (EditText) findViewById(R.id.code_edit);
        accountView = (TextView) findViewById(R.id.account);
        // The label is the region code, a space, then the phone, the same values used in both
        // requests.
        accountView.setText(PrefsStore.getRegionCode() + " " + PrefsStore.getPhone());

        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });

        submitView= (TextView) findViewById(R.id.submit_text);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmUnregister();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks from updating the button after the activity is gone; it is skipped when
        // no countdown was ever started.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow just closes this screen without unregistering.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
