/*
 * Robolectric tests that start the app as a user would, through SplashScreen where needed, and
 * follow what the home tab, the tab_layout_4 tab, the banners and push messages open. A single
 * BackendStandIn is made on the first @Before from a seed with a card popup flag, a Tokyo request
 * dated yesterday and eleven extra information messages, and is then reused. Each test marks the
 * policy accepted in PrefsStore and points the app at the server; tests that act as a signed-in
 * user call logIn themselves. launch clicks through the splash and returns the intent it fires,
 * main builds MainActivity from it, and every later screen is built from intents captured with
 * started() or getNextStartedActivity().
 */
package com.jalvedor.app.Sushi.UI.Activity;

import static com.jalvedor.app.Sushi.AppJobs.backend;
import static com.jalvedor.app.Sushi.AppJobs.clickText;
import static com.jalvedor.app.Sushi.AppJobs.data;
import static com.jalvedor.app.Sushi.AppJobs.logIn;
import static com.jalvedor.app.Sushi.AppJobs.pointAppAt;
import static com.jalvedor.app.Sushi.AppJobs.settle;
import static com.jalvedor.app.Sushi.AppJobs.started;
import static com.jalvedor.app.Sushi.AppJobs.texts;
import static com.jalvedor.app.Sushi.AppJobs.toasts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalvedor.app.Sushi.Models.CardEstateData;
import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.SplashScreen.SplashDownLoadService;
import com.jalvedor.app.Sushi.SplashScreen.SplashScreen;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.message.PushAgent;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

import app.util.PrefsStore;
import server.BackendStandIn;

/**
 * What the home tab, the Me tab and a push open, against the backend stand-in
 * (card enquiry, needs, consult forms, lists, message centre, push clicks, tutorial, sharing),
 * each from the program's start.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeOpeningsJobsTest {
    /**
     * Created once and kept for the whole class, so what a test sends to the server is there for
     * later tests.
     */
    private static BackendStandIn backend;

    @Before
    public void pointTheAppAtTheStandIn() {
        // Only the first test builds the server; later ones reuse it.
        if (backend == null) {
            backend = backend(db -> {
                // card_popup is set so the home screen starts the recommended cards, which the
                // first test expects.
                db.getAsJsonObject("user").addProperty("card_popup", true);
                // A request with province "13" dated one day back; the needs test expects its
                // newest row to open listings for province 13.
                JsonObject tokyo = new JsonObject();
                tokyo.addProperty("id", "n120");
                tokyo.addProperty("province", "13");
                tokyo.addProperty("date", "@today-1");
                db.getAsJsonObject("user").getAsJsonArray("user_requests").add(tokyo);
                JsonArray messages = db.getAsJsonObject("user").getAsJsonArray("messages");
                // Eleven information messages, mi1 to mi11, dated 11 to 21 days back at 08:00.
                // With the seed's own messages that makes 13 in the information list, more than
                // its first page of 10.
                for (int i = 1; i <= 11; i++) {
                    JsonObject m = new JsonObject();
                    m.addProperty("id", "mi" + i);
                    m.addProperty("category", "information");
                    m.addProperty("title", "通知" + i);
                    m.addProperty("content", "第" + i + "条");
                    m.addProperty("date", "@today-" + (10 + i) + " 08:00");
                    messages.add(m);
                }
            });
        }
        // Policy marked accepted before every test; the tutorial test later expects a started
        // splash to show no popup window.
        PrefsStore.setPolicy(true);
        pointAppAt(backend);
    }

    @AfterClass
    public static void stopTheStandIn() {
        backend.stop();
    }

    /** The launcher, skipped through to the screen it opens next. */
    private static Intent launch(Intent intent) {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, intent).setup().get();
        // The skip button jumps past the splash wait.
        splash.findViewById(R.id.sp_jump_btn).performClick();
        // Lets ButterKnife's click debouncing take clicks again (a static flag, reset by a post).
        shadowOf(Looper.getMainLooper()).idle();
        // The intent the splash fired: MainActivity on a normal start, or the tutorial on a first
        // run.
        return shadowOf(splash).getNextStartedActivity();
    }

    private static MainActivity main(Intent intent) {
        // Extras put on the splash intent, such as a push body, reach MainActivity only as far as
        // the splash copies them into the intent it fires.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch(intent)).setup().get();
        settle();
        return main;
    }

    @Test
    public void recommendedCardsSwipeAndAnEnquiryWithAWrongSmsCodeIsRefusedThenSent() {
        logIn();
        main(new Intent());
        // The home screen starts the card stack, and the cards travel in its intent as a
        // parcelable list.
        Intent cards = started(CardStackActivity.class);
        ArrayList<CardEstateData> estates = cards.getParcelableArrayListExtra("cardEstateList");
        CardStackActivity stack = Robolectric.buildActivity(CardStackActivity.class, cards).setup().get();
        stack.findViewById(R.id.card_next_button).performClick();
        settle();
        // After one "next", remaining reads size minus 2; with 5 cards it shows "3".
        assertEquals(String.valueOf(estates.size() - 2), text(stack, R.id.card_remaining_text));
        // After one "next" the current card is index 1, and its room id goes to the consult form.
        stack.findViewById(R.id.card_consult_button).performClick();
        Intent ask = started(CardConsultActivity.class);
        assertEquals(estates.get(1).getRoom_id(), ask.getStringExtra("roomId"));

        CardConsultActivity form = Robolectric.buildActivity(CardConsultActivity.class, ask).setup().get();
        ((EditText) form.findViewById(R.id.item_input_name)).setText("李华");
        ((EditText) form.findViewById(R.id.item_input_mobile)).setText("13912345678");
        ((EditText) form.findViewById(R.id.item_input_email)).setText("lihua@mail.example");
        // A code is requested before commit; the wrong code is refused with a toast and the form
        // stays open.
        form.findViewById(R.id.tv_send_code).performClick();
        settle();
        ((EditText) form.findViewById(R.id.item_input_verify_code)).setText("000000");
        form.findViewById(R.id.button_commit).performClick();
        settle();
        assertTrue(toasts().toString(), toasts().contains("验证码错误或已失效"));
        assertFalse(form.isFinishing());
        ((EditText) form.findViewById(R.id.item_input_verify_code)).setText("135790");
        form.findViewById(R.id.button_commit).performClick();
        settle();
        assertTrue(toasts().contains(form.getString(R.string.submit_success)));
        assertTrue(form.isFinishing());

        // A second form from the same intent hides the code row because that phone was verified,
        // and commits without a code.
        form = Robolectric.buildActivity(CardConsultActivity.class, ask).setup().get();
        assertEquals("the phone it verified needs no code", View.GONE, form.findViewById(R.id.ll_code_layout).getVisibility());
        form.findViewById(R.id.button_commit).performClick();
        settle();
        assertTrue(form.isFinishing());
    }

    @Test
    public void needsSurveyIsListedOpensItsListingsAndIsDeleted() throws InterruptedException {
        logIn();
        MainActivity main = main(new Intent());
        main.findViewById(R.id.speed_consult).performClick();
        SpeedConsultActivity survey = Robolectric.buildActivity(SpeedConsultActivity.class,
                started(SpeedConsultActivity.class)).setup().get();
        settle();
        // The nation code shown comes from the user's record in data(), and no "CN" text is on
        // screen.
        assertEquals(data().getAsJsonObject("user").get("nation_code").getAsString(), text(survey, R.id.tvNationCode));
        assertFalse(texts(survey.getWindow().getDecorView()).contains("CN"));
        ((EditText) survey.findViewById(R.id.edName)).setText("王小明");
        ((EditText) survey.findViewById(R.id.edPhone)).setText("13955556666");
        ((EditText) survey.findViewById(R.id.edEmail)).setText("wxm@mail.example");
        // Submit before a code is requested is refused with the code-required hint.
        survey.findViewById(R.id.btnSubmit).performClick();
        assertTrue(toasts().contains(survey.getString(R.string.sms_code_required_hint)));
        survey.findViewById(R.id.getCode).performClick();
        settle();
        ((EditText) survey.findViewById(R.id.edCode)).setText("135790");
        survey.findViewById(R.id.btnSubmit).performClick();
        settle();
        assertTrue(toasts().toString(), toasts().contains(survey.getString(R.string.profile_save_succeeded)));

        main.findViewById(R.id.needsEditLayout).performClick();
        ActivityController<NeedsLogActivity> needsLog = Robolectric.buildActivity(NeedsLogActivity.class, started(NeedsLogActivity.class)).setup();
        NeedsLogActivity log = needsLog.get();
        // Start, pick the live option, then idle so the circle list is laid out before its first
        // row is read.
        log.findViewById(R.id.start_text).performClick();
        log.findViewById(R.id.option_live).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tokyo = ((RecyclerView) log.findViewById(R.id.circle_list)).findViewHolderForAdapterPosition(0).itemView;
        // Clicks the first city by its own first text.
        clickText(tokyo, texts(tokyo).get(0));
        // Three skips pass the remaining pages before submit.
        for (int skipped = 0; skipped < 3; skipped++) {
            log.findViewById(R.id.skip_button).performClick();
        }
        log.findViewById(R.id.submit_button).performClick();
        // The survey's pages keep animating, so only what is due runs until it moves on.
        for (int i = 0; i < 400 && !log.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The survey's controller is taken through pause, stop and destroy before the needs list
        // is opened.
        needsLog.pause().stop().destroy();
        NeedsListActivity needs = Robolectric.buildActivity(NeedsListActivity.class, started(NeedsListActivity.class)).setup().get();
        settle();
        RecyclerView rows = needs.findViewById(R.id.recycler_view);
        int count = rows.getAdapter().getItemCount();
        // The label is the needs string plus count over 10 in full-width brackets, e.g. 3 rows
        // give "（3/10）".
        assertEquals(needs.getString(R.string.needs) + "（" + count + "/10）", text(needs, R.id.needs_count_text));
        // Row 0 is the newest request, the Tokyo one added to the seed, so its listings open with
        // PROVINCE "13".
        View newest = rows.findViewHolderForAdapterPosition(0).itemView;
        newest.findViewById(R.id.layout_container).performClick();
        Intent listings = started(EstateListActivity.class);
        assertEquals("13", listings.getStringExtra("PROVINCE"));
        // Builds the listings screen from that intent and settles.
        Robolectric.buildActivity(EstateListActivity.class, listings).setup();
        settle();

        // Delete asks for confirmation, and its positive button sends the delete.
        newest.findViewById(R.id.image_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(toasts().contains(needs.getString(R.string.delete_success)));
        // A freshly built list reloads from the server and has one row fewer.
        NeedsListActivity again = Robolectric.buildActivity(NeedsListActivity.class).setup().get();
        settle();
        assertEquals("gone from the next list", count - 1, ((RecyclerView) again.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void campaignEnquiryWithItsPolicySendsAndAnEmptyPhoneIsRefused() {
        MainActivity main = main(new Intent());
        ViewPager2 banners = main.findViewById(R.id.vp_banner);
        // Rounds down to a multiple of 3 and adds 2, taking the third banner of the current group
        // of three; at item 301 this gives 301 - 1 + 2 = 302.
        int campaign = banners.getCurrentItem() - banners.getCurrentItem() % 3 + 2;
        banners.setCurrentItem(campaign, false);
        // Idles so the new page is laid out before its view holder is read.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) banners.getChildAt(0)).findViewHolderForAdapterPosition(campaign).itemView.performClick();
        ConsultActionActivity consult = Robolectric.buildActivity(ConsultActionActivity.class,
                started(ConsultActionActivity.class)).setup().get();
        // The policy link opens a screen whose policy text is not empty.
        consult.findViewById(R.id.tv_policy).performClick();
        AmazonPolicyActivity policy = Robolectric.buildActivity(AmazonPolicyActivity.class,
                started(AmazonPolicyActivity.class)).setup().get();
        assertFalse(text(policy, R.id.textview_policy).isEmpty());
        // Submit with no phone is refused with the phone hint, before any request is sent.
        consult.findViewById(R.id.btn_submit).performClick();
        assertTrue(toasts().contains(consult.getString(R.string.phone_required_hint)));
        ((EditText) consult.findViewById(R.id.et_name)).setText("张伟");
        ((EditText) consult.findViewById(R.id.et_phone)).setText("13911112222");
        consult.findViewById(R.id.tv_sendcode).performClick();
        settle();
        ((EditText) consult.findViewById(R.id.code_edit)).setText("135790");
        consult.findViewById(R.id.btn_submit).performClick();
        settle();
        assertTrue(toasts().contains(consult.getString(R.string.consult_submit_succeeded)));
        assertTrue(consult.isFinishing());
    }

    @Test
    public void messageCentreShowsBothListsPagedWithUnreadDotsAndOpensAMessage() {
        logIn();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, launch(new Intent())).setup();
        settle();
        MainActivity main = home.get();
        main.findViewById(R.id.tab_layout_4).performClick();
        settle();
        // Unread messages show the count badge and both red dots on that tab.
        assertEquals(View.VISIBLE, main.findViewById(R.id.message_num_indicator).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.msg_inquiry_red_dot).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.msg_recommend_red_dot).getVisibility());
        main.findViewById(R.id.layout_i_mansion_notify).performClick();
        main.findViewById(R.id.btn_msg_center).performClick();
        ActivityController<MsgCenterActivity> centre = Robolectric.buildActivity(MsgCenterActivity.class,
                started(MsgCenterActivity.class)).setup();
        settle();
        MsgCenterActivity screen = centre.get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.info_dot).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.activity_dot).getVisibility());
        // Each row of the centre shows its category's latest title.
        assertEquals("您的预约已确认", text(screen, R.id.recommend_title));
        assertEquals("线上购房说明会", text(screen, R.id.activity_title));

        screen.findViewById(R.id.info_layout).performClick();
        NotifyActivity information = Robolectric.buildActivity(NotifyActivity.class, started(NotifyActivity.class)).setup().get();
        settle();
        RecyclerView list = information.findViewById(R.id.recyclerView);
        // The information list loads a first page of 10.
        assertEquals(10, list.getAdapter().getItemCount());
        // Scrolls down, at most 20 times, until the next page arrives and the count changes.
        for (int i = 0; i < 20 && list.getAdapter().getItemCount() == 10; i++) {
            list.scrollBy(0, 2000);
            settle();
        }
        // 13 messages plus the end row give 14.
        assertEquals("13 messages and the end row", 14, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        settle();
        // Clicking a message opens a WebViewActivity with that message's URL.
        clickText(list, "您的预约已确认");
        assertEquals("https://sushi-estate.example/message/m2", started(WebViewActivity.class).getStringExtra("url"));

        screen.findViewById(R.id.activity_layout).performClick();
        NotifyActivity activities = Robolectric.buildActivity(NotifyActivity.class, started(NotifyActivity.class)).setup().get();
        settle();
        // The activity list has 2 entries and the end row.
        assertEquals("2 activities and the end row", 3, ((RecyclerView) activities.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // Pause and resume make the centre reload; the lists were opened, so both dots turn
        // invisible.
        centre.pause().resume();
        settle();
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.info_dot).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.activity_dot).getVisibility());
        // The same reload on the home screen clears its badge and dots.
        home.pause().resume();
        settle();
        assertEquals(View.INVISIBLE, main.findViewById(R.id.message_num_indicator).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.msg_inquiry_red_dot).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.msg_recommend_red_dot).getVisibility());
    }

    @Test
    public void videoListFromTheHomeTabPagesToTheEnd() {
        main(new Intent()).findViewById(R.id.video_more).performClick();
        VideoListActivity videos = Robolectric.buildActivity(VideoListActivity.class, started(VideoListActivity.class)).setup().get();
        settle();
        assertTrue(texts(videos.getWindow().getDecorView()).contains("12,800万日元"));
        RecyclerView latest = videos.findViewById(R.id.videoListRecyclerView);
        // The latest list loads 5 per page.
        assertEquals("a page of 5", 5, latest.getAdapter().getItemCount());
        // Scrolls, at most 10 times, until more rows arrive; Japan has 8 videos in all.
        for (int i = 0; i < 10 && latest.getAdapter().getItemCount() == 5; i++) {
            latest.scrollBy(0, 3000);
            settle();
        }
        assertEquals("Japan's 8 videos", 8, latest.getAdapter().getItemCount());
        // The tabTh tab reloads the same list with its single video.
        videos.findViewById(R.id.tabTh).performClick();
        settle();
        assertEquals("Thailand's video", 1, latest.getAdapter().getItemCount());
    }

    @Test
    public void inviteFriendsSharesToWeChatAndToTheSystemShareSheet() {
        MainActivity main = main(new Intent());
        main.findViewById(R.id.tab_layout_4).performClick();
        settle();
        main.findViewById(R.id.layout_i_invitation).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Without WeChat installed the share popup shows a toast and stays open.
        share.getContentView().findViewById(R.id.share_popup_wechat).performClick();
        assertTrue("no WeChat on the device", toasts().contains(main.getString(R.string.msg_not_install_wx)));
        assertTrue(share.isShowing());

        // WeChat itself is not rebuilt: the registered API answers as it does with WeChat installed.
        NeoXApplication.wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? method.getName().equals("isWXAppInstalled") : null);
        share.getContentView().findViewById(R.id.share_popup_wechat).performClick();
        // With the installed check true, the popup sends the share and closes.
        assertFalse("sent to WeChat's SDK and closed", share.isShowing());

        main.findViewById(R.id.layout_i_invitation).performClick();
        // The more entry starts a system chooser that wraps an ACTION_SEND intent whose text
        // starts with the app's share message.
        share.getContentView().findViewById(R.id.share_popup_more).performClick();
        Intent sheet = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        Intent text = sheet.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).startsWith(main.getString(R.string.share_msg_app)));
    }

    @Test
    public void firstRunShowsTheTutorialOnceAndItsButtonsOpenMainOrLogin() {
        // Clearing the "System" preferences makes this splash a first run.
        RuntimeEnvironment.getApplication().getSharedPreferences("System", 0).edit().clear().commit();
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        // The first splash starts the download service with the download_splash extra.
        Intent download = shadowOf(splash).getNextStartedService();
        assertEquals(SplashDownLoadService.class.getName(), download.getComponent().getClassName());
        assertEquals("download_splash", download.getStringExtra("extra_download"));
        // On a first run, skipping leads to the tutorial and not to MainActivity.
        splash.findViewById(R.id.sp_jump_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent tutorial = shadowOf(splash).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());

        TutorialActivity first = Robolectric.buildActivity(TutorialActivity.class, tutorial).setup().get();
        // From the tutorial, jumpTutorial2 opens MainActivity and register opens LoginActivity.
        first.findViewById(R.id.jumpTutorial2).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        TutorialActivity again = Robolectric.buildActivity(TutorialActivity.class, tutorial).setup().get();
        again.findViewById(R.id.register).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // A second splash after the first run shows no popup window, skips straight to
        // MainActivity and finishes itself.
        SplashScreen next = Robolectric.setupActivity(SplashScreen.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("the accepted policy is not shown again", shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        next.findViewById(R.id.sp_jump_btn).performClick();
        assertEquals("the next start skips it", MainActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        assertTrue(next.isFinishing());
    }

    @Test
    public void pushClicksOpenTheAppAndAMessageBodyOpensTheMessage() throws Exception {
        logIn();
        PushAgent push = PushAgent.getInstance(RuntimeEnvironment.getApplication());
        // Waits up to 100 × 50 ms = 5 s for the push SDK to register its callback.
        for (int i = 0; i < 100 && push.getRegisterCallback() == null; i++) {
            Thread.sleep(50);
        }
        // Reporting a device token makes the app send it to the server, where it is read back
        // below.
        push.getRegisterCallback().onSuccess("device-token-12");
        settle();
        assertEquals("device-token-12", backendTokens().get(0).getAsJsonObject().get("push_token").getAsString());

        // The push activity opens MainActivity from a message and finishes itself.
        MipushActivity vendor = Robolectric.buildActivity(MipushActivity.class).setup().get();
        vendor.onMessage(new Intent());
        assertEquals(MainActivity.class.getName(), shadowOf(vendor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(vendor.isFinishing());

        JsonObject custom = new JsonObject();
        custom.addProperty("type", 0);
        custom.addProperty("url", "https://sushi-estate.example/message/m4");
        JsonObject content = new JsonObject();
        content.addProperty("title", "降价提醒");
        content.addProperty("text", "您收藏的房源价格有调整。");
        content.addProperty("after_open", "go_custom");
        // custom is nested as a JSON string inside the body, not as an object.
        content.addProperty("custom", custom.toString());
        JsonObject message = new JsonObject();
        message.addProperty("msg_id", "uu-12");
        message.addProperty("display_type", "notification");
        message.add("body", content);
        String body = message.toString();
        // The body goes in through the splash; MainActivity opens the information list from it,
        // and that list opens the URL in custom.
        MainActivity main = main(new Intent().putExtra("body", body));
        Intent notify = started(NotifyActivity.class);
        assertEquals("informationcenter", notify.getStringExtra("notifytype"));
        Robolectric.buildActivity(NotifyActivity.class, notify).setup();
        assertEquals("https://sushi-estate.example/message/m4", started(WebViewActivity.class).getStringExtra("url"));
        // MainActivity stays open under the screens it started.
        assertFalse(main.isFinishing());
    }

    /**
     * Reads a TextView's text by id; the view must be a TextView, or the cast fails.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The device tokens the stand-in was sent (its store, as the backend would keep them). */
    private static JsonArray backendTokens() throws ReflectiveOperationException {
        // Reads the server's private db field by reflection; setAccessible is needed because the
        // field is not public.
        Field db = BackendStandIn.class.getDeclaredField("db");
        db.setAccessible(true);
        return ((JsonObject) db.get(backend)).getAsJsonArray("push_tokens");
    }
}
