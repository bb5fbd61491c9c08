package helper;

import android.text.TextUtils;

import com.jalvedor.app.Sushi.Models.TimestampResp;
import com.jalvedor.app.Sushi.response.BaseV2Response;

import app.api.AuthApi;
import app.util.ApiClient;
import auth.AuthProvider;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Signs a JSON request body for the v5 captcha calls, which take app_id, timestamp and sign as
 * query parameters.
 */
public class RequestHelper {

    /**
     * The app_id of the v5 captcha calls.
     */
    public static String getAppKey() {
        return AuthProvider.getAppKey();
    }

    /**
     * Once the server's v5 timestamp call answers with code 200, the body is signed with the
     * current millisecond timestamp. Another code passes the server's message, if any, and then
     * reports onFailure, as does a failed call. The callbacks run on the main thread.
     */
    public static void requestSign(final String json, final ResultCallback callback) {
        ApiClient.createService(AuthApi.class).getTimestamp()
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
                        if (response.getCode() != 200) {
                            if (!TextUtils.isEmpty(response.getMessage())) {
                                callback.onMessage(response.getMessage());
                            }
                            callback.onFailure();
                            return;
                        }
                        String timestamp = String.valueOf(System.currentTimeMillis());
                        callback.onSuccess(AuthProvider.sign(json, timestamp, ""), timestamp);
                    }
                });
    }
}
