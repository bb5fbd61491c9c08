package com.jalvedor.app.Sushi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.ArrayList;
import java.util.List;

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
    public void start() throws Exception {
        BackendStandIn backend = BackendStandIn.start(0);
        PrefsStore.setTestBaseAppUrl(backend.baseUrl());
        ((NeoXApplication) RuntimeEnvironment.getApplication()).onCreate();
        System.out.println("backend: " + backend.baseUrl());

        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.agreeBtn).performClick();
        System.out.println("privacy policy accepted");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (TutorialActivity.class.getName().equals(next.getComponent().getClassName())) {
            TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, next).setup().get();
            tutorial.findViewById(R.id.jumpTutorial2).performClick();
            System.out.println("first run: tutorial skipped");
            next = shadowOf(tutorial).getNextStartedActivity();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        int[] tabs = {R.id.tab_layout_1, R.id.tab_layout_2, R.id.tab_layout_3, R.id.tab_layout_4};
        int[] titles = {R.id.tab_title_1, R.id.tab_title_2, R.id.tab_title_3, R.id.tab_title_4};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            settle();
            System.out.println("== tab " + ((TextView) main.findViewById(titles[i])).getText());
            View content = main.findViewById(R.id.container);
            for (String line : texts(content == null ? main.getWindow().getDecorView() : content)) {
                System.out.println("   " + line);
            }
        }
        backend.stop();
    }

    /** Lets the app's background requests answer and the main thread show them. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE || out.size() >= 40) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
