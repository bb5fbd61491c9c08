/*
 * Receives callbacks from the WeChat SDK: onCreate and onNewIntent pass each incoming intent to
 * the shared wxApi, which calls back onReq or onResp on this activity. A login response is checked
 * against LoginActivity.wxState, and an approved code is then exchanged through AuthApi for a
 * token. That token is either saved for an existing account or handed on to phone binding. A
 * message opened from WeChat carries a two-part messageExt that leads to an estate detail screen.
 * authCode and lastResp are static, so they stay readable after this instance finishes.
 */
package com.jalvedor.app.Sushi.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.jalvedor.app.Sushi.Models.Token;
import com.jalvedor.app.Sushi.Models.WeChatTokenV3Resp;
import com.jalvedor.app.Sushi.Models.WeChatV3Token;
import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.RequestEntity.WeChatTokenReq;
import com.jalvedor.app.Sushi.UI.Activity.BaseActivity;
import com.jalvedor.app.Sushi.UI.Activity.EstateDetailActivity;
import com.jalvedor.app.Sushi.UI.Activity.LoginActivity;
import com.jalvedor.app.Sushi.UI.Activity.MainActivity;
import com.jalvedor.app.Sushi.UI.Activity.WeChatBindPhoneActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.api.AuthApi;

import app.util.ApiClient;
import app.util.AppUtils;

import rx.android.schedulers.AndroidSchedulers;
import prefs.AppPrefs;
import rx.schedulers.Schedulers;

import rx.Observer;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    /**
     * Code from the latest login response that passed the state check; it is set before errCode is
     * examined, so denied or cancelled responses overwrite it too.
     */
    public static String authCode;
    public static BaseResp lastResp;

    public static final String TAG = WXEntryActivity.class.getSimpleName();

    /**
     * Exchanges the code for a token on an IO thread and handles the result on the main thread; an
     * error shows a login-failure toast and closes the activity.
     */
    private void requestWeChatToken(String code) {
        ApiClient.createService(AuthApi.class)
                .signInWithWeChat(new WeChatTokenReq(code))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppUtils.showToast(WXEntryActivity.this, getString(R.string.login_failed_msg));
                        WXEntryActivity.this.finish();
                    }

                    @Override
                    public void onNext(Object resp) {
                        onTokenResult((WeChatTokenV3Resp) resp);
                    }

                    public void onTokenResult(WeChatTokenV3Resp resp) {
                        WeChatV3Token token = resp.getData();
                        // For an existing account, the access token and expiry are saved with an
                        // empty refresh token and LoginActivity.returnToMain is set; otherwise the
                        // code goes to the phone-binding screen as SNS_KEY. Both paths finish this
                        // activity.
                        if (token.isExists()) {
                            Token token1 = new Token();

                            token1.setAccessToken(token.getAccess_token());
                            token1.setExpiresIn(token.getExpires_in());
                            token1.setRefreshToken("");
                            AppPrefs.saveToken(WXEntryActivity.this, token1);

                            LoginActivity.returnToMain = true;
                            WXEntryActivity.this.finish();
                        } else {
                            Intent intent = new Intent(WXEntryActivity.this, WeChatBindPhoneActivity.class);
                            intent.putExtra("SNS_KEY", code);
                            startActivity(intent);
                            WXEntryActivity.this.finish();
                        }
                    }
                });
    }

    /**
     * Only the second messageExt part is used, as the estate id; the launch is delayed by 500 ms
     * on a Handler for the calling thread's looper.
     */
    private void openEstateDetail(String messageExt, String messageAction) {
        Intent intent = new Intent(this, EstateDetailActivity.class);
        intent.putExtra("id", messageAction);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
            }
        }, 500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When handleIntent reports false no callback will follow, so the activity closes at once
        // instead of staying open with nothing to do.
        boolean resp = NeoXApplication.wxApi.handleIntent(getIntent(), this);
        if (!resp) {
            Log.d(TAG, "onCreate: " + resp);
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest WeChat intent when this activity is
        // reused.
        setIntent(intent);
        NeoXApplication.wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d(TAG, "onReq: 微信请求" + baseReq.openId + "---" + baseReq.transaction + "---" + baseReq.getType());

        int type = baseReq.getType();
        //分享项目肯能回调的结果
        if (type == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
            ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) baseReq;
            WXMediaMessage wxMsg = showReq.message;
            String messageExt = wxMsg.messageExt;
            // A messageExt such as "a,42" splits into two tokens and opens detail with id 42; any
            // other number of parts only shows a parameter-error toast.
            String[] tokens = messageExt.split(",");
            if (tokens.length == 2) {
                openEstateDetail(tokens[0], tokens[1]);
            } else {
                AppUtils.showToast(this, "参数错误");
            }
        }

        // MainActivity is started for every request type, even after a detail launch has been
        // scheduled; the empty catch keeps a failed start from crashing this callback.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e(TAG, "onResp: 微信返回" + baseResp.errCode);
        // Only SendAuth login responses are handled; any other response closes this screen.
        if (!(baseResp instanceof SendAuth.Resp)) {
            finish();
            return;
        }
        SendAuth.Resp resp = (SendAuth.Resp) baseResp;
        // A state that differs from the one the login request sent ends the login before authCode
        // or lastResp change.
        if (!resp.state.equals(LoginActivity.wxState)) {
            AppUtils.showToast(this, "验证错误，登陆失败");
            finish();
            return;
        }
        lastResp = baseResp;
        authCode = resp.code;
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //发送请求被拒绝
                Log.d(TAG, "onResp: 发送请求被拒绝");
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //用户取消
                Log.d(TAG, "onResp: 用户取消");
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // Only ERR_OK leaves the activity open, until the token request's result or error
                // finishes it.
                requestWeChatToken(authCode);
                break;
            default:
                AppUtils.showToast(this, "onResp: ERROR");
                finish();
                break;
        }
    }
}
