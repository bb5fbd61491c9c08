/*
 * Checks the filter screen's range bars against the labels they show and the Condition that saving
 * stores, then opens the screen again to see the saved ranges back on the bars. One BackendStandIn
 * is started for the class, and the app is pointed at it before each test. Because saving stores
 * the condition through AppSession, the second screen reads the ranges the first one saved.
 */
package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.appyvet.materialrangebar.RangeBar;
import com.jalvedor.app.Sushi.Models.Condition;
import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.FilterSettingsActivity;
import com.jalvedor.app.Sushi.data.AppSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.util.PrefsStore;
import server.BackendStandIn;

/**
 * More working stand-ins, reached through the screens that use them: the range bars of the filter
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreStandInsTest {
    private static BackendStandIn backend;

    @Before
    public void pointTheAppAtTheStandIn() {
        // Started once for the class and never stopped here. The app is pointed at it again before
        // each test.
        if (backend == null) {
            backend = BackendStandIn.start(0);
        }
        PrefsStore.setTestBaseAppUrl(backend.baseUrl());
        ((NeoXApplication) RuntimeEnvironment.getApplication()).onCreate();
    }

    @Test
    public void filterRangeBarsShowTheChosenRangesAndSavingStoresThem() {
        FilterSettingsActivity screen = Robolectric.setupActivity(FilterSettingsActivity.class);
        // Moves the main looper's clock forward so the screen's posted work has run before the
        // pins are set.
        idle(200);
        ((RangeBar) screen.findViewById(R.id.bargetRangebar)).setRangePinsByIndices(3, 14);
        ((RangeBar) screen.findViewById(R.id.spaceRangebar)).setRangePinsByIndices(12, 40);
        ((RangeBar) screen.findViewById(R.id.ageRangebar)).setRangePinsByIndices(0, 10);
        // The labels show the end of each range. An open end shows a text such as no_max,
        // noToLimit or noFromLimitAge instead of a number.
        assertEquals(screen.getString(R.string.no_max), text(screen, R.id.budgetTo));
        assertEquals("60m\u00b2", text(screen, R.id.spaceFrom));
        assertEquals(screen.getString(R.string.noToLimit), text(screen, R.id.spaceTo));
        assertEquals("10年", text(screen, R.id.ageTo));
        assertEquals(screen.getString(R.string.noFromLimitAge), text(screen, R.id.ageFrom));

        screen.findViewById(R.id.btnSaveSettings).performClick();
        assertTrue(screen.isFinishing());
        Condition saved = AppSession.getFilterCondition(screen);
        assertEquals(51000000, (int) saved.getMinPrice());
        // An open upper end is stored as -1, both for price and for space. An open lower age,
        // although it shows the noFromLimitAge label, is stored as 0.
        assertEquals(-1, (int) saved.getMaxPrice());
        assertEquals(60, (int) saved.getMinSpace());
        assertEquals(-1, (int) saved.getMaxSpace());
        assertEquals(0, (int) saved.getMinAge());
        assertEquals(10, (int) saved.getMaxAge());

        FilterSettingsActivity again = Robolectric.setupActivity(FilterSettingsActivity.class);
        idle(200);
        // The new screen places its pins from the saved Condition: the space bar's left pin is
        // back at index 12, and the labels match those of the first screen.
        assertEquals("the saved ranges come back on the bars", 12, ((RangeBar) again.findViewById(R.id.spaceRangebar)).getLeftIndex());
        assertEquals("60m\u00b2", text(again, R.id.spaceFrom));
        assertEquals("10年", text(again, R.id.ageTo));
        assertEquals(screen.getString(R.string.no_max), text(again, R.id.budgetTo));
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Advances the main looper's clock by the given milliseconds and runs the tasks that fall due
     * in that time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
