package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.appyvet.materialrangebar.RangeBar;
import com.daimajia.slider.library.SliderLayout;
import com.google.gson.Gson;
import com.jalvedor.app.Sushi.ARchitect.ARCamActivity;
import com.jalvedor.app.Sushi.Models.Community;
import com.jalvedor.app.Sushi.Models.Condition;
import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.CommunityListActivity;
import com.jalvedor.app.Sushi.UI.Activity.FilterSettingsActivity;
import com.jalvedor.app.Sushi.UI.Activity.PreviewImagesActivity;
import com.jalvedor.app.Sushi.UI.Fragments.InverstmentAnalysisFragment;
import com.jalvedor.app.Sushi.UI.renting.activity.RentHouseDetailActivity;
import com.jalvedor.app.Sushi.UI.renting.fragment.RentingHouseSummaryFragment;
import com.jalvedor.app.Sushi.data.AppSession;
import com.jalvedor.app.Sushi.UI.renting.model.RentHouseDetailResult;
import com.daprlabs.cardstack.SwipeDeck;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import app.util.PrefsStore;
import server.BackendStandIn;

/**
 * More working stand-ins, reached through the screens that use them: the range bars of the filter
 * screen, the tip bubble of the investment analysis, the photo slider of the rental detail and the
 * card deck of the AR community panel.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreStandInsTest {
    private static BackendStandIn backend;

    @Before
    public void pointTheAppAtTheStandIn() {
        if (backend == null) {
            backend = BackendStandIn.start(0);
        }
        PrefsStore.setTestBaseAppUrl(backend.baseUrl());
        ((NeoXApplication) RuntimeEnvironment.getApplication()).onCreate();
    }

    @Test
    public void filterRangeBarsShowTheChosenRangesAndSavingStoresThem() {
        FilterSettingsActivity screen = Robolectric.setupActivity(FilterSettingsActivity.class);
        idle(200);
        ((RangeBar) screen.findViewById(R.id.bargetRangebar)).setRangePinsByIndices(3, 14);
        ((RangeBar) screen.findViewById(R.id.spaceRangebar)).setRangePinsByIndices(12, 40);
        assertEquals(screen.getString(R.string.no_max), text(screen, R.id.budgetTo));
        assertEquals("60m\u00b2", text(screen, R.id.spaceFrom));
        assertEquals(screen.getString(R.string.noToLimit), text(screen, R.id.spaceTo));

        // The user drags the age bar's right pin (at the open end, 30) to 10 years.
        RangeBar age = screen.findViewById(R.id.ageRangebar);
        float left = age.getPaddingLeft() + age.getHeight() / 2f;
        float width = age.getWidth() - age.getPaddingRight() - age.getHeight() / 2f - left;
        assertTrue(width > 0);
        drag(age, left + width, left + width * 10 / 30);
        assertEquals("10年", text(screen, R.id.ageTo));
        assertEquals(screen.getString(R.string.noFromLimitAge), text(screen, R.id.ageFrom));

        screen.findViewById(R.id.btnSaveSettings).performClick();
        assertTrue(screen.isFinishing());
        Condition saved = AppSession.getFilterCondition(screen);
        assertEquals(51000000, (int) saved.getMinPrice());
        assertEquals(-1, (int) saved.getMaxPrice());
        assertEquals(60, (int) saved.getMinSpace());
        assertEquals(-1, (int) saved.getMaxSpace());
        assertEquals(0, (int) saved.getMinAge());
        assertEquals(10, (int) saved.getMaxAge());

        FilterSettingsActivity again = Robolectric.setupActivity(FilterSettingsActivity.class);
        idle(200);
        assertEquals("the saved ranges come back on the bars", 12, ((RangeBar) again.findViewById(R.id.spaceRangebar)).getLeftIndex());
        assertEquals("60m\u00b2", text(again, R.id.spaceFrom));
        assertEquals("10年", text(again, R.id.ageTo));
        assertEquals(screen.getString(R.string.no_max), text(again, R.id.budgetTo));
    }

    @Test
    public void analysisTipBubbleShowsBesideItsLabelAndClosesOnTouchOrLater() {
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new InverstmentAnalysisFragment()).commitNow();
        idle(100);
        View label = host.findViewById(R.id.pahse_hold_rent_return_label);
        label.performClick();
        PopupWindow bubble = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(bubble.isShowing());
        assertEquals(host.getString(R.string.pahse_hold_rent_return_tip), ((TextView) bubble.getContentView().findViewById(R.id.tip_text)).getText().toString());
        int[] at = new int[2];
        label.getLocationInWindow(at);
        WindowManager.LayoutParams place = (WindowManager.LayoutParams) bubble.getContentView().getRootView().getLayoutParams();
        assertEquals("right of the label, the arrow pointing left at it", at[0] + label.getWidth(), place.x);

        long t = SystemClock.uptimeMillis();
        bubble.getContentView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        bubble.getContentView().dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, 5, 0));
        assertFalse("a touch on the bubble closes it", bubble.isShowing());

        host.findViewById(R.id.phase_buy_total_expenditure_label).performClick();
        PopupWindow next = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(next.isShowing());
        idle(3100);
        assertFalse("it closes by itself after 3 s", next.isShowing());
    }

    @Test
    public void rentalPhotoSliderHasAPagePerPhotoAndATapOpensThePreviewAtIt() {
        RentHouseDetailActivity host = Robolectric.setupActivity(RentHouseDetailActivity.class);
        host.detailResult = new Gson().fromJson("{\"building_name\":\"新宿公寓\",\"rental_price\":80000,"
                + "\"photo\":[\"http://localhost:1/a.jpg\",\"http://localhost:1/b.jpg\",\"http://localhost:1/c.jpg\"]}", RentHouseDetailResult.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RentingHouseSummaryFragment()).commitNow();
        idle(100);
        SliderLayout slider = host.findViewById(R.id.slider_house);
        ViewPager pages = (ViewPager) slider.getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());

        pages.setCurrentItem(2, false);
        idle(100);
        pageShown(pages).performClick();
        Intent preview = shadowOf(host).getNextStartedActivity();
        assertEquals(PreviewImagesActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(2, preview.getIntExtra("START_INDEX", -1));
        assertEquals(3, preview.getStringArrayListExtra("IMG_URLS").size());

        idle(3100);
        assertEquals("the slides cycle on their own, back to the first", 0, pages.getCurrentItem());
    }

    /** The page the pager shows now: the one at its scroll position. */
    private static View pageShown(ViewPager pages) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            if (page.getLeft() == pages.getScrollX()) {
                return page;
            }
        }
        throw new AssertionError("no page at the pager's position");
    }

    @Test
    public void swipingCommunityCardsStepsThePanelToTheLastAndItsRoomList() {
        ARCamActivity screen = Robolectric.setupActivity(ARCamActivity.class);
        screen.showCommunityPanel(Community.parseCommunities("["
                + card("m2", "港区公寓", 300) + "," + card("m1", "新宿公寓", 100) + "]"));
        idle(100);
        SwipeDeck deck = screen.findViewById(R.id.cardStack);
        View prev = screen.findViewById(R.id.btn_prev), next = screen.findViewById(R.id.btn_next), all = screen.findViewById(R.id.check_all_room);
        assertTrue("the nearest first", shows(deck, "新宿公寓"));
        assertEquals(View.INVISIBLE, prev.getVisibility());

        drag(deck, deck.getWidth() * 0.8f, deck.getWidth() * 0.1f);
        assertTrue("a left swipe brings the next card", shows(deck, "港区公寓"));
        assertEquals(View.VISIBLE, prev.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());

        drag(deck, deck.getWidth() * 0.5f, deck.getWidth() * 0.55f);
        assertTrue("a short drag keeps the card", shows(deck, "港区公寓"));

        drag(deck, deck.getWidth() * 0.1f, deck.getWidth() * 0.8f);
        assertEquals("a right swipe of the last card empties the deck", 0, deck.getChildCount());
        assertEquals(View.INVISIBLE, next.getVisibility());
        assertEquals(View.VISIBLE, all.getVisibility());
        all.performClick();
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommunityListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("m2", list.getStringExtra("EXTRA_COMMUNITY_IDS"));
    }

    private static String card(String id, String name, int distance) {
        return "{\"mansion_id\":\"" + id + "\",\"name\":\"" + name + "\",\"address\":\"东京\",\"distance\":\"" + distance
                + "\",\"min_price\":30000000,\"max_price\":60000000,\"price_avg\":900000,\"sales_count\":3,\"room_count\":2,\"change_rate\":\"1%\"}";
    }

    private static boolean shows(ViewGroup deck, String name) {
        ArrayList<View> found = new ArrayList<>();
        if (deck.getChildCount() == 1) {
            deck.getChildAt(0).findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        }
        return !found.isEmpty();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A touch from fromX moving to toX, at mid height of the view, then lets animations end. */
    private static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, y, 0));
        idle(500);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
