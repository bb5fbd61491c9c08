package com.jalvedor.app.Sushi.UI.Activity;

import static com.jalvedor.app.Sushi.AppJobs.settle;
import static com.jalvedor.app.Sushi.AppJobs.started;
import static com.jalvedor.app.Sushi.AppJobs.texts;
import static com.jalvedor.app.Sushi.AppJobs.toasts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvedor.app.Sushi.AppJobs;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.util.PrefsStore;
import server.BackendStandIn;

/**
 * The account jobs of the Me tab against the backend stand-in: the user starts the app, opens the
 * Me tab and taps through its screens. One stand-in serves the class (ApiClient keeps its base URL).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private static final String TOKEN = "tok-7f3a9c2e51d04b8a";
    private static BackendStandIn backend;

    @Before
    public void pointTheAppAtTheStandIn() {
        if (backend == null) {
            // A renovated house (type 6) among the favourites, for the new-listing alerts.
            backend = AppJobs.backend(db -> db.getAsJsonObject("user").getAsJsonArray("favorites").add("r1004"));
        }
        AppJobs.pointAppAt(backend);
    }

    @AfterClass
    public static void stopTheStandIn() {
        backend.stop();
    }

    @Test
    public void weChatSignsInAKnownAccountAndBindsANewOneToItsPhone() {
        meTab(false).findViewById(R.id.tv_not_logged_in).performClick();
        ActivityController<LoginActivity> login = open(LoginActivity.class);
        login.get().findViewById(R.id.wechat_login).performClick();
        weChatAnswers("wx-auth-u1001");
        assertEquals(TOKEN, PrefsStore.getAccessToken());
        login.pause().resume();
        assertTrue("back to the app", login.get().isFinishing());

        PrefsStore.setAccessToken("");
        weChatAnswers("wx-auth-new");
        assertEquals("", PrefsStore.getAccessToken());
        WeChatBindPhoneActivity bind = open(WeChatBindPhoneActivity.class).get();
        type(bind, R.id.user_phone_number_bind, "13800138000");
        bind.findViewById(R.id.send_code_button).performClick();
        settle();
        type(bind, R.id.password, "secret1");
        type(bind, R.id.user_phone_code_bind, "000000");
        bind.findViewById(R.id.register_btn).performClick();
        settle();
        assertTrue(toasts().contains("验证码错误或已失效"));
        assertEquals("", PrefsStore.getAccessToken());
        type(bind, R.id.user_phone_code_bind, AppJobs.data().getAsJsonObject("user").get("sms_code").getAsString());
        bind.findViewById(R.id.register_btn).performClick();
        settle();
        assertEquals(TOKEN, PrefsStore.getAccessToken());
        assertTrue(bind.isFinishing());
    }

    @Test
    public void favouritesHistoryInquiriesAndAlertsShowTheUsersRows() {
        MainActivity main = meTab(true);
        main.findViewById(R.id.btn_collection_page).performClick();
        MyFavoriteActivity favourites = open(MyFavoriteActivity.class).get();
        assertShown(favourites.pagerAdapter.getPage(0).getView(), "大阪梅田公寓");
        View landTab = favourites.pagerAdapter.getPage(2).getView();
        assertEquals("no land among the favourites", View.VISIBLE, landTab.findViewById(R.id.empty_view).getVisibility());

        main.findViewById(R.id.btn_certificate_page).performClick();
        assertShown(open(HistoryTabActivity.class).get().findViewById(android.R.id.content), "港区公寓");
        main.findViewById(R.id.btn_inquiry_record).performClick();
        assertShown(open(InquiryRecordsActivity.class).get().findViewById(android.R.id.content), "心斋桥公寓", "涩谷公寓");
        main.findViewById(R.id.btn_mansion_notify).performClick();
        assertShown(open(NewMansionNotifyActivity.class).get().findViewById(android.R.id.content), "千代田区公寓");
    }

    private static MainActivity meTab(boolean loggedIn) {
        if (loggedIn) {
            AppJobs.logIn();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.tab_layout_4).performClick();
        settle();
        return main;
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, started(screen)).setup();
        settle();
        return controller;
    }

    /** WeChat's answer to the login request: its SDK's response intent to the app's WXEntryActivity. */
    private static void weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "XyzPXjYezDiPQBSantxF5S39ZpQU91Ab2qfQtnzy";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi.WXEntryActivity";
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        open(WXEntryActivity.class);
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static void assertShown(View view, String... expected) {
        List<String> shown = texts(view);
        for (String text : expected) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
    }
}
