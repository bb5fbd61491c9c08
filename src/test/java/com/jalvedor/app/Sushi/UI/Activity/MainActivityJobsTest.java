/*
 * Robolectric tests that start MainActivity against a local BackendStandIn and check which screens
 * it launches and how its views change. The static backend is built once, from an edited temporary
 * copy of stubs/server/data.json. Before every test the app's PrefsStore is repointed at it and
 * the application's onCreate runs again. The main() helper builds an activity and then calls
 * settle(), which pumps the main looper while background requests answer. started() drains
 * launched intents into the per-instance list seen, so any later call can still find them by
 * target class.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.SplashScreen.SplashScreen;
import com.jalvedor.app.Sushi.UI.Fragments.EstateListV2Fragment;
import com.jalvedor.app.Sushi.UI.Fragments.HomeV2Fragment;
import com.jalvedor.app.Sushi.UI.Fragments.InfoNewsFragment;
import com.jalvedor.app.Sushi.UI.Fragments.MeFragment;
import com.jalvedor.app.update.activity.GoAppMarketActivity;
import com.jalvedor.app.update.model.DownloadInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import app.util.PrefsStore;
import server.BackendStandIn;

/**
 * MainActivity's jobs against the backend stand-in. One stand-in serves the whole class; its
 * data is data.json with a newer app version on offer, the user's profile lacking every contact,
 * and the recommended cards set to pop up.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityJobsTest {
    /**
     * Putting this into PrefsStore makes the app treat the user as logged in; tests that skip it
     * run as a guest.
     */
    private static final String TOKEN = "tok-7f3a9c2e51d04b8a";
    private static BackendStandIn backend;
    /**
     * getNextStartedActivity removes each intent it returns, so drained intents are kept here for
     * repeated lookups within one test; clear it to find a later launch of a class already seen.
     */
    private final List<Intent> seen = new ArrayList<>();

    @Before
    public void pointTheAppAtTheStandIn() throws Exception {
        if (backend == null) {
            JsonObject db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            // Edits the parsed JSON before it is written out, so the server answers with
            // app_update version 4.4.0 (later shown as "v4.4.0"), an empty wechat and card_popup
            // true.
            db.getAsJsonObject("app_update").addProperty("version", "4.4.0");
            db.getAsJsonObject("user").addProperty("wechat", "");
            db.getAsJsonObject("user").addProperty("card_popup", true);
            Path data = Files.createTempFile("main-jobs", ".json");
            data.toFile().deleteOnExit();
            Files.write(data, db.toString().getBytes(StandardCharsets.UTF_8));
            backend = BackendStandIn.start(0, data.toString());
        }
        // The URL must be set before onCreate reruns, so that the application's startup sees this
        // server.
        PrefsStore.setTestBaseAppUrl(backend.baseUrl());
        ((NeoXApplication) RuntimeEnvironment.getApplication()).onCreate();
    }

    /** Lets the app's background requests answer and the main thread show them. */
    private static void settle() throws InterruptedException {
        // Thirty rounds of 50 ms, about 1.5 s in all. Sleeping lets other threads' responses
        // arrive, and idle() runs whatever they posted to the main thread. A response slower than
        // this is not waited for.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static ActivityController<MainActivity> main(Intent intent) throws InterruptedException {
        // setup() drives the activity through create, start and resume; settle() then lets its
        // startup requests answer before a test asserts anything.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        settle();
        return controller;
    }

    /** The first screen of that class started so far in this test, or null. */
    private Intent started(Class<?> screen) {
        // Empties the shadow application's queue of started activities into seen.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            seen.add(i);
        }
        for (Intent i : seen) {
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void devChannelWithoutTestServerPicksOneAndRestarts() throws Exception {
        // With the test server URL cleared and a token set, MainActivity is expected to finish
        // itself and open SimpleForTestActivity to choose a host.
        PrefsStore.setTestBaseAppUrl("");
        PrefsStore.setAccessToken(TOKEN);
        MainActivity main = main(new Intent()).get();
        assertTrue(main.isFinishing());
        SimpleForTestActivity picker = Robolectric.buildActivity(SimpleForTestActivity.class,
                started(SimpleForTestActivity.class)).setup().get();
        EditText host = picker.findViewById(R.id.edUrl);
        picker.findViewById(R.id.tvOk).performClick();
        // Tapping OK with the host field still empty must leave the picker open.
        assertFalse("an empty host is refused", picker.isFinishing());

        // Each preset checkbox fills the host field with its address, and checking one unchecks
        // the other.
        picker.findViewById(R.id.cbRelease).performClick();
        assertEquals("https://www.service.example", host.getText().toString());
        picker.findViewById(R.id.cbDev).performClick();
        assertEquals("https://www.staging.example", host.getText().toString());
        assertFalse(((CheckBox) picker.findViewById(R.id.cbRelease)).isChecked());
        host.setText(" " + backend.baseUrl() + " ");
        picker.findViewById(R.id.tvOk).performClick();
        // Saving stores the URL, turns on test debug, clears the access token and restarts from
        // SplashScreen.
        assertEquals(backend.baseUrl(), PrefsStore.getTestBaseAppUrl());
        assertTrue(PrefsStore.isTestDebug());
        assertEquals("", PrefsStore.getAccessToken());
        assertNotNull("the app restarts", started(SplashScreen.class));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void newerVersionOnTheServerOpensTheMarketScreenThatOnlyAForcedUpdateKeepsOpen() throws Exception {
        MainActivity main = main(new Intent()).get();
        // The app_update version 4.4.0 written in setup makes startup launch GoAppMarketActivity
        // without a force flag.
        GoAppMarketActivity optional = Robolectric.buildActivity(GoAppMarketActivity.class,
                started(GoAppMarketActivity.class)).setup().get();
        assertEquals("v4.4.0", ((TextView) optional.findViewById(R.id.versionText)).getText().toString());
        assertEquals(View.VISIBLE, optional.findViewById(R.id.closeIcon).getVisibility());
        optional.findViewById(R.id.statusText).performClick();
        // The market link is an implicit intent, so it is read from the activity's own shadow
        // rather than through started().
        assertEquals("market://details?id=" + optional.getPackageName(),
                shadowOf(optional).getNextStartedActivity().getDataString());
        optional.onBackPressed();
        assertTrue(optional.isFinishing());

        // Without clearing, started() would return the first, optional market launch again.
        seen.clear();
        GoAppMarketActivity.start(main, new DownloadInfo().force(true).version("5.0.0").url("https://x.example/a.apk"));
        GoAppMarketActivity forced = Robolectric.buildActivity(GoAppMarketActivity.class,
                started(GoAppMarketActivity.class)).setup().get();
        // A forced update hides the close icon and ignores back, so the screen cannot be
        // dismissed.
        assertEquals(View.INVISIBLE, forced.findViewById(R.id.closeIcon).getVisibility());
        forced.onBackPressed();
        assertFalse(forced.isFinishing());
    }

    @Test
    public void loggedInUserWithAnIncompleteProfileIsSentToCompleteIt() throws Exception {
        main(new Intent());
        // The same startup with no token set launches no profile screen.
        assertNull("a guest is not asked", started(CompleteProfileActivity.class));

        PrefsStore.setAccessToken(TOKEN);
        main(new Intent());
        assertNotNull(started(CompleteProfileActivity.class));
        // The logged-in startup also stores the profile name sent by the server.
        assertEquals("王小明", PrefsStore.getName());
    }

    @Test
    public void schemeLinkToTheAppSiteOpensTheWebView() throws Exception {
        String page = backend.baseUrl() + "/m/article/a1";
        // Uri.encode keeps the nested page URL as a single url query parameter of the scheme link.
        ActivityController<MainActivity> controller = main(new Intent(Intent.ACTION_VIEW,
                Uri.parse("shenjumiaosuan://open?url=" + Uri.encode(page))));
        assertEquals(page, started(WebViewActivity.class).getStringExtra("url"));

        seen.clear();
        // newIntent hands a second link to the running activity; because it points at another
        // host, nothing is started.
        controller.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("shenjumiaosuan://open?url=" + Uri.encode("https://elsewhere.example/a1"))));
        assertNull("another site is ignored", started(WebViewActivity.class));
    }

    @Test
    public void promotionBannerOpensTheInquiryFormAndCanBeClosed() throws Exception {
        MainActivity main = main(new Intent()).get();
        main.findViewById(R.id.promoText).performClick();
        assertNotNull(started(ContactV4Activity.class));
        // Cleared so the second check sees the launch from promoLayout, not the one from
        // promoText.
        seen.clear();
        main.findViewById(R.id.promoLayout).performClick();
        assertNotNull(started(ContactV4Activity.class));

        main.findViewById(R.id.closeIcon).performClick();
        // Leaving the home tab and coming back must not bring the closed consult banner back.
        main.findViewById(R.id.tab_layout_2).performClick();
        main.findViewById(R.id.tab_layout_1).performClick();
        assertEquals("stays closed on the home tab", View.GONE, main.findViewById(R.id.consultLayout).getVisibility());
    }

    @Test
    public void eachTabShowsItsOwnPage() throws Exception {
        MainActivity main = main(new Intent()).get();
        // Parallel arrays: index t gives the tab to tap, its checkbox and the expected fragment.
        // Home comes last, so the loop ends where it began.
        int[] tabs = {R.id.tab_layout_2, R.id.tab_layout_3, R.id.tab_layout_4, R.id.tab_layout_1};
        int[] checks = {R.id.tab_check_2, R.id.tab_check_3, R.id.tab_check_4, R.id.tab_check_1};
        Class<?>[] pages = {EstateListV2Fragment.class, InfoNewsFragment.class, MeFragment.class, HomeV2Fragment.class};
        for (int t = 0; t < tabs.length; t++) {
            main.findViewById(tabs[t]).performClick();
            settle();
            List<Fragment> shown = new ArrayList<>();
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) shown.add(f);
            }
            // Exactly one fragment may be visible after each tap, and only the tapped tab's
            // checkbox may be checked.
            assertEquals(1, shown.size());
            assertEquals(pages[t], shown.get(0).getClass());
            for (int c : checks) {
                assertEquals(c == checks[t], ((CheckBox) main.findViewById(c)).isChecked());
            }
        }
    }

    @Test
    public void recommendedCardsPopUpForTheUserAndTheBookingNewsFollows() throws Exception {
        main(new Intent());
        assertNull("a guest gets no cards", started(CardStackActivity.class));

        PrefsStore.setAccessToken(TOKEN);
        MainActivity main = main(new Intent()).get();
        Intent cards = started(CardStackActivity.class);
        // The card screen gets a non-empty cardEstateList extra built from the server's
        // recommendations.
        assertFalse(cards.getParcelableArrayListExtra("cardEstateList").isEmpty());
        // No alert dialog may show while the card screen is open.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Simulates the card screen closing with RESULT_CANCELED; only after this does the booking
        // alert appear.
        shadowOf(main).receiveResult(cards, Activity.RESULT_CANCELED, null);
        settle();
        assertTrue("the confirmed booking is told once the cards close",
                ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
