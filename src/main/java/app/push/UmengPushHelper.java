package app.push;

import android.content.Context;
import android.util.Log;

import com.jalvedor.app.Sushi.RequestEntity.RequestPushToken;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.IUmengRegisterCallback;

import app.util.ApiRequests;
import app.util.PrefsStore;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Umeng push: pre-init on every start, the full init once the privacy policy is accepted. The app
 * key and channel come from the manifest's UMENG_APPKEY and UMENG_CHANNEL meta-data; the manifest
 * sets only the channel, so the SDK gets no key. The device token that registration gives is sent
 * to the backend (ApiRequests.registerPushToken).
 */
public class UmengPushHelper {

    public static void preInit(Context context) {
        UMConfigure.preInit(context, UMUtils.getAppkeyByXML(context), getChannel(context));
    }

    public static void init(final Context context) {
        UMConfigure.init(context, UMUtils.getAppkeyByXML(context), getChannel(context),
                UMConfigure.DEVICE_TYPE_PHONE, null);
        PushAgent.getInstance(context).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.i("UmengPushHelper", "device token " + deviceToken);
                ApiRequests.registerPushToken(context, new RequestPushToken(PrefsStore.getAccessToken(), deviceToken,
                        PrefsStore.getLanguage(), "umeng")).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("UmengPushHelper", "push token not registered", e);
                    }
                });
            }

            @Override
            public void onFailure(String code, String message) {
                Log.e("UmengPushHelper", code + " " + message);
            }
        });
    }

    public static String getChannel(Context context) {
        return UMUtils.getChannelByXML(context);
    }

    public static boolean isMainProcess(Context context) {
        return UMUtils.isMainProgress(context);
    }
}
