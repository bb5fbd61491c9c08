package auth;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalvedor.app.Sushi.Models.TimestampResp;
import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.response.BaseV2Response;

import app.api.AuthApi;
import app.util.ApiClient;
import app.util.HashUtil;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Signs API requests: the MD5 of the app key, the timestamp, the nonce and the body, if any.
 * requestSign hands out a fresh signing key once the server's open timestamp call answers.
 */
public class AuthProvider {

    public static String getAppKey() {
        return NeoXApplication.getAppContext().getPackageName();
    }

    public static String sign(String body, String timestamp, String nonce) {
        return HashUtil.md5(getAppKey() + timestamp + nonce + (body == null ? "" : body));
    }

    /**
     * The key is a signed token of the app key (HashUtil.generateSignedToken), made after the
     * server answered with code 200. A failed call or another code reports onFailure. Both
     * callbacks run on the main thread.
     */
    public static void requestSign(final SignCallback callback) {
        ApiClient.createService(AuthApi.class).getOpenTimestamp()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseV2Response<TimestampResp>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure();
                    }

                    @Override
                    public void onNext(BaseV2Response<TimestampResp> response) {
                        String key = HashUtil.generateSignedToken(getAppKey());
                        if (response.getCode() != 200 || TextUtils.isEmpty(key)) {
                            callback.onFailure();
                            return;
                        }
                        callback.onSuccess(key);
                    }
                });
    }

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }
}
