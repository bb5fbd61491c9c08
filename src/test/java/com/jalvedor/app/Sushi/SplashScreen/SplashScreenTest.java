/*
 * Covers SplashScreen's privacy-policy popup under Robolectric. Accepting stores the consent in
 * PrefsStore and, after a wait, starts TutorialActivity; declining walks through the popup's
 * second and third pages and finishes the activity without starting anything. policyPopup idles
 * the main looper and then takes the latest PopupWindow the application showed, and started reads
 * the class name of the next intent the splash started.
 */
package com.jalvedor.app.Sushi.SplashScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.util.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    private static PopupWindow policyPopup(SplashScreen splash) {
        // Idling first runs any posted work before the latest popup is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String started(SplashScreen splash) {
        // Throws NullPointerException when nothing was started, so it is only called after the
        // wait that lets the splash move on.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartAcceptingThePolicyOpensTheTutorial() {
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        PopupWindow popup = policyPopup(splash);
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.agreeBtn).performClick();
        assertTrue(PrefsStore.isPolicy());
        // Right after the agree tap nothing has been started; the 3 seconds of looper time below
        // are what let the splash go on.
        assertNull("the splash waits before going on", shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(TutorialActivity.class.getName(), started(splash));
    }

    @Test
    public void decliningThePolicyClosesTheApp() {
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        View page = policyPopup(splash).getContentView();
        page.findViewById(R.id.disagreeBtn).performClick();
        // Declining does not close the app at once: page two shows first, page three follows the
        // detail tap, and only the exit tap finishes the activity.
        assertEquals(View.VISIBLE, page.findViewById(R.id.pageTwo).getVisibility());
        page.findViewById(R.id.detailBtn).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.pageThree).getVisibility());
        page.findViewById(R.id.exitBtn).performClick();
        assertFalse(PrefsStore.isPolicy());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
