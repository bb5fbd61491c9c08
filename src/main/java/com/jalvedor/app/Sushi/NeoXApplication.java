/*
 * Sets up process-wide state at startup. onCreate stores the context, may point DimenUtil at a
 * stored test server, registers lifecycle callbacks, pre-initializes and then starts push,
 * registers the WeChat API and sets the language. Static fields share the context, WeChat API,
 * channel, language and a foreground flag with the rest of the app. The lifecycle callbacks keep
 * inBackground current, and Glide's caches shrink under memory pressure.
 */
package com.jalvedor.app.Sushi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

import app.push.UmengPushHelper;
import app.util.LanguageInit;
import app.util.PrefsStore;
import config.DimenUtil;

public class NeoXApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private String logTag = NeoXApplication.class.getSimpleName();

    private static Context appContext;

    public static IWXAPI wxApi;

    private static String channel = "";

    public static String language="zh-CN";

    /**
     * Holds activities between onActivityStarted and onActivityStopped, and its emptiness drives
     * inBackground; a second start of the same activity adds a second entry that one stop does not
     * clear.
     */
    private ArrayList activityList = new ArrayList();

    public static Context getAppContext() {
        return appContext;
    }

    public static String getChannel() {
        // Null and empty both come back as "", so callers never get null.
        if (TextUtils.isEmpty(channel)) {
            return "";
        } else {
            return channel;
        }
    }

    public static String getLanguage(){
        return language;
    }

    private void initPush() {
        // Push starts only once the stored policy flag is set, and only in the main process, off
        // the main thread.
        if (PrefsStore.isPolicy() && UmengPushHelper.isMainProcess(this)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.e("PushHelper","PushHelper-init");
                    UmengPushHelper.init(getApplicationContext());
                }
            }).start();
        }
    }

    public static void setChannel(String channel1) {
        channel = channel1;
    }

    /**
     * 设置语言
     * @param lang
     */
    public static void setLanguage(String lang){
        language=lang;
    }

    /**
     * Set to false by any resume and to true once a stop leaves activityList empty.
     */
    public static boolean inBackground;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate loads classes that may sit in secondary dex files.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because the channel check on the next line calls getAppContext().
        appContext = this;
        if ("dev".equals(UmengPushHelper.getChannel(getAppContext())) && !TextUtils.isEmpty(PrefsStore.getTestBaseAppUrl())) {
            DimenUtil.baseUrl = PrefsStore.getTestBaseAppUrl();
            DimenUtil.testDebug = PrefsStore.isTestDebug();
        }

        this.registerActivityLifecycleCallbacks(this);

        UmengPushHelper.preInit(this);

        // WeChat login (LoginActivity, WXEntryActivity), under the app id WechatShareManager registers.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        //初始化推送
        initPush();

        LanguageInit.initLanguageFromLocale();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.with(this).onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Glide.get(this).trimMemory(level);
    }

    //当前应用程序是否在前台运行，监听只要有一个Activity显示在前台，则应用程序就是前台运行的。
    @Override
    public void onActivityResumed(Activity activity) {
        inBackground = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityList.remove(activity);
        // Example: A starts, B starts, A stops, and B is still listed, so the flag stays false;
        // when B stops the list is empty and inBackground becomes true.
        inBackground = activityList.isEmpty();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityList.add(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
