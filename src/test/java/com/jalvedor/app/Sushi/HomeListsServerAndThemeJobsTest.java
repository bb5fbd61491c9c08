/*
 * Drives the app's home and list screens under Robolectric against a BackendStandIn shared by the
 * whole class, checking what each screen shows or starts after a tap. The @Before hook builds that
 * backend on the first test only, adding two specials and two sales people so those lists need a
 * second page. It then points the app at the backend before every test, and @AfterClass stops it.
 * startMain and scrollToTheEnd are the shared steps: the first builds MainActivity and settles,
 * the second scrolls a screen's recycler_view until its adapter stops growing.
 */
package com.jalvedor.app.Sushi;

import static com.jalvedor.app.Sushi.AppJobs.settle;
import static com.jalvedor.app.Sushi.AppJobs.started;
import static com.jalvedor.app.Sushi.AppJobs.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;
import com.jalvedor.app.Sushi.UI.Activity.ListAcitivity;
import com.jalvedor.app.Sushi.UI.Activity.MainActivity;
import com.jalvedor.app.Sushi.UI.Activity.SaleListActivity;
import com.jalvedor.app.Sushi.UI.Activity.SelectDateActivity;
import com.jalvedor.app.Sushi.UI.Activity.SimpleForTestActivity;
import com.jalvedor.app.Sushi.UI.Activity.SpecialListActivity;
import com.jalvedor.app.Sushi.UI.Activity.WebViewActivity;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import server.BackendStandIn;

/**
 * The hot-city list's banner, the home tab's hot areas, the server switch, the specials and sales
 * lists page by page and the material views under the app theme, each through the app's screens
 * against the backend stand-in, with a page more of specials and sales than data.json.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeListsServerAndThemeJobsTest {
    /**
     * Static and built lazily, so every test in the class runs against the same seeded data.
     */
    private static BackendStandIn backend;

    @Before
    public void pointTheAppAtTheStandIn() {
        // Only the first test builds the backend; later tests find it set and reuse it.
        if (backend == null) {
            backend = AppJobs.backend(db -> {
                // Two rounds, i = 9 and i = 10, add specials sp9 and sp10 (published 29 and 30
                // days back) and sales s09 and s010 with sort 9 and 10; the i = 10 names, 专题10 and
                // 顾问10, are the ones the paging test looks for on the second page.
                for (int i = 9; i <= 10; i++) {
                    db.getAsJsonArray("specials").add(JsonParser.parseString("{\"id\":\"sp" + i + "\",\"title\":\"专题" + i
                            + "\",\"category\":\"region\",\"publish_at\":\"@today-" + (20 + i) + "\",\"url\":\"https://sushi-estate.example/special/sp" + i + "\"}"));
                    db.getAsJsonArray("sales").add(JsonParser.parseString("{\"id\":\"s0" + i + "\",\"name\":\"顾问" + i
                            + "\",\"english_name\":\"Adviser " + i + "\",\"url\":\"https://sushi-estate.example/sales/s" + i + "\",\"sort\":" + i + "}"));
                }
            });
        }
        // Runs before every test, not only the first, so a test that runs after the server switch
        // test is pointed back at the shared backend.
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
    public void hotTabsNameTheirAreasAndListTheirHouses() {
        MainActivity main = startMain();
        TabLayout tabs = main.findViewById(R.id.home_hotzone_tab);
        assertEquals("东京", tabs.getTabAt(0).getText().toString());
        // Before any tap, the houses list already shows tab 0's area.
        assertTrue(texts(main.findViewById(R.id.rv_hot_zone_houses)).contains("港区公寓"));
        assertEquals("大阪", tabs.getTabAt(2).getText().toString());
        // Selecting tab 2 must replace the rows rather than add to them, so 港区公寓 from tab 0 must
        // be gone afterwards.
        tabs.getTabAt(2).select();
        settle();
        assertTrue(texts(main.findViewById(R.id.rv_hot_zone_houses)).contains("大阪梅田公寓"));
        assertFalse(texts(main.findViewById(R.id.rv_hot_zone_houses)).contains("港区公寓"));
    }

    @Test
    public void serverSwitchSendsTheNextRequestToTheChosenServer() {
        startMain();
        // A second backend whose first city has its cn name changed, so a hot-city row reading
        // 东京都心 proves the request reached this server and not the shared one.
        BackendStandIn other = AppJobs.backend(db -> db.getAsJsonArray("cities").get(0).getAsJsonObject().addProperty("cn", "东京都心"));
        // The finally block stops the second backend even when an assert fails.
        try {
            Activity picker = Robolectric.setupActivity(SimpleForTestActivity.class);
            ((EditText) picker.findViewById(R.id.edUrl)).setText(other.baseUrl());
            picker.findViewById(R.id.tvOk).performClick();
            // The OK tap must start SplashScreen before MainActivity is built again against the
            // chosen server.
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
        // The specials screen is built from the very intent the home screen started, so whatever
        // extras the tap put on it reach the screen.
        Activity specials = Robolectric.buildActivity(SpecialListActivity.class, started(SpecialListActivity.class)).setup().get();
        // 6 counts the seeded region specials, sp9 and sp10 among them; at 5 a page the count only
        // reaches 6 once a scroll loads the second page.
        assertEquals("6 region specials, 5 a page", 6, scrollToTheEnd(specials));
        assertTrue("the second page shown", texts(specials.findViewById(R.id.recycler_view)).contains("专题10"));

        main.findViewById(R.id.open_sale_list).performClick();
        Activity sales = Robolectric.buildActivity(SaleListActivity.class, started(SaleListActivity.class)).setup().get();
        // 10 is one banner row plus 9 sales people at 8 a page: the first page gives 1 + 8 = 9
        // rows and the second adds the last person, 顾问10.
        assertEquals("the banner row and 9 sales people, 8 a page", 10, scrollToTheEnd(sales));
        assertTrue("the second page shown", texts(sales.findViewById(R.id.recycler_view)).contains("顾问10"));
    }

    @Test
    public void materialViewsInflateUnderTheAppTheme() {
        startMain();
        Robolectric.setupActivity(SelectDateActivity.class);
        // A guest's user info answers 401: lets ErrorHandler's logout end, so it takes the next one.
        settle();
        // Two seconds of main-looper time let delayed work posted by the screens run before the
        // log is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Each logged message is scanned; String.valueOf turns a null message into "null", so the
        // contains check cannot throw.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            assertFalse(log.msg, String.valueOf(log.msg).contains("Failed to inflate ColorStateList"));
        }
    }

    private static MainActivity startMain() {
        // setup() takes the activity through create, start and resume before settle() runs.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /** Scrolls the screen's list down until no page adds rows; gives the rows. */
    private static int scrollToTheEnd(Activity screen) {
        settle();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The loop stops once a scroll leaves the item count unchanged, or after 10 rounds, so a
        // list that keeps growing cannot hang the test; count starts at 0, so an empty adapter
        // makes no scroll. For specials the count goes 5, then 6, and the third check finds 6
        // again, so two scrolls are made.
        for (int i = 0, count = 0; i < 10 && count != list.getAdapter().getItemCount(); i++) {
            count = list.getAdapter().getItemCount();
            list.scrollBy(0, 5000);
            settle();
        }
        return list.getAdapter().getItemCount();
    }
}
