package com.jalvedor.app.Sushi.UI.Activity;

import static com.jalvedor.app.Sushi.AppJobs.clickText;
import static com.jalvedor.app.Sushi.AppJobs.settle;
import static com.jalvedor.app.Sushi.AppJobs.started;
import static com.jalvedor.app.Sushi.AppJobs.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalvedor.app.Sushi.AppJobs;
import com.jalvedor.app.Sushi.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.function.Consumer;

import server.BackendStandIn;

/**
 * The jobs of issue 10, bookings of viewings, as the logged-in user of data.json runs them from
 * MainActivity. Each test gets a fresh stand-in on the one port that ApiClient keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingJobsTest {
    private static BackendStandIn backend;
    private static int port;

    @Before
    public void freshStandIn() throws Exception {
        restart(null);
    }

    @AfterClass
    public static void stopTheStandIn() {
        backend.stop();
    }

    /** Starts the stand-in over data.json, changed first by edit (may be null), on the class's port. */
    private static void restart(Consumer<JsonObject> edit) throws Exception {
        if (backend != null) {
            backend.stop();
        }
        JsonObject db = AppJobs.data();
        if (edit != null) {
            edit.accept(db);
        }
        Path file = Files.createTempFile("booking-jobs", ".json");
        file.toFile().deleteOnExit();
        Files.write(file, db.toString().getBytes(StandardCharsets.UTF_8));
        backend = BackendStandIn.start(port, file.toString());
        port = Integer.parseInt(backend.baseUrl().replaceAll(".*:", ""));
        AppJobs.pointAppAt(backend);
        AppJobs.logIn();
    }

    /** The stand-in's days are Tokyo's. */
    private static String day(int fromToday) {
        return LocalDate.now(ZoneId.of("Asia/Tokyo")).plusDays(fromToday).toString();
    }

    private static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.tab_layout_4).performClick();
        settle();
        return main;
    }

    private static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Taps the day at that place of the date row, then the time. */
    private static void choose(SelectDateActivity screen, int dayIndex, String time) {
        RecyclerView days = screen.findViewById(R.id.dayRecyclerView);
        days.findViewHolderForAdapterPosition(dayIndex).itemView.performClick();
        settle();
        clickText(screen.findViewById(R.id.timeRecyclerView), time);
    }

    @Test
    public void bookAViewingFromTheMeTabAndTheSameSlotIsRefusedASecondTime() throws Exception {
        restart(db -> {
            JsonArray past = new JsonArray();
            for (com.google.gson.JsonElement b : db.getAsJsonObject("user").getAsJsonArray("bookings")) {
                if (b.getAsJsonObject().get("date").getAsString().startsWith("@today-")) {
                    past.add(b);
                }
            }
            db.getAsJsonObject("user").add("bookings", past);
        });
        MainActivity main = meTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_booking_empty_temp).getVisibility());
        main.findViewById(R.id.btn_booking_new).performClick();
        Intent toDates = started(SelectDateActivity.class);
        SelectDateActivity first = open(SelectDateActivity.class, toDates);
        SelectDateActivity second = open(SelectDateActivity.class, toDates);
        assertEquals("the user's tracker", "佐藤健", ((TextView) first.findViewById(R.id.trackerNameText)).getText().toString());

        for (SelectDateActivity screen : new SelectDateActivity[]{first, second}) {
            choose(screen, 1, "10:00");
            ((TextView) screen.findViewById(R.id.contactInput)).setText("xiaoming@example.com");
        }
        first.findViewById(R.id.submitButton).performClick();
        settle();
        BookingResultActivity result = open(BookingResultActivity.class, started(BookingResultActivity.class));
        View shown = result.findViewById(R.id.content_layout);
        assertTrue(texts(shown).toString(), texts(shown).contains(day(2) + " 10:00"));
        assertTrue(texts(shown).contains("佐藤健"));
        assertTrue(texts(shown).contains("待确认"));

        second.findViewById(R.id.submitButton).performClick();
        settle();
        assertEquals("HTTP 409 Conflict", ShadowToast.getTextOfLatestToast());
        assertFalse(second.isFinishing());

        SelectDateActivity again = open(SelectDateActivity.class, toDates);
        choose(again, 1, "10:00");
        assertFalse("the booked slot is no longer offered", again.findViewById(R.id.submitButton).isEnabled());
    }

    @Test
    public void aBookingWithoutContactIsRefused() throws Exception {
        restart(db -> db.getAsJsonObject("user").add("bookings", new JsonArray()));
        MainActivity main = meTab();
        main.findViewById(R.id.btn_booking_new).performClick();
        SelectDateActivity dates = open(SelectDateActivity.class, started(SelectDateActivity.class));
        choose(dates, 0, "11:00");
        Button submit = dates.findViewById(R.id.submitButton);
        assertFalse(submit.isEnabled());
        submit.performClick();
        settle();
        assertEquals(dates.getString(R.string.please_select_email), ShadowToast.getTextOfLatestToast());
        assertFalse(dates.isFinishing());
    }
}
