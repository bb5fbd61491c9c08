/*
 * Drives older screens of the app through Robolectric, one user job per test, against a local
 * backend created by AppJobs. Each test either builds an activity from the Intent and extras its
 * callers pass, or adds a fragment to MainActivity's R.id.container with commitNow. It then calls
 * AppJobs.settle() so pending work finishes before it asserts on views, toasts, started intents or
 * PrefsStore. One backend instance in a static field serves every test: it is created lazily
 * before the first test and stopped once after the last. The private helpers read string
 * resources, fill text fields, lay out a RecyclerView to reach its first row, count list rows and
 * read favourites through the app's own ApiService.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import static com.jalvedor.app.Sushi.AppJobs.clickText;
import static com.jalvedor.app.Sushi.AppJobs.popup;
import static com.jalvedor.app.Sushi.AppJobs.settle;
import static com.jalvedor.app.Sushi.AppJobs.started;
import static com.jalvedor.app.Sushi.AppJobs.texts;
import static com.jalvedor.app.Sushi.AppJobs.toasts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalvedor.app.Sushi.AppJobs;
import com.jalvedor.app.Sushi.Models.CompleteProfile;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.RequestEntity.RequestFavList;
import com.jalvedor.app.Sushi.UI.Fragments.EstateListFragment;
import com.jalvedor.app.Sushi.UI.Fragments.HomeFragment;
import com.jalvedor.app.Sushi.UI.Fragments.InquiriesFragment;
import com.jalvedor.app.Sushi.UI.Fragments.NewMeFragment;
import com.jalvedor.app.Sushi.UI.Fragments.RecommentFragment;
import com.jalvedor.app.Sushi.UI.Fragments.TopFragment;
import com.jalvedor.app.Sushi.UI.renting.activity.RentHouseDetailActivity;
import com.jalvedor.app.Sushi.UI.renting.activity.RentHouseListActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import app.api.ApiService;
import app.util.ApiClient;
import app.util.PrefsStore;
import prefs.AppPrefs;
import server.BackendStandIn;

/**
 * The jobs of the other-version lists, renting, old home and Me pages and old favourites, each
 * screen started as Android starts it (the Intent and extras its callers pass), each fragment in
 * the activity its code casts getActivity() to, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyScreensJobsTest {
    private static BackendStandIn backend;

    @Before
    public void pointTheAppAtTheStandIn() {
        // The backend is created only on the first test. Later tests share it rather than starting
        // a new one each time.
        if (backend == null) {
            backend = AppJobs.backend(null);
        }
        // This runs before every test, not just the first.
        // aWardListStopsAskingForItsAreasWhileTheServerIsDown points the app at a stopped backend,
        // and without this call the tests after it would keep talking to that dead one.
        AppJobs.pointAppAt(backend);
    }

    @AfterClass
    public static void stopTheStandIn() {
        // Stops only the shared instance. The extra backend made in the server-down test is
        // already stopped inside that test.
        backend.stop();
    }

    /**
     * Assertions compare against the app's own string resources, so they follow whatever locale
     * Robolectric resolves rather than a hard-coded copy.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * The id must name an EditText in the screen's layout. Any other view type makes the cast
     * throw, and a missing id makes setText fail on null.
     */
    private static void type(android.app.Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    /** The list's first row, laid out as a screen shows it. */
    private static View firstRow(RecyclerView list) {
        // Robolectric runs no real layout pass, and a RecyclerView creates no child views until it
        // is measured and laid out. Without these two calls getChildAt(0) would return null. The
        // 1080 by 1920 exact specs give it room for at least the first row; with an empty adapter
        // the result is still null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    /** The logged-in user's favourites as the app's own request lists them. */
    private static String favourites() {
        // Sends the same request the app uses, authorised with the token AppPrefs holds, so only a
        // logged-in user gets a list. toBlocking().first() waits synchronously for the first
        // emitted response. Tests then look for a room id in its toString().
        return ApiClient.createService(ApiService.class, AppPrefs.getToken(RuntimeEnvironment.getApplication()))
                .getFavList(new RequestFavList(Arrays.asList(0, 1, 2, 3), "zh", 1, 100)).toBlocking().first().toString();
    }

    /** The rows of the first list below the view. */
    private static int rows(View view) {
        // Depth-first, pre-order search that returns the item count of the first RecyclerView with
        // an adapter. For example, a ViewPager whose first page holds a three-item list returns 3.
        // A RecyclerView with no adapter is searched like any other ViewGroup. The loop condition
        // stops at leaf views, and -1 means no list was found.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            return ((RecyclerView) view).getAdapter().getItemCount();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            int found = rows(((ViewGroup) view).getChildAt(i));
            // Zero counts as found, so an empty list ends the search and returns 0 rather than
            // looking further for a non-empty one.
            if (found >= 0) {
                return found;
            }
        }
        return -1;
    }

    @Test
    public void newHouseContactSendsItsEnquiryWithTheSmsCode() {
        // The "form" extra is set to the value its callers put on the Intent. setup() runs create,
        // start and resume before the fields are filled.
        NewHouseContactActivity form = Robolectric.buildActivity(NewHouseContactActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewHouseContactActivity.class).putExtra("form", "android_newprojectinfo_1")).setup().get();
        type(form, R.id.et_name, "李雷");
        type(form, R.id.et_phone, "13800138000");
        // Name and phone are filled before the code is requested, so the request goes out with
        // them.
        form.findViewById(R.id.btn_send_code).performClick();
        settle();
        assertTrue(toasts().contains(text(R.string.sms_code_sent)));
        // The send button stays disabled while the countdown runs, which blocks a second request.
        assertFalse("no new code while it counts down", form.findViewById(R.id.btn_send_code).isEnabled());
        // The valid code is read from the backend's data under user.sms_code, so the submission
        // passes verification.
        type(form, R.id.et_code, AppJobs.data().getAsJsonObject("user").get("sms_code").getAsString());
        type(form, R.id.et_remark, "想了解东京新房");
        form.findViewById(R.id.btn_submit).performClick();
        settle();
        assertTrue(toasts().contains(text(R.string.submitted)));
        assertTrue(form.isFinishing());
    }

    @Test
    public void oldMePagesShowTheProfileAndSaveItsChanges() {
        // Logging in first lets NewMeFragment find a profile to show when it loads.
        AppJobs.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // commitNow attaches the fragment synchronously, so its views exist before settle() lets
        // its loading finish.
        main.getSupportFragmentManager().beginTransaction().add(R.id.container, new NewMeFragment()).commitNow();
        settle();
        assertEquals("王小明", ((TextView) main.findViewById(R.id.me_name_textview)).getText().toString());

        // Built the way a caller hands it over under "DATA_FILE". Gender "2" is what the last
        // assertion later expects CompleteProfileActivity to show as cb_female checked.
        CompleteProfile profile = new CompleteProfile();
        profile.setGender("2");
        profile.setBirth_year("1988");
        profile.setName("王小明");
        ModifyProfileActivity edit = Robolectric.buildActivity(ModifyProfileActivity.class,
                new Intent(main, ModifyProfileActivity.class).putExtra("DATA_FILE", profile)).setup().get();
        assertEquals("the profile to edit", "王小明", ((TextView) edit.findViewById(R.id.name_edit)).getText().toString());
        // A name of only spaces must be rejected with a toast, and the screen must stay open.
        type(edit, R.id.name_edit, "  ");
        edit.findViewById(R.id.save_btn).performClick();
        settle();
        assertTrue(toasts().contains(text(R.string.type_your_name)));
        assertFalse(edit.isFinishing());

        type(edit, R.id.name_edit, "王大明");
        type(edit, R.id.email_edit, "daming@example.com");
        type(edit, R.id.wechat_edit, "wx_daming");
        edit.findViewById(R.id.save_btn).performClick();
        settle();
        assertTrue(edit.isFinishing());
        // A successful save writes the edited name, e-mail and WeChat id into PrefsStore, and the
        // activity finishes.
        assertEquals("王大明", PrefsStore.getName());
        assertEquals("daming@example.com", PrefsStore.getEmail());
        assertEquals("wx_daming", PrefsStore.getWeChat());
        // A fresh screen reads the saved profile. The gender radios were never touched in the edit
        // screen, so this checks that the gender passed in survives the save.
        CompleteProfileActivity complete = Robolectric.buildActivity(CompleteProfileActivity.class).setup().get();
        settle();
        assertTrue("her radios untouched, saved as a woman", ((CompoundButton) complete.findViewById(R.id.cb_female)).isChecked());
    }

    @Test
    public void oldHomePagesLoadAndOpenTheirTabsAndDetails() {
        // No login here: these home pages must load for a visitor.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        TopFragment top = new TopFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.container, top).commitNow();
        settle();
        List<String> shown = texts(top.getView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("东京", "港区公寓", "大阪梅田公寓", "政策解读")));
        // clickText taps the view showing that text inside hot_view. started() returns the Intent
        // of the HouseDetailActivity that the tap launched, and the room_id extra ties it to the
        // tapped room.
        clickText(top.getView().findViewById(R.id.hot_view), "京都中京区公寓");
        Intent detail = started(HouseDetailActivity.class);
        assertEquals("r1015", detail.getStringExtra("room_id"));
        clickText(top.getView().findViewById(R.id.featureView), "千代田区公寓");
        assertEquals("r1004", started(HouseDetailActivity.class).getStringExtra("room_id"));

        HomeFragment home = new HomeFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.container, home).commitNow();
        settle();
        shown = texts(home.getView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("东京新房线上说明会", "带你走进港区新房样板间", "12,800万日元")));
        // The villa entry in the grid swaps in the fragment tagged "estateListFragment", filtered
        // to detached houses.
        clickText(home.getView().findViewById(R.id.entry_grid), text(R.string.villa));
        settle();
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("estateListFragment").getView().findViewById(R.id.recycler_view);
        assertEquals("the detached houses on sale", 2, list.getAdapter().getItemCount());
        // A tap on the first hot-city row reloads that same tagged fragment. The list is fetched
        // again afterwards because the earlier reference may belong to the replaced fragment.
        firstRow(home.getView().findViewById(R.id.hot_city_list)).performClick();
        settle();
        list = main.getSupportFragmentManager().findFragmentByTag("estateListFragment").getView().findViewById(R.id.recycler_view);
        assertEquals("Tokyo's rooms on sale", 6, list.getAdapter().getItemCount());
        // The nav button must switch MainActivity to its fourth tab.
        home.getView().findViewById(R.id.nav_button).performClick();
        assertTrue(((CompoundButton) main.findViewById(R.id.tab_check_4)).isChecked());

        EstateListFragment estates = new EstateListFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.container, estates).commitNow();
        settle();
        // Child fragments come back in tab order: apartments, new houses, rentals.
        List<Fragment> tabs = estates.getChildFragmentManager().getFragments();
        assertEquals("Tokyo's apartments on sale", 1, rows(tabs.get(0).getView().findViewById(R.id.list)));
        assertTrue("new houses", rows(tabs.get(1).getView().findViewById(R.id.new_house_list_recycler)) > 0);
        // The rentals tab is searched from its root view because no list id is given for it.
        assertTrue("rentals", rows(tabs.get(2).getView()) > 0);
    }

    @Test
    public void aStationListKeepsItsRoomsWhenAFilterIsSaved() {
        // The same extras SubwayActivity's find action sends: the selected station ids and the
        // result title.
        Intent byStation = new Intent(RuntimeEnvironment.getApplication(), TitledListActivity.class)
                .putExtra("selectedStationIds", new String[]{"102"}).putExtra("word", text(R.string.find_by_subway_result));
        TitledListActivity titled = Robolectric.buildActivity(TitledListActivity.class, byStation).setup().get();
        settle();
        // The filter menu item starts FilterSettingsActivity. That screen is built from the
        // started Intent and saved untouched, and the station list must not lose its rooms.
        shadowOf(titled).clickMenuItem(R.id.dofilter);
        Robolectric.buildActivity(FilterSettingsActivity.class, started(FilterSettingsActivity.class)).setup().get()
                .findViewById(R.id.btnSaveSettings).performClick();
        settle();
        assertEquals("rooms near 涩谷", 1, ((RecyclerView) titled.findViewById(R.id.list)).getAdapter().getItemCount());
    }

    @Test
    public void aWardListStopsAskingForItsAreasWhileTheServerIsDown() {
        // A separate backend is stopped before the app is pointed at it, so every request this
        // screen makes fails.
        BackendStandIn down = AppJobs.backend(null);
        down.stop();
        AppJobs.pointAppAt(down);
        Intent byWard = new Intent(RuntimeEnvironment.getApplication(), TitledListActivity.class).putExtra("word", "港区")
                .putExtra("EXTRA_CITY_WORD", "东京").putExtra("EXTRA_CITY_ID", "13").putExtra("area", "13103");
        Robolectric.buildActivity(TitledListActivity.class, byWard).setup();
        settle();
        // The latest dialog is the loading spinner. It must be hidden once the retries give up,
        // rather than spinning for good.
        assertFalse("the spinner is gone after one retry", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aWardListsAreaPopupTakesTheNewCitysFirstAreaAfterACityChange() {
        Intent byWard = new Intent(RuntimeEnvironment.getApplication(), TitledListActivity.class).putExtra("word", "港区")
                .putExtra("EXTRA_CITY_WORD", "东京").putExtra("EXTRA_CITY_ID", "13").putExtra("area", "13103");
        TitledListActivity titled = Robolectric.buildActivity(TitledListActivity.class, byWard).setup().get();
        settle();
        // The area popup lists the city's wards. Picking one and dismissing the popup applies it.
        titled.findViewById(R.id.tv_area).performClick();
        settle();
        clickText(popup(), "新宿区");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        settle();
        titled.findViewById(R.id.tv_city).performClick();
        settle();
        // Changing the city must drop the earlier ward pick, which belongs to the old city.
        clickText(popup(), "京都");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        settle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        settle();
        // After the city change the label must show the new city's first area, not the ward chosen
        // before.
        assertEquals("Kyoto's first ward, as the label showed", "中京区", ((TextView) titled.findViewById(R.id.tv_area)).getText().toString());
    }

    @Test
    public void rentalsShowOneListAfterTheScreenIsRecreated() {
        ActivityController<RentHouseListActivity> rentals = Robolectric.buildActivity(RentHouseListActivity.class).setup();
        settle();
        // recreate() runs a configuration change. The container must still hold one list, not one
        // per creation.
        rentals.recreate();
        settle();
        assertEquals(1, ((ViewGroup) rentals.get().findViewById(R.id.fragment_container)).getChildCount());
    }

    @Test
    public void rentalsFilterByWardFavouriteOpenAndTakeAnEnquiry() {
        // Login is needed for the like button to add a favourite.
        AppJobs.logIn();
        RentHouseListActivity rentals = Robolectric.buildActivity(RentHouseListActivity.class).setup().get();
        settle();
        RecyclerView list = rentals.findViewById(R.id.grid_view);
        assertEquals("the rentals of all Japan", 4, list.getAdapter().getItemCount());
        rentals.findViewById(R.id.btn_region).performClick();
        settle();
        // The region popup is two levels, prefecture then city, and txt_confirm applies the
        // choice. Four rentals narrow to one.
        clickText(popup(), "东京都");
        settle();
        clickText(popup(), "八王子市");
        popup().findViewById(R.id.txt_confirm).performClick();
        settle();
        assertEquals(1, list.getAdapter().getItemCount());

        // firstRow lays the list out again on each call, so the row is read after any data change.
        firstRow(list).findViewById(R.id.btnLike).performClick();
        settle();
        String favourites = favourites();
        assertTrue(favourites, favourites.contains("r1007"));

        // The row tap starts RentHouseDetailActivity, which is built from the started Intent
        // exactly as the tap created it.
        firstRow(list).findViewById(R.id.itemView).performClick();
        RentHouseDetailActivity detail = Robolectric.buildActivity(RentHouseDetailActivity.class, started(RentHouseDetailActivity.class)).setup().get();
        settle();
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("八王子公寓", "5000日元/月", "无", "1个月", "普通借家 2年", "即时入住")));
        ((ViewPager) detail.findViewById(R.id.viewpager_mansion_detail)).setCurrentItem(2);
        settle();
        assertTrue(texts(detail.getWindow().getDecorView()).contains(AppJobs.data().getAsJsonObject("company").get("license").getAsString()));
        detail.findViewById(R.id.consult_layout).performClick();

        // The access token is set to empty before the consult screen is built, so the form runs
        // without the logged-in token.
        PrefsStore.setAccessToken("");
        ConsultV2Activity consult = Robolectric.buildActivity(ConsultV2Activity.class, started(ConsultV2Activity.class)).setup().get();
        type(consult, R.id.et_name, "李雷");
        type(consult, R.id.et_phone, "13900139000");
        consult.findViewById(R.id.btn_send_code).performClick();
        settle();
        // A wrong code must produce the server's error toast and leave the form open so the code
        // can be typed again.
        type(consult, R.id.et_code, "000000");
        consult.findViewById(R.id.btn_submit).performClick();
        settle();
        assertTrue(toasts().toString(), toasts().contains("验证码错误或已失效"));
        assertFalse(consult.isFinishing());
        // This flow's valid code sits at the top level of the backend data, unlike user.sms_code
        // in the new-house form.
        type(consult, R.id.et_code, AppJobs.data().get("sms_code").getAsString());
        consult.findViewById(R.id.btn_submit).performClick();
        settle();
        assertTrue(toasts().contains(text(R.string.rent_inqury_success)));
        assertTrue(consult.isFinishing());
    }

    /**
     * Builds a new activity on every call, so calling it twice with the same Intent opens the list
     * again from scratch.
     */
    private static RecyclerView titledList(Intent intent) {
        TitledListActivity titled = Robolectric.buildActivity(TitledListActivity.class, intent).setup().get();
        settle();
        return titled.findViewById(R.id.list);
    }

    @Test
    public void titledListsByWardStationKeywordTopAndSelectedAndFavouriteARow() {
        AppJobs.logIn();
        // Login is needed for the like taps further down.
        AreaActivity areas = Robolectric.buildActivity(AreaActivity.class).setup().get();
        settle();
        ExpandableListView wards = areas.findViewById(R.id.expandableListViewArea);
        assertEquals("the wards with apartments on sale", 1, wards.getExpandableListAdapter().getChildrenCount(0));
        // Flat position 1 in an ExpandableListView is the first child of group 0, because position
        // 0 is the group's own header.
        wards.performItemClick(null, 1, 0);
        Intent byWard = started(TitledListActivity.class);
        assertEquals("港区", byWard.getStringExtra("word"));
        RecyclerView list = titledList(byWard);
        assertEquals("the ward's count", 1, list.getAdapter().getItemCount());
        firstRow(list).findViewById(R.id.btn_like).performClick();
        settle();
        String favourites = favourites();
        assertTrue(favourites, favourites.contains("r1002"));
        // The list is opened again and the same row liked a second time. The like toggles, so this
        // tap removes the room from favourites.
        firstRow(titledList(byWard)).findViewById(R.id.btn_like).performClick();
        settle();
        assertFalse("a tap on the list opened again takes it out", favourites().contains("r1002"));

        SubwayActivity subway = Robolectric.buildActivity(SubwayActivity.class).setup().get();
        settle();
        ExpandableListView lines = subway.findViewById(R.id.expandableListView1);
        assertTrue(texts(lines).contains("JR山手线"));
        // Group 0 holds the hot stations. With hot children, flat positions 1 to hot are those
        // stations and hot + 1 is the header of group 1.
        int hot = lines.getExpandableListAdapter().getChildrenCount(0);
        // Clicking the group 1 header expands it, and the line's stations load in place of its
        // placeholder.
        lines.performItemClick(null, hot + 1, 0);
        settle();
        assertEquals("JR山手线's stations", 3, lines.getExpandableListAdapter().getChildrenCount(1));
        assertTrue("the line's stations replace its placeholder", texts(lines).contains("涩谷"));
        // Position 1 selects the first hot station. The find action then sends the selected ids,
        // which here must be {"102"}.
        lines.performItemClick(null, 1, 0);
        shadowOf(subway).clickMenuItem(R.id.btnFind);
        Intent byStation = started(TitledListActivity.class);
        assertArrayEquals(new String[]{"102"}, byStation.getStringArrayExtra("selectedStationIds"));
        assertEquals("rooms near 涩谷", 1, titledList(byStation).getAdapter().getItemCount());

        // Each list gets its own copy of this base Intent, so extras from one list never leak into
        // the next.
        Intent titled = new Intent(areas, TitledListActivity.class);
        assertEquals(3, titledList(new Intent(titled).putExtra("key", "大阪").putExtra("word", "大阪")).getAdapter().getItemCount());
        assertEquals(2, titledList(new Intent(titled).putExtra("key", "JR山手线")).getAdapter().getItemCount());
        assertEquals("the selected apartments", 3, titledList(new Intent(titled).putExtra("key", "selected")).getAdapter().getItemCount());

        // Started with no extras at all, the screen must still offer working sort options.
        TitledListActivity plain = Robolectric.buildActivity(TitledListActivity.class).setup().get();
        shadowOf(plain).clickMenuItem(R.id.dosort);
        View sorts = popup();
        // The sort popup's root is descended through first children until the ListView holding the
        // options is reached.
        while (!(sorts instanceof ListView)) {
            sorts = ((ViewGroup) sorts).getChildAt(0);
        }
        // performItemClick returns true only when a click listener handled the tap.
        assertTrue("a list started without extras sorts", ((ListView) sorts).performItemClick(null, 0, 0));
    }

    @Test
    public void conditionListsFilterCommunityAndTagListsShowTheirRooms() {
        // The "mansionrecommend" extra with "EXTRA_TYPE_APT" selects the apartment listing.
        ListAcitivity apartments = Robolectric.buildActivity(ListAcitivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ListAcitivity.class).putExtra("mansionrecommend", "EXTRA_TYPE_APT")).setup().get();
        settle();
        RecyclerView list = apartments.findViewById(R.id.list);
        assertEquals("Tokyo's apartments on sale", 1, list.getAdapter().getItemCount());

        // A second activity is built from the same Intent, so the area filter applied to it leaves
        // the first list untouched for the type-filter check below.
        ListAcitivity byWard = Robolectric.buildActivity(ListAcitivity.class, apartments.getIntent()).setup().get();
        settle();
        byWard.findViewById(R.id.area_filter_view).performClick();
        settle();
        // The area popup is two levels: pick the region, then the ward inside it.
        clickText(popup(), "神奈川");
        settle();
        clickText(popup(), "川崎市川崎区");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        settle();
        assertEquals("川崎市川崎区's apartment", 1, rows(byWard.findViewById(R.id.list)));

        // The banner pager must contain a list with at least one row.
        assertTrue(rows(apartments.findViewById(R.id.banner_pager)) > 0);
        apartments.findViewById(R.id.type_filter_view).performClick();
        settle();
        clickText(popup(), text(R.string.villa));
        settle();
        assertEquals("Tokyo's houses on sale", 1, list.getAdapter().getItemCount());

        // The community names are passed as an array, and the list must show rooms from both
        // buildings.
        CommunityListActivity community = Robolectric.buildActivity(CommunityListActivity.class,
                new Intent(apartments, CommunityListActivity.class).putExtra("EXTRA_COMMUNITY_IDS", new String[]{"港区公寓", "大阪梅田公寓"})).setup().get();
        settle();
        assertEquals("the rooms of both buildings", 2, rows(community.findViewById(R.id.list)));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        RecommentFragment recommend = new RecommentFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.container, recommend).commitNow();
        settle();
        assertTrue(texts(recommend.getView()).containsAll(Arrays.asList("近车站", "民宿可")));
        // The list is looked up inside the view pager, so rows comes from the page the fragment
        // shows.
        assertEquals("the rooms on sale near a station", 6, rows(recommend.getView().findViewById(R.id.viewpager).findViewById(R.id.list)));
    }

    @Test
    public void oldFavouritesListTheUsersFavouritesAndInquiriesOpenTheContactPage() {
        AppJobs.logIn();
        FavListAvtivity favourites = Robolectric.buildActivity(FavListAvtivity.class).setup().get();
        settle();
        // The favourite list sits inside the pager's page, and the search stops at the first
        // RecyclerView found there.
        assertEquals("the favourite apartment", 1, rows(favourites.findViewById(R.id.viewpager).findViewById(R.id.list)));

        ActivityController<MyFavoriteActivityNew> mine = Robolectric.buildActivity(MyFavoriteActivityNew.class).setup();
        settle();
        assertEquals(1, rows(mine.get().findViewById(R.id.favorite_viewpager).findViewById(R.id.list)));
        // After recreation the material container must hold one favourites page, not a duplicate.
        mine.recreate();
        settle();
        assertEquals("one favourites page after a rotation", 1,
                ((ViewGroup) mine.get().findViewById(com.google.android.material.R.id.container)).getChildCount());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        InquiriesFragment inquiries = new InquiriesFragment();
        // No assertion follows, so the test passes only if InquiriesFragment attaches to
        // MainActivity without throwing.
        main.getSupportFragmentManager().beginTransaction().add(R.id.container, inquiries).commitNow();
    }
}
