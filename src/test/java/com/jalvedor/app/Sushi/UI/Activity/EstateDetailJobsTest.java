/*
 * Robolectric tests of the estate detail screen as reached from MainActivity's lists. The first
 * @Before creates one BackendStandIn, with the user's inquiry phone and e-mail added to the seed,
 * and every later test reuses it. Each test points the app at that server and logs in again.
 * fromEstatesTab opens the tab_layout_2 list, clicks a listing by its title and builds
 * EstateDetailActivity from the intent the click fired. The helper open builds and settles it.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import static com.jalvedor.app.Sushi.AppJobs.clickText;
import static com.jalvedor.app.Sushi.AppJobs.settle;
import static com.jalvedor.app.Sushi.AppJobs.started;
import static com.jalvedor.app.Sushi.AppJobs.texts;
import static com.jalvedor.app.Sushi.AppJobs.toasts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalvedor.app.Sushi.AppJobs;
import com.jalvedor.app.Sushi.Models.BookingCalendar.CalendarDate;
import com.jalvedor.app.Sushi.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import app.util.PrefsStore;
import server.BackendStandIn;

/**
 * The estate detail's jobs, each from MainActivity's tabs as the user taps, against the backend
 * stand-in. The store's user is logged in, with a saved inquiry phone, e-mail, cities and budget,
 * so the inquiry form needs no SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class EstateDetailJobsTest {
    /**
     * Title text of the listing most tests open; clickText finds its row by this exact text.
     */
    private static final String MINATO = "港区 高层新房 东京塔景观";
    private static BackendStandIn backend;

    @Before
    public void pointTheAppAtTheStandIn() {
        // Only the first test creates the server; it stays up until @AfterClass stops it.
        if (backend == null) {
            backend = AppJobs.backend(db -> {
                JsonObject user = db.getAsJsonObject("user");
                user.addProperty("inquiry_phone", "13900139000");
                user.addProperty("email", "wxm@example.com");
            });
        }
        AppJobs.pointAppAt(backend);
        AppJobs.logIn();
    }

    @AfterClass
    public static void stopTheStandIn() {
        backend.stop();
    }

    @Test
    public void estatesAndHomeTabsOpenTheDetailWithItsSections() {
        List<String> shown = texts(fromEstatesTab(MINATO).findViewById(R.id.recyclerEstateDetail));
        // contains on the list needs one view's whole text to equal the string, not a substring of
        // it.
        for (String text : new String[]{MINATO, "12,800万日元", "港区新建高层住宅，东京塔景观，配备24小时管理员与健身房。",
                "15,800日元/月", "六本木、麻布十番", "电梯", "地暖", "佐藤健", "樱花置业", "东京都知事(3)第98765号", "品川 车站直达 三居室"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        RecyclerView hot = main.findViewById(R.id.rv_hot_zone_houses);
        // find returns the view holding the text; climbing parents to the RecyclerView's direct
        // child gives the whole row, so the tag check covers all of that row's texts.
        View row = AppJobs.find(hot, "新宿御苑前公寓");
        while (row.getParent() != hot) {
            row = (View) row.getParent();
        }
        assertTrue("a second-hand flat on sale", texts(row).contains("买房"));
        clickText(hot, "新宿御苑前公寓");
        shown = texts(open(started(EstateDetailActivity.class)).findViewById(R.id.recyclerEstateDetail));
        assertTrue(shown.contains("新宿御苑前 南向精装两居室"));
        assertTrue(shown.contains("新宿御苑、伊势丹新宿店"));
        // shown.toString() is the failure message; the listing must show its price and new tag and
        // must not show the rented tag.
        assertTrue(shown.toString(), shown.contains("6,800万日元") && shown.contains("新上") && !shown.contains("已出租"));
    }

    @Test
    public void priceChartTradeRecordsAndInvestmentOfTheListing() {
        EstateDetailActivity detail = fromEstatesTab(MINATO);
        View graph = detail.findViewById(R.id.priceGraph);
        // White text marks the pressed range button, and after the prices load the 3-month one is
        // pressed.
        assertEquals("the fetched prices show on the 3-month range, its button then pressed",
                Color.WHITE, ((Button) graph.findViewById(R.id.button_3_months)).getCurrentTextColor());
        // Pressing 6 months moves the highlight, so only the pressed button is white.
        graph.findViewById(R.id.button_6_months).performClick();
        assertEquals(Color.WHITE, ((Button) graph.findViewById(R.id.button_6_months)).getCurrentTextColor());
        assertNotEquals(Color.WHITE, ((Button) graph.findViewById(R.id.button_3_months)).getCurrentTextColor());

        List<String> trades = texts(detail.findViewById(R.id.history_container));
        assertTrue(trades.toString(), trades.contains("12,100万日元"));
        // One trade is dated 140 days before today's Tokyo date.
        assertTrue(trades.contains(LocalDate.now(ZoneId.of("Asia/Tokyo")).minusDays(140).toString()));
        assertTrue("rental", trades.contains("42万日元/月"));

        List<String> invest = texts(detail.findViewById(R.id.layInvestmentAnalysis));
        assertTrue(invest.toString(), invest.contains("12,800万日元(约611.8万元)"));
        // 12,800 × 70% = 8,960 and 3% of that is 268.8; the same yen-to-yuan rate turns 12,800
        // into 611.8 and 268.8 into about 12.8.
        assertTrue("3% of 70%", invest.contains("268.8万日元(约12.8万元)"));
    }

    @Test
    public void loanFiguresFollowTheAmountDownPaymentAndRate() {
        EstateDetailActivity detail = fromEstatesTab(MINATO);
        TextView monthly = detail.findViewById(R.id.monthly_pay);
        String start = monthly.getText().toString();
        // The figures fit a level monthly annuity: 12,800 less 30% leaves 8,960 borrowed over 360
        // months at 1%/12 a month, about 28.8 a month.
        assertEquals("30%, 30 years, 1.0% on 12,800万日元", "28.8", start);
        ((EditText) detail.findViewById(R.id.loan_rate_input)).setText("2.0%");
        // Setting the text fires the input's watchers, so the figure updates with no button; at
        // 2%, 8,960 gives 33.1.
        assertEquals("33.1", monthly.getText().toString());
        ((EditText) detail.findViewById(R.id.down_payment_input)).setText("50%");
        // 50% down leaves 6,400 borrowed at 2%, about 23.7.
        assertEquals("23.7", monthly.getText().toString());
        ((EditText) detail.findViewById(R.id.loan_amount_input)).setText("");
        assertEquals("an empty field clears the figures", "", monthly.getText().toString());
        assertEquals("", ((TextView) detail.findViewById(R.id.loan_total_pay_cny)).getText().toString());
    }

    @Test
    public void bookingDatesOpenSelectDateForTheTappedDay() {
        EstateDetailActivity detail = fromEstatesTab(MINATO);
        RecyclerView days = detail.findViewById(R.id.day_list);
        assertEquals("a week of dates", 7, days.getAdapter().getItemCount());
        // Child 2 is the third date shown and carries today plus 3, so the list starts tomorrow.
        days.getChildAt(2).performClick();
        Intent intent = started(SelectDateActivity.class);
        assertEquals(LocalDate.now(ZoneId.of("Asia/Tokyo")).plusDays(3).toString(),
                ((CalendarDate) intent.getSerializableExtra("date")).getDate());
        assertEquals("r1002", intent.getStringExtra("room_id"));
        assertEquals(1, intent.getIntExtra("from", 0));
    }

    @Test
    public void favouriteFromTheDetailAndFromAListRow() {
        EstateDetailActivity detail = fromEstatesTab(MINATO);
        TextView collect = detail.findViewById(R.id.estate_detail_collect);
        assertEquals("收藏", collect.getText().toString());
        // An empty access token makes the tap act as a guest's.
        PrefsStore.setAccessToken("");
        collect.performClick();
        settle();
        // Runs tasks posted with up to 600 ms of delay, so anything the tap scheduled later has
        // run before the login intent is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        started(LoginActivity.class);
        assertEquals("a guest's tap keeps it", "收藏", collect.getText().toString());
        AppJobs.logIn();
        collect.performClick();
        settle();
        assertEquals("已收藏", collect.getText().toString());
        // The count includes r1009, a favourite the user already had.
        assertEquals("the new-house favourites: r1009 and now r1002", 2, favouritesShown());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.tab_layout_2).performClick();
        settle();
        ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.btn_favorite).performClick();
        settle();
        assertEquals(1, favouritesShown());
    }

    /** The rows of the Me tab's favourites (its first tab, new houses). */
    private static int favouritesShown() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.tab_layout_4).performClick();
        settle();
        main.findViewById(R.id.btn_collection_page).performClick();
        MyFavoriteActivity favourites = Robolectric.buildActivity(MyFavoriteActivity.class, started(MyFavoriteActivity.class)).setup().get();
        settle();
        return ((RecyclerView) favourites.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    @Test
    public void askAnAgentFromAListRowAndFromTheDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.tab_layout_2).performClick();
        settle();
        ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.ll_contact).performClick();
        ContactV4Activity form = Robolectric.buildActivity(ContactV4Activity.class, started(ContactV4Activity.class)).setup().get();
        settle();
        assertEquals("13900139000", ((TextView) form.findViewById(R.id.et_phone)).getText().toString());
        // With phone and e-mail already saved, the submit needs no SMS code and closes the form.
        form.findViewById(R.id.btn_submit).performClick();
        settle();
        assertTrue(toasts().contains(form.getString(R.string.msg_send_success)));
        assertTrue(form.isFinishing());

        fromEstatesTab(MINATO).findViewById(R.id.tvConsult).performClick();
        form = Robolectric.buildActivity(ContactV4Activity.class, started(ContactV4Activity.class)).setup().get();
        settle();
        ((TextView) form.findViewById(R.id.et_phone)).setText("");
        // No settle before the check: the empty phone is refused as the click is handled, and the
        // form stays open.
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(toasts().contains(form.getString(R.string.hint_phone)));
        assertTrue(!form.isFinishing());
    }

    @Test
    public void similarListingOpensItsDetailAndAnUnknownIdShowsTheError() {
        EstateDetailActivity detail = fromEstatesTab(MINATO);
        // Clicking the similar listing fires an intent carrying its id.
        clickText(detail.findViewById(R.id.similar_estate_list), "品川 车站直达 三居室");
        Intent similar = started(EstateDetailActivity.class);
        assertEquals("r1005", similar.getStringExtra("id"));
        assertTrue(texts(open(similar).findViewById(R.id.recyclerEstateDetail)).contains("品川 车站直达 三居室"));

        // An intent with only an unknown id still builds the screen, and the error toast names the
        // id.
        open(new Intent().putExtra("id", "r9999"));
        assertTrue(toasts().toString(), toasts().contains("房源不存在: r9999"));
    }

    private static EstateDetailActivity fromEstatesTab(String title) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.tab_layout_2).performClick();
        settle();
        // clickText clicks the row showing this exact title in the list that tab shows.
        clickText(main.findViewById(R.id.recycler_view), title);
        return open(started(EstateDetailActivity.class));
    }

    /**
     * Builds the detail from the intent and settles so its sections are loaded before callers read
     * them.
     */
    private static EstateDetailActivity open(Intent intent) {
        EstateDetailActivity detail = Robolectric.buildActivity(EstateDetailActivity.class, intent).setup().get();
        settle();
        return detail;
    }
}
