/*
 * Runs a whole app start as a single Robolectric test and prints what a user would see, with no
 * asserts. It starts a BackendStandIn, stores its URL as the test base URL and reruns the
 * application's onCreate so the app takes that URL. It then accepts the splash's policy popup,
 * skips the tutorial when the splash starts it, and opens each of MainActivity's four tabs,
 * printing the tab's title and the distinct texts under its container.
 */
package com.jalvedor.app.Sushi;

import static com.jalvedor.app.Sushi.AppJobs.settle;
import static com.jalvedor.app.Sushi.AppJobs.texts;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalvedor.app.Sushi.SplashScreen.SplashScreen;
import com.jalvedor.app.Sushi.UI.Activity.MainActivity;
import com.jalvedor.app.Sushi.UI.Activity.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.LinkedHashSet;

import app.util.PrefsStore;
import server.BackendStandIn;

/**
 * The README's start command: the backend stand-in, then SplashScreen under Robolectric (the
 * Android host) with the dev-server setting pointing at it; accepts the privacy policy, skips the
 * first run's tutorial and prints what MainActivity shows on each tab.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // The URL is read back with baseUrl() rather than built from the 0 passed here.
        BackendStandIn backend = BackendStandIn.start(0);
        PrefsStore.setTestBaseAppUrl(backend.baseUrl());
        ((NeoXApplication) RuntimeEnvironment.getApplication()).onCreate();
        System.out.println("backend: " + backend.baseUrl());

        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.agreeBtn).performClick();
        System.out.println("privacy policy accepted");
        // Three seconds of looper time cover the splash's wait after acceptance before it starts
        // the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The tutorial is only started on a first run; skipping it yields the intent that is then
        // used to build MainActivity, as the splash's own intent is on later runs.
        if (TutorialActivity.class.getName().equals(next.getComponent().getClassName())) {
            TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, next).setup().get();
            tutorial.findViewById(R.id.jumpTutorial2).performClick();
            System.out.println("first run: tutorial skipped");
            next = shadowOf(tutorial).getNextStartedActivity();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Tab buttons and their title views are paired by index, so both arrays must keep the same
        // order and length.
        int[] tabs = {R.id.tab_layout_1, R.id.tab_layout_2, R.id.tab_layout_3, R.id.tab_layout_4};
        int[] titles = {R.id.tab_title_1, R.id.tab_title_2, R.id.tab_title_3, R.id.tab_title_4};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            settle();
            System.out.println("== tab " + ((TextView) main.findViewById(titles[i])).getText());
            View content = main.findViewById(R.id.container);
            // LinkedHashSet drops repeated lines but keeps first-seen order; without a container
            // view, the whole window's decor view is printed instead.
            for (String line : new LinkedHashSet<>(texts(content == null ? main.getWindow().getDecorView() : content))) {
                System.out.println("   " + line);
            }
        }
        backend.stop();
    }
}
