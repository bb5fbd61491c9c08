/*
 * Starts MainActivity against a BackendStandIn and checks each of its four tabs with the texts
 * that stubs/server/data.json holds. The backend and the parsed data are kept in static fields and
 * created only by the first test. Before every test the app's base URL is set and the
 * application's onCreate is run again. The error test stops the backend and restarts it on the
 * same port, so the tests after it still reach it at the URL the app uses. start() builds
 * MainActivity and settles its requests, and every test begins with it.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import static com.jalvedor.app.Sushi.AppJobs.clickText;
import static com.jalvedor.app.Sushi.AppJobs.popup;
import static com.jalvedor.app.Sushi.AppJobs.settle;
import static com.jalvedor.app.Sushi.AppJobs.started;
import static com.jalvedor.app.Sushi.AppJobs.texts;
import static com.jalvedor.app.Sushi.AppJobs.toasts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvedor.app.Sushi.Adapters.HomeBannerPagerAdapter;
import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.LoginActivity;
import com.jalvedor.app.Sushi.UI.Activity.MainActivity;
import com.jalvedor.app.Sushi.UI.Activity.WebViewActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import app.util.AppUtils;
import app.util.PrefsStore;
import server.BackendStandIn;

/**
 * The jobs of MainActivity's four tabs against the backend stand-in: the user starts the app and
 * clicks the tab. One stand-in serves the class.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsJobsTest {
    /**
     * Static, so that it is shared by all tests. The error test replaces it with a backend
     * restarted on the same port.
     */
    private static BackendStandIn backend;
    /**
     * The same JSON the backend answers from. Expected values such as the exchange rate and the
     * user token are read from it, so they are not copied into the tests.
     */
    private static JsonObject data;

    @Before
    public void pointTheAppAtTheStandIn() throws Exception {
        if (backend == null) {
            // Starts one backend with port argument 0 for the whole class.
            backend = BackendStandIn.start(0);
            // The path is relative to the working directory the tests run in.
            data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        }
        // The URL is set before onCreate runs, so that the application's startup happens with the
        // test URL in place.
        PrefsStore.setTestBaseAppUrl(backend.baseUrl());
        ((NeoXApplication) RuntimeEnvironment.getApplication()).onCreate();
    }

    @AfterClass
    public static void stopTheStandIn() {
        // Stops the backend once after the last test of the class.
        backend.stop();
    }

    @Test
    public void homePageShowsTheStandInsContent() throws Exception {
        MainActivity main = start().get();

        // Texts below are data.json's, as the stand-in answers them.
        ViewPager2 banners = main.findViewById(R.id.vp_banner);
        // getRealCount is asserted rather than getItemCount, because the pager adapter may report
        // more pages than there are banners.
        assertEquals("live banners only", 3, ((HomeBannerPagerAdapter) banners.getAdapter()).getRealCount());
        ((RecyclerView) banners.getChildAt(0)).findViewHolderForAdapterPosition(banners.getCurrentItem())
                .itemView.performClick();
        assertEquals("https://sushi-estate.example/activity/new-season",
                started(WebViewActivity.class).getStringExtra("url"));

        assertTexts(main, R.id.rv_hot_cities, "东京", "8", "大阪");
        assertTexts(main, R.id.rv_hot_zone_houses, "港区公寓", "12,800万日元");
        assertTexts(main, R.id.rv_sale_houses, "林晓", "Xiao Lin");
        assertTexts(main, R.id.rv_hot_special, "东京湾岸专题", "湾岸高层住宅一网打尽");
        assertTexts(main, R.id.tag_flow_layout, "湾岸高层", "京都町屋");
        assertTexts(main, R.id.rv_hot_news, "2025年日本房产税调整要点", "东京23区二手房价格季度回顾");
        assertTexts(main, R.id.rv_hot_houses, "带你走进港区新房样板间", "12,800");
        // The delta is 0, so the rate the app stores must equal the CNY value in data.json
        // exactly.
        assertEquals(data.getAsJsonObject("exchange_rates").get("CNY").getAsFloat(),
                AppUtils.getJpyRate(main), 0f);
    }

    @Test
    public void estateTabListsSortsAndPagesTheStandInsRows() throws Exception {
        MainActivity main = start().get();
        main.findViewById(R.id.tab_layout_2).performClick();
        settle();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // The first page holds 10 rows, and the first title comes from the default order.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("港区 高层新房 东京塔景观", firstTitle(list));

        // Each sort choice is made from a new popup, and the first row then shows the new order.
        main.findViewById(R.id.sort_layout).performClick();
        settle();
        clickText(popup(), "总价从低到高");
        settle();
        assertEquals("涩谷 投资型单身公寓 已出租", firstTitle(list));
        main.findViewById(R.id.sort_layout).performClick();
        settle();
        clickText(popup(), "房龄从低到高");
        settle();
        assertEquals("built 2024-06", "川崎 新房 单身公寓", firstTitle(list));

        // Scrolls until the second page arrives, giving up after 20 passes so that a page that
        // never comes fails the assertion below.
        for (int i = 0; i < 20 && list.getAdapter().getItemCount() == 10; i++) {
            list.scrollBy(0, 2000);
            settle();
        }
        assertEquals("the 14 estates on sale", 14, list.getAdapter().getItemCount());
    }

    @Test
    public void infoTabNewsOpensTheArticle() throws Exception {
        MainActivity main = start().get();
        main.findViewById(R.id.tab_layout_3).performClick();
        settle();
        // The info tab shows the feature list, and clicking a news row opens that article's URL in
        // WebViewActivity.
        assertTexts(main, R.id.feature_list, "外国人在日本买房的完整流程");
        clickText(main.findViewById(R.id.news_list), "2025年日本房产税调整要点");
        assertEquals("https://sushi-estate.example/news/a01",
                started(WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void meTabOffersLoginAndShowsTheUserOnceLoggedIn() throws Exception {
        ActivityController<MainActivity> controller = start();
        MainActivity main = controller.get();
        main.findViewById(R.id.tab_layout_4).performClick();
        settle();
        // Without a stored token, the me tab shows the not-logged-in view, and clicking it starts
        // LoginActivity.
        View login = main.findViewById(R.id.tv_not_logged_in);
        assertEquals(View.VISIBLE, login.getVisibility());
        login.performClick();
        started(LoginActivity.class);

        // Storing the token that data.json gives the user, then pausing and resuming the activity,
        // makes the tab load the user's data again without a new MainActivity.
        PrefsStore.setAccessToken(data.getAsJsonObject("user").get("token").getAsString());
        controller.pause().resume();
        settle();
        assertEquals(View.GONE, login.getVisibility());
        assertEquals("王小明", text(main, R.id.tv_username));
        assertEquals("saved searches", "2", text(main, R.id.tv_favorite_count));
        assertEquals("coming bookings", "2", text(main, R.id.tv_booking_count));
        assertEquals("tomorrow's booking tracker", "佐藤健", text(main, R.id.tv_tracker_name));
    }

    @Test
    public void estateFilterWithNoMatchShowsTheEmptyView() throws Exception {
        MainActivity main = start().get();
        main.findViewById(R.id.tab_layout_2).performClick();
        settle();
        // Chooses a price band that no estate in the data falls into, so the list comes back
        // empty.
        main.findViewById(R.id.filter_layout).performClick();
        settle();
        View filter = popup();
        clickText(filter, "2,000万日元以下");
        filter.findViewById(R.id.estate_flow_menu_apply).performClick();
        settle();
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_view).getVisibility());
        // With an empty answer the empty view shows empty_data_1. The error test checks that the
        // same view shows home_3 when the server is down.
        assertEquals(main.getString(R.string.empty_data_1), text(main, R.id.empty_text));
    }

    @Test
    public void serverErrorsShowTheAppsErrorHandling() throws Exception {
        // The server is down; it comes back on the same port, where the app still points.
        int port = Integer.parseInt(backend.baseUrl().replaceAll(".*:", ""));
        backend.stop();
        try {
            MainActivity main = start().get();
            // Starting with no server gives the server-error toast. The estate tab then shows its
            // empty view with home_3, and the me tab shows the network-error toast.
            assertTrue(toasts().contains(main.getString(R.string.server_error_try_again_later)));
            main.findViewById(R.id.tab_layout_2).performClick();
            settle();
            assertEquals(View.VISIBLE, main.findViewById(R.id.empty_view).getVisibility());
            assertEquals(main.getString(R.string.home_3), text(main, R.id.empty_text));
            main.findViewById(R.id.tab_layout_4).performClick();
            settle();
            assertTrue(toasts().contains(main.getString(R.string.msg_network_error)));
        } finally {
            // In finally, so the backend comes back even when an assertion above fails, and the
            // tests after this one are not left with a stopped server.
            backend = BackendStandIn.start(port);
        }

        // A session the server no longer knows: ErrorHandler tells the user and opens the login.
        PrefsStore.setAccessToken("expired-token");
        MainActivity main = start().get();
        assertTrue(toasts().contains(main.getString(R.string.token_expired)));
        // An expired session clears the stored token to an empty string and starts LoginActivity
        // with tokenExpired set to true.
        assertEquals("", PrefsStore.getAccessToken());
        assertTrue(started(LoginActivity.class).getBooleanExtra("tokenExpired", false));
        // Lets ErrorHandler take the next expiry again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Runs create, start and resume, then settles so the tab's first requests have answered before
     * the test reads any views.
     */
    private static ActivityController<MainActivity> start() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Reads child 0, the first row bound on screen. This is the list's first item only while the
     * list is scrolled to the top.
     */
    private static String firstTitle(RecyclerView list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
    }

    private static void assertTexts(MainActivity main, int id, String... expected) {
        List<String> shown = texts(main.findViewById(id));
        for (String text : expected) {
            // The failure message lists every text shown, to show what the view held instead.
            assertTrue(text + " in " + shown, shown.contains(text));
        }
    }
}
