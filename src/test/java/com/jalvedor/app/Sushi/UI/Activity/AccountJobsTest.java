/*
 * Drives the Me tab's account screens under Robolectric against a BackendStandIn rebuilt before
 * every test, so a deleted account or a saved profile from one test is not seen by the next. Tests
 * start at meTab, logged in through AppJobs.logIn or the password form, and after each tap build
 * the screen it started with open. Input goes through type, pick and touch; results are read from
 * PrefsStore's access token, toasts, isFinishing and the texts a view shows. WeChat login is
 * driven by weChatAnswers, which delivers a SendAuth response to WXEntryActivity.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import static com.jalvedor.app.Sushi.AppJobs.settle;
import static com.jalvedor.app.Sushi.AppJobs.started;
import static com.jalvedor.app.Sushi.AppJobs.texts;
import static com.jalvedor.app.Sushi.AppJobs.toasts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.util.PrefsStore;
import server.BackendStandIn;

/**
 * The account jobs of the Me tab against the backend stand-in: the user starts the app, opens the
 * Me tab and taps through its screens. WeChat is not rebuilt: a test hands WXEntryActivity the
 * response intent WeChat would send.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The access token every successful login in these tests is expected to store.
     */
    private static final String TOKEN = "tok-7f3a9c2e51d04b8a";
    /**
     * The phone number typed into every login, binding and contact form.
     */
    private static final String PHONE = "13800138000";
    /**
     * The code the backend is expected to accept for PHONE once a code has been sent; 000000 and
     * data.json's sms_code serve as codes it rejects.
     */
    private static final String SMS_CODE = "246810";
    private static BackendStandIn backend;

    /**
     * Each test starts on a fresh store (a deleted account stays deleted otherwise): data.json with
     * a renovated house (type 6) among the favourites.
     */
    @Before
    public void startAFreshStandIn() {
        // The previous test's backend is stopped before a new one replaces it, so only one runs at
        // a time.
        if (backend != null) {
            backend.stop();
        }
        backend = AppJobs.backend(db -> db.getAsJsonObject("user").getAsJsonArray("favorites").add("r1004"));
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
        // An answer whose state differs from the one LoginActivity sent must not log in, so the
        // token stays empty.
        weChatAnswers("wx-auth-u1001", "state-of-an-earlier-request");
        assertEquals("an answer to another request is refused", "", PrefsStore.getAccessToken());
        // LoginActivity.wxState holds the state sent with the request, so this answer is taken and
        // wx-auth-u1001 signs in an account the backend knows.
        weChatAnswers("wx-auth-u1001", LoginActivity.wxState);
        assertEquals(TOKEN, PrefsStore.getAccessToken());
        // Pausing and resuming brings the login screen back to the front, where it is expected to
        // finish now that a token is stored.
        login.pause().resume();
        assertTrue("back to the app", login.get().isFinishing());

        PrefsStore.setAccessToken("");  // logged out; a WeChat account no phone is bound to yet
        // An auth code for an account with no bound phone stores no token and starts the bind
        // screen instead, which open() builds next.
        weChatAnswers("wx-auth-new", LoginActivity.wxState);
        assertEquals("", PrefsStore.getAccessToken());
        WeChatBindPhoneActivity bind = open(WeChatBindPhoneActivity.class).get();
        type(bind, R.id.user_phone_number_bind, PHONE);
        bind.findViewById(R.id.send_code_button).performClick();
        settle();
        type(bind, R.id.password, "secret1");
        // A wrong code first must give the expired-code toast and leave the token empty; the right
        // code after it logs in and closes the screen.
        type(bind, R.id.user_phone_code_bind, "000000");
        bind.findViewById(R.id.register_btn).performClick();
        settle();
        assertTrue(toasts().contains("验证码错误或已失效"));
        assertEquals("", PrefsStore.getAccessToken());
        type(bind, R.id.user_phone_code_bind, SMS_CODE);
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
        // pagerAdapter.getPage gives each tab's fragment, whose view is searched for the house
        // names.
        assertShown(favourites.pagerAdapter.getPage(0).getView(), "大阪梅田公寓");
        View landTab = favourites.pagerAdapter.getPage(2).getView();
        assertEquals("no land among the favourites", View.VISIBLE, landTab.findViewById(R.id.empty_view).getVisibility());

        main.findViewById(R.id.btn_certificate_page).performClick();
        // android.R.id.content is the root of the activity's content, so texts() searches every
        // view the screen shows.
        assertShown(open(HistoryTabActivity.class).get().findViewById(android.R.id.content), "港区公寓");
        main.findViewById(R.id.btn_inquiry_record).performClick();
        assertShown(open(InquiryRecordsActivity.class).get().findViewById(android.R.id.content), "心斋桥公寓", "涩谷公寓");
        main.findViewById(R.id.btn_mansion_notify).performClick();
        assertShown(open(NewMansionNotifyActivity.class).get().findViewById(android.R.id.content), "千代田区公寓");
    }

    @Test
    public void personalInfoIsPickedAndSavedOnceTheNameIsFilledIn() {
        MainActivity main = meTab(true);
        main.findViewById(R.id.layout_i_personal_info).performClick();
        PersonalInfoActivity info = open(PersonalInfoActivity.class).get();
        // The form opens with the name held by the server, so clearing it below is a real change.
        assertEquals("王小明", text(info, R.id.name_input));
        pick(info.findViewById(R.id.personal_text), "日元");
        pick(info.findViewById(R.id.personal_money_text), "300万-1,000万");
        pick(info.findViewById(R.id.profession_text), "公司职员");
        pick(info.findViewById(R.id.country_text), "日本");
        // An empty name must block the save with a toast; the four picks above stay in the form
        // and are saved with the next name.
        type(info, R.id.name_input, "");
        info.findViewById(R.id.save_btn).performClick();
        settle();
        assertTrue(toasts().contains("请填写姓名"));
        type(info, R.id.name_input, "王大明");
        info.findViewById(R.id.save_btn).performClick();
        settle();
        assertTrue(info.isFinishing());

        // Reopening the screen loads it again, so every saved value must show there.
        main.findViewById(R.id.layout_i_personal_info).performClick();
        assertShown(open(PersonalInfoActivity.class).get().findViewById(android.R.id.content), "王大明", "日元", "300万-1,000万", "公司职员", "日本");
    }

    @Test
    public void aCertificatePickedFromTheGalleryIsUploadedAndListed() throws Exception {
        MainActivity main = meTab(true);
        main.findViewById(R.id.layout_i_personal_cert).performClick();
        PersonalCertActivity cert = open(PersonalCertActivity.class).get();
        assertEquals(View.GONE, cert.findViewById(R.id.real_name_group).getVisibility());
        cert.findViewById(R.id.real_name_layout).performClick();
        // Item 1 of the dialog starts a picker activity for result, which the test then answers
        // itself.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        File photo = File.createTempFile("passport", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        Intent picker = shadowOf(cert).getNextStartedActivityForResult().intent;
        shadowOf(cert).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settle();
        assertEquals(View.VISIBLE, cert.findViewById(R.id.real_name_group).getVisibility());
        cert.findViewById(R.id.submit_button).performClick();
        settle();
        assertTrue(cert.isFinishing());

        main.findViewById(R.id.layout_i_personal_cert).performClick();
        PersonalCertActivity again = open(PersonalCertActivity.class).get();
        // On reopening, the uploaded certificate shows in the real-name group, while the income
        // group, which got nothing, stays hidden.
        assertEquals("listed", View.VISIBLE, again.findViewById(R.id.real_name_group).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.income_image_group).getVisibility());
    }

    @Test
    public void settingsSwitchLanguageProfilePagesAndLogOut() {
        MainActivity main = meTab(true);
        main.findViewById(R.id.btn_settings).performClick();
        SettingsListActivity settings = open(SettingsListActivity.class).get();
        CompoundButton bookingSwitch = settings.findViewById(R.id.tvCustomNotifyStatus);
        // The booking switch starts on; after the tap it must be off and enabled again, and a
        // newly opened settings screen must show it off as well.
        assertTrue(bookingSwitch.isChecked());
        bookingSwitch.performClick();
        settle();
        assertFalse(bookingSwitch.isChecked());
        assertTrue(bookingSwitch.isEnabled());
        main.findViewById(R.id.btn_settings).performClick();
        assertFalse("kept off", ((CompoundButton) open(SettingsListActivity.class).get().findViewById(R.id.tvCustomNotifyStatus)).isChecked());

        settings.findViewById(R.id.layNotify).performClick();
        NotifySwitchActivity notify = open(NotifySwitchActivity.class).get();
        // The left toolbar button closes NotifySwitchActivity.
        notify.findViewById(R.id.btn_left).performClick();
        assertTrue(notify.isFinishing());

        settings.findViewById(R.id.tvPersonalProfile).performClick();
        PersonalProfileListActivity profile = open(PersonalProfileListActivity.class).get();
        profile.findViewById(R.id.row_history).performClick();
        // The history row opens an intro screen that reports how many records were collected, 4
        // here.
        assertShown(open(PersonalProfileItemIntroActivity.class).get().findViewById(android.R.id.content), "已收集4条");

        main.findViewById(R.id.layout_i_language).performClick();
        FontChangeActivity language = open(FontChangeActivity.class).get();
        // Tapping the toolbar title picks zh-HK, which the confirm tap then stores in PrefsStore.
        language.findViewById(R.id.tool_bar_title).performClick();
        language.findViewById(R.id.tv_confirm).performClick();
        assertEquals("zh-HK", PrefsStore.getLanguage());

        settings.findViewById(R.id.settings_logout).performClick();
        settle();
        assertEquals("", PrefsStore.getAccessToken());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void deletingTheAccountWithItsSmsCodeLogsTheAppOut() {
        MainActivity main = loggedInByPassword();
        main.findViewById(R.id.btn_settings).performClick();
        open(SettingsListActivity.class).get().findViewById(R.id.tvRemoveAccount).performClick();
        CancellationActivity cancel = open(CancellationActivity.class).get();
        ((CompoundButton) cancel.findViewById(R.id.agree_check)).setChecked(true);
        cancel.findViewById(R.id.submit_text).performClick();
        CancellationSureActivity sure = open(CancellationSureActivity.class).get();
        sure.findViewById(R.id.code_button).performClick();
        settle();
        type(sure, R.id.code_edit, SMS_CODE);
        sure.findViewById(R.id.submit_text).performClick();
        settle();
        open(CancellationSuccessActivity.class);
        assertEquals("", PrefsStore.getAccessToken());

        // Signing in again with the same phone and password must now fail with the
        // wrong-credentials toast and leave the login screen open.
        LoginActivity login = passwordLogin(meTab(false));
        assertTrue("the deleted account signs in no more", toasts().contains("手机号或密码错误"));
        assertEquals("", PrefsStore.getAccessToken());
        assertFalse(login.isFinishing());
    }

    @Test
    public void sellAndDepositFormsSendAndRefuseAnEmptyPhone() {
        MainActivity main = loggedInByPassword();
        main.findViewById(R.id.layout_i_consult).performClick();
        SaleHouseConsultActivity sale = open(SaleHouseConsultActivity.class).get();
        // The area field opens its picker on touch rather than click; the first popup takes a city
        // and the second a ward within it.
        touch(sale.findViewById(R.id.area_edit_view));
        AppJobs.clickText(AppJobs.popup(), "东京");
        settle();
        AppJobs.clickText(AppJobs.popup(), "港区");
        settle();
        pick(sale.findViewById(R.id.estate_type_edit_view), "二手房");
        pick(sale.findViewById(R.id.city_edit_view), "3");
        pick(sale.findViewById(R.id.district_edit_view), "1");
        type(sale, R.id.edit_years, "12");
        type(sale, R.id.edit_bedroom, "2");
        type(sale, R.id.edit_living_room, "1");
        type(sale, R.id.edit_bathroom, "1");
        // The empty phone is refused with the please-input toast; the same form then goes through
        // once PHONE is typed.
        type(sale, R.id.phone_edit_view, "");
        sale.findViewById(R.id.back_submit_button).performClick();
        settle();
        assertTrue(toasts().contains(sale.getString(R.string.toast_please_input_phone_number)));
        type(sale, R.id.phone_edit_view, PHONE);
        sale.findViewById(R.id.back_submit_button).performClick();
        settle();
        assertTrue(toasts().contains(sale.getString(R.string.vir_reserve_success)));

        main.findViewById(R.id.layout_i_deposit).performClick();
        DepositActivity deposit = open(DepositActivity.class).get();
        touch(deposit.findViewById(R.id.et_area));
        AppJobs.clickText(AppJobs.popup(), "大阪");
        settle();
        AppJobs.clickText(AppJobs.popup(), "北区");
        settle();
        type(deposit, R.id.et_years, "3");
        type(deposit, R.id.et_monthly_price, "120000");
        ((CompoundButton) deposit.findViewById(R.id.checkbox_rent)).setChecked(true);
        deposit.findViewById(R.id.btn_submit).performClick();
        settle();
        assertTrue(toasts().contains(deposit.getString(R.string.send_inqury_success)));
    }

    @Test
    public void contactUsFromTheSettingsSendsItsForm() {
        MainActivity main = meTab(true);
        main.findViewById(R.id.btn_settings).performClick();
        SettingsListActivity settings = open(SettingsListActivity.class).get();
        // SMS_CODE is the code accepted for PHONE after the send tap, so this first form goes
        // through.
        ContactV4Activity contact = contactUs(settings, SMS_CODE);
        assertTrue(toasts().contains(contact.getString(R.string.msg_send_success)));
        assertTrue(contact.isFinishing());

        // The second form sends data.json's sms_code, which must be refused, leaving the screen
        // open.
        contact = contactUs(settings, AppJobs.data().get("sms_code").getAsString());
        assertTrue("another phone's code, though this one gave its own before", toasts().contains("验证码错误或已失效"));
        assertFalse(contact.isFinishing());
        main.findViewById(R.id.btn_inquiry_record).performClick();
        View records = open(InquiryRecordsActivity.class).get().findViewById(android.R.id.content);
        assertShown(records, "心斋桥公寓", "涩谷公寓");
        assertFalse("the form's enquiry names no room", texts(records).contains("新宿御苑前公寓"));
    }

    /** Fills the contact form from the settings with the user's phone and the code typed, and sends it. */
    private static ContactV4Activity contactUs(SettingsListActivity settings, String code) {
        settings.findViewById(R.id.contactus).performClick();
        ContactV4Activity contact = open(ContactV4Activity.class).get();
        type(contact, R.id.et_name, "王小明");
        contact.findViewById(R.id.tv_nationCode).performClick();
        pick(contact.findViewById(R.id.tv_nationCode), "+86");
        type(contact, R.id.et_phone, PHONE);
        contact.findViewById(R.id.tv_send_code).performClick();
        settle();
        type(contact, R.id.et_verify_code, code);
        // Before any input, the intention field already reads the cities from the user's profile.
        assertEquals("the profile's cities", "东京, 大阪", text(contact, R.id.tv_intention));
        pick(contact.findViewById(R.id.tv_budget), "3,000万日元以下");
        type(contact, R.id.et_email, "xm@example.com");
        contact.findViewById(R.id.btn_submit).performClick();
        settle();
        return contact;
    }

    /**
     * AppJobs.logIn runs before MainActivity is built, so the Me tab, tab_layout_4, opens in its
     * logged-in state.
     */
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

    /**
     * Builds the screen from the intent the last tap started for it, runs it to resumed and
     * settles before the test reads it. The controller is returned rather than the activity, so a
     * test can still pause and resume it, as the WeChat test does.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, started(screen)).setup();
        settle();
        return controller;
    }

    /** WeChat's answer to a login request with that state: its SDK's response intent to the app's WXEntryActivity. */
    private static void weChatAnswers(String code, String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = state;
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

    /** The user logs in with the phone and password on the login screen, which returns to the running MainActivity. */
    private static MainActivity loggedInByPassword() {
        // After the login, the app starts MainActivity again; that intent goes to the running
        // instance's onNewIntent, so the test keeps the same MainActivity and its views.
        MainActivity main = meTab(false);
        passwordLogin(main);
        main.onNewIntent(started(MainActivity.class));
        settle();
        return main;
    }

    private static LoginActivity passwordLogin(MainActivity main) {
        main.findViewById(R.id.tv_not_logged_in).performClick();
        // The password mode is chosen first, and the login screen is returned so a caller can
        // check it stayed open after a failed login.
        LoginActivity login = open(LoginActivity.class).get();
        login.findViewById(R.id.rb_password_login).performClick();
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.password, "sushi2024");
        login.findViewById(R.id.btn_login).performClick();
        settle();
        return login;
    }

    /** Taps the field and the popup's entries; a multiple choice is confirmed. */
    private static void pick(View field, String... labels) {
        field.performClick();
        settle();
        View popup = AppJobs.popup();
        for (String label : labels) {
            AppJobs.clickText(popup, label);
            settle();
        }
        // btnSelect is only tapped where the popup shows it, which confirms a multiple choice;
        // every label before it is clicked in the same popup.
        View confirm = popup.findViewById(R.id.btnSelect);
        if (confirm != null && confirm.getVisibility() == View.VISIBLE) {
            confirm.performClick();
            settle();
        }
    }

    /** A finger lifted on a field that opens its picker on touch. */
    private static void touch(View field) {
        // MotionEvent.obtain takes down time 0, event time 0, ACTION_UP, x 1, y 1 and meta state
        // 0; only the up event is sent, and that alone opens the field's picker.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * setText sets the field directly, with no key events or focus changes.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * The texts are collected once and each expected string is checked against that list, which
     * the failure message names.
     */
    private static void assertShown(View view, String... expected) {
        List<String> shown = texts(view);
        for (String text : expected) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
    }
}
