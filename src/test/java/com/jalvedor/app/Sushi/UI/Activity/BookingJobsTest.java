/*
 * Robolectric tests that drive MainActivity and the booking screens by taps, against a
 * BackendStandIn server seeded from data.json. restart stops any running server and starts a new
 * one over a copy of the data, optionally edited first. It then points the app at that server and
 * logs in. The @Before hook calls restart with no edit, so a test that needs a different store
 * calls it again. Each screen is built with Robolectric and settled before assertions, and the
 * intent one screen fires is caught with started() and used to build the next, so activities are
 * chained by hand.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import static com.jalvedor.app.Sushi.AppJobs.clickText;
import static com.jalvedor.app.Sushi.AppJobs.settle;
import static com.jalvedor.app.Sushi.AppJobs.started;
import static com.jalvedor.app.Sushi.AppJobs.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalvedor.app.Sushi.AppJobs;
import com.jalvedor.app.Sushi.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.function.Consumer;

import server.BackendStandIn;

/**
 * The jobs of bookings of viewings, as the logged-in user of data.json runs them from
 * MainActivity. Each test gets a fresh stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BookingJobsTest {
    private static BackendStandIn backend;

    /**
     * Runs before every test, so a test that calls restart with its own edit starts a second
     * server; the first one is stopped inside restart.
     */
    @Before
    public void freshStandIn() throws Exception {
        restart(null);
    }

    @AfterClass
    public static void stopTheStandIn() {
        // Only the server left by the last test is still running here, since each earlier one was
        // stopped by the next restart.
        backend.stop();
    }

    /** Starts the stand-in over data.json, changed first by edit (may be null). */
    private static void restart(Consumer<JsonObject> edit) {
        // Null only before the first test of the class; otherwise the old server is stopped before
        // a new one replaces it.
        if (backend != null) {
            backend.stop();
        }
        // A new server each time, so pointAppAt and logIn below run against this one and not the
        // one just stopped.
        backend = AppJobs.backend(edit);
        AppJobs.pointAppAt(backend);
        AppJobs.logIn();
    }

    /** The stand-in's days are Tokyo's. */
    private static String day(int fromToday) {
        // Gives yyyy-MM-dd text, the form the screens show before a time; with fromToday -7 the
        // result is the Tokyo date a week ago, and the tests append " 10:00" or similar to match a
        // shown slot.
        return LocalDate.now(ZoneId.of("Asia/Tokyo")).plusDays(fromToday).toString();
    }

    /**
     * Builds MainActivity through its whole lifecycle and settles, then taps the tab_layout_4 view
     * and settles again, so the booking views that tab shows are laid out before callers read
     * them.
     */
    private static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.tab_layout_4).performClick();
        settle();
        return main;
    }

    /**
     * Builds the screen from the given intent, usually one captured by started(), and settles
     * before returning so callers see what it loaded.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Taps the day at that place of the date row, then the time. */
    private static void choose(SelectDateActivity screen, int dayIndex, String time) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
        // dayIndex must be a row on screen; the class's h2000dp qualifier gives a tall screen for
        // that.
        RecyclerView days = screen.findViewById(R.id.dayRecyclerView);
        days.findViewHolderForAdapterPosition(dayIndex).itemView.performClick();
        // Settles after the day tap so that the time list belongs to the chosen day before a time
        // is clicked by its text.
        settle();
        clickText(screen.findViewById(R.id.timeRecyclerView), time);
    }

    @Test
    public void bookAViewingFromTheMeTabAndTheSameSlotIsRefusedASecondTime() throws Exception {
        // The whole bookings array is rebuilt, so the user starts this test without any coming
        // booking.
        restart(db -> {
            JsonArray past = new JsonArray();
            for (JsonElement b : db.getAsJsonObject("user").getAsJsonArray("bookings")) {
                // Keeps only bookings dated with an "@today-" offset, so every booking kept lies
                // before today.
                if (b.getAsJsonObject().get("date").getAsString().startsWith("@today-")) {
                    past.add(b);
                }
            }
            // Gson's add replaces the existing member with the same key, so the filtered array
            // takes the place of the original.
            db.getAsJsonObject("user").add("bookings", past);
        });
        MainActivity main = meTab();
        // With no coming booking the empty layout is the one shown on the tab.
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_booking_empty_temp).getVisibility());
        main.findViewById(R.id.btn_booking_new).performClick();
        Intent toDates = started(SelectDateActivity.class);
        // One captured intent builds two separate date screens, so two submissions can race for
        // the same slot.
        SelectDateActivity first = open(SelectDateActivity.class, toDates);
        SelectDateActivity second = open(SelectDateActivity.class, toDates);
        assertEquals("the user's tracker", "佐藤健", ((TextView) first.findViewById(R.id.trackerNameText)).getText().toString());

        // Both screens pick day index 1 at 10:00 with the same contact before either submits, so
        // both hold a slot that is still free at that moment.
        for (SelectDateActivity screen : new SelectDateActivity[]{first, second}) {
            choose(screen, 1, "10:00");
            ((TextView) screen.findViewById(R.id.contactInput)).setText("xiaoming@example.com");
        }
        // The first submission wins, and its result screen is built from the intent that submit
        // fired.
        first.findViewById(R.id.submitButton).performClick();
        settle();
        BookingResultActivity result = open(BookingResultActivity.class, started(BookingResultActivity.class));
        View shown = result.findViewById(R.id.content_layout);
        // Day index 1 shows as day(2): the day row starts tomorrow, so index i is today plus i+1.
        // texts(shown).toString() is the failure message, listing what was shown.
        assertTrue(texts(shown).toString(), texts(shown).contains(day(2) + " 10:00"));
        assertTrue(texts(shown).contains("佐藤健"));
        assertTrue(texts(shown).contains("待确认"));
        assertTrue("the tracker's meeting room", texts(shown).contains("https://meet.sushi-estate.example/s02"));

        // The second screen now submits a slot that is already taken: the refusal arrives as a
        // toast and the screen stays open for another choice.
        second.findViewById(R.id.submitButton).performClick();
        settle();
        assertEquals("该时段已被预约", ShadowToast.getTextOfLatestToast());
        assertFalse(second.isFinishing());

        // A fresh screen from the same intent reloads the slots, and choosing the booked one
        // leaves submit disabled.
        SelectDateActivity again = open(SelectDateActivity.class, toDates);
        choose(again, 1, "10:00");
        assertFalse("the booked slot is no longer offered", again.findViewById(R.id.submitButton).isEnabled());
    }

    @Test
    public void aDayGivenAsTextIsTheOneBooked() throws Exception {
        // No bookings at all, so the requested day cannot clash with one.
        restart(db -> db.getAsJsonObject("user").add("bookings", new JsonArray()));
        // The from and date extras preselect the day as plain yyyy-MM-dd text, so only a time is
        // chosen. The estate detail passes a CalendarDate object under the same "date" key.
        SelectDateActivity dates = open(SelectDateActivity.class, new Intent(RuntimeEnvironment.getApplication(), SelectDateActivity.class)
                .putExtra("from", 1).putExtra("date", day(3)));
        clickText(dates.findViewById(R.id.timeRecyclerView), "15:00");
        ((TextView) dates.findViewById(R.id.contactInput)).setText("xiaoming@example.com");
        dates.findViewById(R.id.submitButton).performClick();
        settle();
        BookingResultActivity result = open(BookingResultActivity.class, started(BookingResultActivity.class));
        assertTrue(texts(result.findViewById(R.id.content_layout)).contains(day(3) + " 15:00"));
    }

    @Test
    public void aBookingWithoutContactIsRefused() throws Exception {
        // An empty bookings list leaves every slot free, so only the missing contact can block the
        // submit.
        restart(db -> db.getAsJsonObject("user").add("bookings", new JsonArray()));
        MainActivity main = meTab();
        main.findViewById(R.id.btn_booking_new).performClick();
        SelectDateActivity dates = open(SelectDateActivity.class, started(SelectDateActivity.class));
        choose(dates, 0, "11:00");
        Button submit = dates.findViewById(R.id.submitButton);
        // Submit is disabled without a contact, yet performClick still calls the click listener.
        // The handler answers with the please_select_email toast and keeps the screen open.
        assertFalse(submit.isEnabled());
        submit.performClick();
        settle();
        assertEquals(dates.getString(R.string.please_select_email), ShadowToast.getTextOfLatestToast());
        assertFalse(dates.isFinishing());
    }

    /** The booking list's page (0 coming, 1 past and cancelled), its rows laid out. */
    private static RecyclerView page(BookingListActivity list, int index) {
        ((TabLayout) list.findViewById(R.id.tab_layout)).getTabAt(index).select();
        // Settling after the tab selection lets the pager create that page's fragment.
        settle();
        // The fragment is found by the tag "f" plus the page index, and requireView throws if that
        // page's view has not been created yet.
        return list.getSupportFragmentManager().findFragmentByTag("f" + index).requireView().findViewById(R.id.rclview);
    }

    /** Taps the row's detail link, then the entry of the menu it opens. */
    private static void rowMenu(RecyclerView rows, int position, int entry) {
        // The row at position must be laid out, or findViewHolderForAdapterPosition returns null.
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.icon_detaile).performClick();
        // The link opens a popup; AppJobs.popup() gives its view, in which the menu entry is
        // clicked by id.
        AppJobs.popup().findViewById(entry).performClick();
    }

    @Test
    public void myBookingsByStatusAndCancellingOneWithAReason() throws Exception {
        // Runs on the default seed: two coming bookings (day(1) 14:00 and day(4) 10:30) and past
        // ones on day(-7) and day(-3).
        meTab().findViewById(R.id.tv_goto_bookings).performClick();
        BookingListActivity list = open(BookingListActivity.class, started(BookingListActivity.class));
        RecyclerView coming = page(list, 0);
        // containsAll only checks that each expected text is shown somewhere on the page, in any
        // order.
        assertTrue(texts(coming).toString(), texts(coming).containsAll(List.of("已确认", day(1) + " 14:00", "待确认", day(4) + " 10:30")));
        assertTrue(texts(page(list, 1)).containsAll(List.of(day(-7) + " 16:00", day(-3) + " 11:00")));

        // page is called again because the tab moved to index 1, and this RecyclerView is kept so
        // later checks see the same list update.
        coming = page(list, 0);
        // Row 1 is the second coming booking; the later checks find day(4) 10:30 moved to the past
        // page, so that is the one cancelled.
        rowMenu(coming, 1, R.id.tv_cancel);
        CancelMakeActivity cancel = open(CancelMakeActivity.class, started(CancelMakeActivity.class));
        ((TextView) cancel.findViewById(R.id.et_cancel_remark)).setText("改期出差");
        // The cancel is sent with the reason typed into et_cancel_remark; success is shown by a
        // toast and the cancel screen finishes.
        cancel.findViewById(R.id.btn_cancel_submit).performClick();
        settle();
        assertEquals(cancel.getString(R.string.txt_cancel_onsuccess), ShadowToast.getTextOfLatestToast());
        assertTrue(cancel.isFinishing());
        // The list held from before now has one row without being reopened, so a cancel refreshes
        // the coming page.
        assertEquals(1, coming.getAdapter().getItemCount());
        assertTrue(texts(page(list, 1)).contains(day(4) + " 10:30"));
    }

    @Test
    public void changeABookingsDateFromItsRow() throws Exception {
        meTab().findViewById(R.id.tv_goto_bookings).performClick();
        BookingListActivity list = open(BookingListActivity.class, started(BookingListActivity.class));
        RecyclerView coming = page(list, 0);
        // The same row menu as in the cancel test, here its change-time entry.
        rowMenu(coming, 1, R.id.tv_change_time);
        SelectDateActivity dates = open(SelectDateActivity.class, started(SelectDateActivity.class));
        // The tracker shown is the booking's own, which differs from the user's tracker seen in
        // the first test.
        assertEquals("the booking's tracker", "王磊", ((TextView) dates.findViewById(R.id.trackerNameText)).getText().toString());
        // Index 2 is day(3), by the same tomorrow-first day row.
        choose(dates, 2, "15:00");
        ((TextView) dates.findViewById(R.id.contactInput)).setText("xiaoming@example.com");
        dates.findViewById(R.id.submitButton).performClick();
        settle();
        BookingResultActivity result = open(BookingResultActivity.class, started(BookingResultActivity.class));
        assertTrue(texts(result.findViewById(R.id.content_layout)).contains(day(3) + " 15:00"));
        // The held coming list shows the new time and no longer the old one, so a change moves the
        // booking rather than adding a second.
        assertTrue(texts(coming).contains(day(3) + " 15:00"));
        assertFalse(texts(coming).contains(day(4) + " 10:30"));
    }

    @Test
    public void bookingResultButtons() throws Exception {
        // Every seeded booking gets node_role "shanghai" before the server starts.
        restart(db -> {
            for (JsonElement b : db.getAsJsonObject("user").getAsJsonArray("bookings")) {
                b.getAsJsonObject().addProperty("node_role", "shanghai");
            }
        });
        Context app = RuntimeEnvironment.getApplication();
        // Opened straight from an id extra, without the list; b902 is pending, so its action
        // button offers to contact the tracker.
        BookingResultActivity pending = open(BookingResultActivity.class, new Intent(app, BookingResultActivity.class).putExtra("id", "b902"));
        assertEquals(app.getString(R.string.btn_contact_tracker), ((TextView) pending.findViewById(R.id.action_button_text)).getText().toString());
        pending.findViewById(R.id.action_button).performClick();
        // The click starts an activity whose data is a weixin-scheme profile URI for the tracker.
        assertEquals("weixin://biz/ww/profile/https://sushi-estate.example/wechat/s05", shadowOf(pending).getNextStartedActivity().getDataString());

        BookingResultActivity confirmed = open(BookingResultActivity.class, new Intent(app, BookingResultActivity.class).putExtra("id", "b901"));
        // The copy control puts the booking's meeting URL on the system clipboard and confirms
        // with a toast.
        confirmed.findViewById(R.id.copy_meet_url).performClick();
        assertEquals("https://meet.sushi-estate.example/b901",
                ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.meet_url_copy_success), ShadowToast.getTextOfLatestToast());
        // For confirmed b901 the same action button is a cancel.
        assertEquals(app.getString(R.string.btn_cancel), ((TextView) confirmed.findViewById(R.id.action_button_text)).getText().toString());
        // The cancel goes to the server, so settle runs before the toast is checked.
        confirmed.findViewById(R.id.action_button).performClick();
        settle();
        assertEquals(app.getString(R.string.booking_has_cencel), ShadowToast.getTextOfLatestToast());
        assertFalse("a cancel keeps the screen open", confirmed.isFinishing());
    }

    @Test
    public void meTabCardTomorrowBannerAndLatestBookingAlert() throws Exception {
        restart(db -> {
            // deepCopy keeps the first booking's day and other fields, so b905 becomes a second
            // booking on that day at 16:00, already marked notified.
            JsonObject later = db.getAsJsonObject("user").getAsJsonArray("bookings").get(0).getAsJsonObject().deepCopy();
            later.addProperty("_id", "b905");
            later.addProperty("time", "16:00");
            later.addProperty("notified", true);
            db.getAsJsonObject("user").getAsJsonArray("bookings").add(later);
        });
        // Built directly, not through meTab, so the startup alert about the latest booking can be
        // read before any tab is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(shadowOf(alert).getMessage().toString(), shadowOf(alert).getMessage().toString().contains(day(1)));
        // The alert's positive button starts the booking list; started() takes that intent.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        started(BookingListActivity.class);

        assertEquals(View.VISIBLE, main.findViewById(R.id.bookingBanner).getVisibility());
        // Closing the banner hides it on the current tab.
        main.findViewById(R.id.btnCloseBanner).performClick();
        settle();
        assertEquals(View.GONE, main.findViewById(R.id.bookingBanner).getVisibility());

        main.findViewById(R.id.tab_layout_4).performClick();
        settle();
        View card = main.findViewById(R.id.layout_booking_entity_temp);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertTrue(texts(card).contains(day(1) + " 14:00"));
        assertEquals(main.getString(R.string.btn_join_meet), ((TextView) card.findViewById(R.id.tv_reschedule)).getText().toString());
        // Tapping the card's button joins the meeting, after which the label becomes reschedule.
        card.findViewById(R.id.btn_reschedule).performClick();
        settle();
        assertEquals("joined", main.getString(R.string.btn_reschedule), ((TextView) card.findViewById(R.id.tv_reschedule)).getText().toString());

        // Going back to tab_layout_1 shows the banner again for the day's other booking, b905.
        main.findViewById(R.id.tab_layout_1).performClick();
        settle();
        assertEquals("the next one of tomorrow", View.VISIBLE, main.findViewById(R.id.bookingBanner).getVisibility());
        // Joining from the banner confirms with a toast and hides the banner.
        main.findViewById(R.id.btnJoinClosed).performClick();
        settle();
        assertEquals(main.getString(R.string.booking_confirmed_title), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.findViewById(R.id.bookingBanner).getVisibility());
        // A round trip through tab_layout_4 reloads the first tab, and the joined booking's banner
        // stays hidden.
        main.findViewById(R.id.tab_layout_4).performClick();
        settle();
        main.findViewById(R.id.tab_layout_1).performClick();
        settle();
        assertEquals("joined: not shown again", View.GONE, main.findViewById(R.id.bookingBanner).getVisibility());
    }
}
