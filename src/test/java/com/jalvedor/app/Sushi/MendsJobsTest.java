package com.jalvedor.app.Sushi;

import static com.jalvedor.app.Sushi.AppJobs.clickText;
import static com.jalvedor.app.Sushi.AppJobs.popup;
import static com.jalvedor.app.Sushi.AppJobs.settle;
import static com.jalvedor.app.Sushi.AppJobs.started;
import static com.jalvedor.app.Sushi.AppJobs.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;
import com.jalvedor.app.Sushi.UI.Activity.BookingResultActivity;
import com.jalvedor.app.Sushi.UI.Activity.ListAcitivity;
import com.jalvedor.app.Sushi.UI.Activity.MainActivity;
import com.jalvedor.app.Sushi.UI.Activity.SaleListActivity;
import com.jalvedor.app.Sushi.UI.Activity.SelectDateActivity;
import com.jalvedor.app.Sushi.UI.Activity.SimpleForTestActivity;
import com.jalvedor.app.Sushi.UI.Activity.SpecialListActivity;
import com.jalvedor.app.Sushi.UI.Activity.SpeedConsultActivity;
import com.jalvedor.app.Sushi.UI.Activity.SubwayActivity;
import com.jalvedor.app.Sushi.UI.Activity.VideoListActivity;
import com.jalvedor.app.Sushi.UI.Activity.WebViewActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.BackendStandIn;

/**
 * The jobs of the mends of issues 8 and 16, each through the app's screens against the backend
 * stand-in, with a page more of specials and sales than data.json.
 */
@RunWith(RobolectricTestRunner.class)
public class MendsJobsTest {
    private static BackendStandIn backend;

    @Before
    public void pointTheAppAtTheStandIn() {
        if (backend == null) {
            backend = AppJobs.backend(db -> {
                for (int i = 9; i <= 10; i++) {
                    db.getAsJsonArray("specials").add(JsonParser.parseString("{\"id\":\"sp" + i + "\",\"title\":\"专题" + i
                            + "\",\"category\":\"region\",\"publish_at\":\"@today-" + (20 + i) + "\",\"url\":\"https://sushi-estate.example/special/sp" + i + "\"}"));
                    db.getAsJsonArray("sales").add(JsonParser.parseString("{\"id\":\"s0" + i + "\",\"name\":\"顾问" + i
                            + "\",\"english_name\":\"Adviser " + i + "\",\"url\":\"https://sushi-estate.example/sales/s" + i + "\",\"sort\":" + i + "}"));
                }
            });
        }
        AppJobs.pointAppAt(backend);
    }

    @AfterClass
    public static void stopTheStandIn() {
        backend.stop();
    }

    @Test
    public void bannerTapOpensItsLinkNotItsPicture() {
        Activity list = Robolectric.buildActivity(ListAcitivity.class, new Intent().putExtra("EXTRA_HOT_CITY_ID", "13")).setup().get();
        settle();
        ViewPager2 banners = list.findViewById(R.id.banner_pager);
        ((RecyclerView) banners.getChildAt(0)).findViewHolderForAdapterPosition(banners.getCurrentItem()).itemView.performClick();
        assertEquals("https://sushi-estate.example/activity/resale", started(WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void cancelOnTheBookingResultCancelsIt() {
        AppJobs.logIn();
        BookingResultActivity result = Robolectric.buildActivity(BookingResultActivity.class, new Intent().putExtra("id", "b901")).setup().get();
        settle();
        assertEquals(result.getString(R.string.btn_cancel), ((TextView) result.findViewById(R.id.action_button_text)).getText().toString());
        result.findViewById(R.id.action_button).performClick();
        settle();
        assertEquals(result.getString(R.string.booking_has_cencel), ShadowToast.getTextOfLatestToast());
        assertFalse("a cancel keeps the screen open", result.isFinishing());
    }

    @Test
    public void ageSortListsTheNewestBuildingFirst() {
        MainActivity main = startMain();
        main.findViewById(R.id.tab_layout_2).performClick();
        settle();
        main.findViewById(R.id.sort_layout).performClick();
        settle();
        clickText(popup(), "房龄从低到高");
        settle();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        assertEquals("built 2024-06", "川崎 新房 单身公寓", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void hotTabsNameTheirAreasAndListTheirHouses() {
        MainActivity main = startMain();
        TabLayout tabs = main.findViewById(R.id.home_hotzone_tab);
        assertEquals("东京", tabs.getTabAt(0).getText().toString());
        assertTrue(texts(main.findViewById(R.id.rv_hot_zone_houses)).contains("港区公寓"));
        assertEquals("大阪", tabs.getTabAt(2).getText().toString());
        tabs.getTabAt(2).select();
        settle();
        assertTrue(texts(main.findViewById(R.id.rv_hot_zone_houses)).contains("大阪梅田公寓"));
        assertFalse(texts(main.findViewById(R.id.rv_hot_zone_houses)).contains("港区公寓"));
    }

    @Test
    public void serverSwitchSendsTheNextRequestToTheChosenServer() {
        startMain();
        BackendStandIn other = AppJobs.backend(db -> db.getAsJsonArray("cities").get(0).getAsJsonObject().addProperty("cn", "东京都心"));
        try {
            Activity picker = Robolectric.setupActivity(SimpleForTestActivity.class);
            ((EditText) picker.findViewById(R.id.edUrl)).setText(other.baseUrl());
            picker.findViewById(R.id.tvOk).performClick();
            started(com.jalvedor.app.Sushi.SplashScreen.SplashScreen.class);
            MainActivity main = startMain();
            assertTrue(texts(main.findViewById(R.id.rv_hot_cities)).contains("东京都心"));
        } finally {
            other.stop();
        }
    }

    @Test
    public void specialsAndSalesListTheirItemsPageByPage() {
        MainActivity main = startMain();
        main.findViewById(R.id.hot_special_all).performClick();
        Activity specials = Robolectric.buildActivity(SpecialListActivity.class, started(SpecialListActivity.class)).setup().get();
        assertEquals("6 region specials, 5 a page", 6, scrollToTheEnd(specials));
        assertTrue("the second page shown", texts(specials.findViewById(R.id.recycler_view)).contains("专题10"));

        main.findViewById(R.id.open_sale_list).performClick();
        Activity sales = Robolectric.buildActivity(SaleListActivity.class, started(SaleListActivity.class)).setup().get();
        assertEquals("the banner row and 9 sales people, 8 a page", 10, scrollToTheEnd(sales));
        assertTrue("the second page shown", texts(sales.findViewById(R.id.recycler_view)).contains("顾问10"));
    }

    @Test
    public void videoRowShowsAPrice() {
        startMain().findViewById(R.id.video_more).performClick();
        Activity videos = Robolectric.buildActivity(VideoListActivity.class, started(VideoListActivity.class)).setup().get();
        settle();
        assertTrue(texts(videos.getWindow().getDecorView()).contains("12,800万日元"));
    }

    @Test
    public void consultFormShowsTheUsersDialingCode() {
        AppJobs.logIn();
        startMain().findViewById(R.id.speed_consult).performClick();
        Activity consult = Robolectric.buildActivity(SpeedConsultActivity.class, started(SpeedConsultActivity.class)).setup().get();
        settle();
        assertEquals(AppJobs.data().getAsJsonObject("user").get("nation_code").getAsString(), ((TextView) consult.findViewById(R.id.tvNationCode)).getText().toString());
        assertFalse(texts(consult.getWindow().getDecorView()).contains("CN"));
    }

    @Test
    public void subwayScreenListsTheLinesAndALinesStations() {
        SubwayActivity subway = Robolectric.setupActivity(SubwayActivity.class);
        settle();
        ExpandableListView lines = subway.findViewById(R.id.expandableListView1);
        assertTrue(texts(lines).contains("JR山手线"));
        lines.performItemClick(null, lines.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1)), 0);
        settle();
        assertTrue("the line's stations replace its placeholder", texts(lines).contains("涩谷"));
    }

    @Test
    public void materialViewsInflateUnderTheAppTheme() {
        startMain();
        Robolectric.setupActivity(SelectDateActivity.class);
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            assertFalse(log.msg, String.valueOf(log.msg).contains("Failed to inflate ColorStateList"));
        }
    }

    private static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /** Scrolls the screen's list down until no page adds rows; gives the rows. */
    private static int scrollToTheEnd(Activity screen) {
        settle();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        for (int i = 0, count = 0; i < 10 && count != list.getAdapter().getItemCount(); i++) {
            count = list.getAdapter().getItemCount();
            list.scrollBy(0, 5000);
            settle();
        }
        return list.getAdapter().getItemCount();
    }
}
