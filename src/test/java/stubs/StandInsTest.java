package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.google.gson.Gson;
import com.jalvedor.app.Sushi.Adapters.NewReuseListAdapter;
import com.jalvedor.app.Sushi.Models.Mansion;
import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.EstateDetailActivity;
import com.jalvedor.app.Sushi.UI.Activity.EstateListActivity;
import com.jalvedor.app.Sushi.UI.Activity.MetroRentHouseConsultActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.util.PrefsStore;
import server.BackendStandIn;

/**
 * The working stand-ins of unserved libraries, reached through the app's screens and adapters that
 * use them: the tag flow of the estate list, the arrival-date picker of the rent consult form and
 * the swipe row of the favourites lists. ApiClient reads the base URL once, so one stand-in serves
 * every test here.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInsTest {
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
    public void estateTagsWrapIntoRowsAndATagTapOpensTheEstate() throws Exception {
        EstateListActivity screen = Robolectric.setupActivity(EstateListActivity.class);
        settle();
        TagFlowLayout tags = screen.findViewById(R.id.flow_layout_tags);
        // r1002 (type 5, tags 新房/高层/景观房) leads the list: the type tag, then its own tags.
        assertEquals(4, tags.getChildCount());
        assertEquals("新房", ((TextView) tags.getChildAt(0).findViewById(R.id.tv_tag)).getText().toString());
        assertEquals("景观房", ((TextView) tags.getChildAt(3).findViewById(R.id.tv_tag)).getText().toString());
        assertEquals("all fit one row of the list", 1, rows(tags, tags.getWidth()));

        int narrow = 0;
        for (int i = 0; i < tags.getChildCount(); i++) {
            narrow = Math.max(narrow, outerWidth(tags.getChildAt(i)));
        }
        assertTrue("a row as wide as the widest tag holds some of them only", rows(tags, narrow) > 1);

        tags.getChildAt(2).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(EstateDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("r1002", detail.getStringExtra("id"));
    }

    /** Lays the flow out at the given width, checks each tag follows the last one or starts a row below it, and counts the rows. */
    private static int rows(TagFlowLayout flow, int width) {
        flow.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, width, flow.getMeasuredHeight());
        int rows = 1;
        for (int i = 1; i < flow.getChildCount(); i++) {
            View previous = flow.getChildAt(i - 1), tag = flow.getChildAt(i);
            assertTrue("tag " + i + " inside the width", tag.getRight() <= width);
            if (tag.getTop() == previous.getTop()) {
                assertTrue("tag " + i + " after the previous one", tag.getLeft() >= previous.getRight());
            } else {
                assertTrue("tag " + i + " starts a row below", tag.getLeft() == ((ViewGroup.MarginLayoutParams) tag.getLayoutParams()).leftMargin
                        && tag.getTop() >= previous.getBottom());
                rows++;
            }
        }
        View last = flow.getChildAt(flow.getChildCount() - 1);
        assertTrue("the flow is as tall as its rows", flow.getMeasuredHeight() >= last.getBottom());
        return rows;
    }

    private static int outerWidth(View tag) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tag.getLayoutParams();
        return tag.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    @Test
    public void arrivalDatePickerGivesTheChosenDateToTheForm() {
        MetroRentHouseConsultActivity screen = Robolectric.setupActivity(MetroRentHouseConsultActivity.class);
        TextView arrival = screen.findViewById(R.id.arrival_at_value_view);

        arrival.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        find(picker.getWindow().getDecorView(), DatePicker.class, null).updateDate(2025, 2, 14);
        find(picker.getWindow().getDecorView(), TextView.class, screen.getString(R.string.cancel)).performClick();
        assertEquals("cancel leaves the form as it was", "", arrival.getText().toString());
        assertFalse(picker.isShowing());

        arrival.performClick();
        picker = ShadowDialog.getLatestDialog();
        find(picker.getWindow().getDecorView(), DatePicker.class, null).updateDate(2025, 2, 14);
        find(picker.getWindow().getDecorView(), TextView.class, screen.getString(R.string.ok)).performClick();
        assertEquals("2025-03-14", arrival.getText().toString());
        assertFalse(picker.isShowing());
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void favouriteRowSwipeStaysShutAndDeleteClosesIt() {
        Activity host = Robolectric.setupActivity(AppCompatActivity.class);
        List<Mansion> favourites = new ArrayList<>();
        favourites.add(new Gson().fromJson("{\"room_id\":\"r1001\",\"mansion_name\":\"新宿御苑前公寓\",\"price\":68000000}", Mansion.class));
        favourites.add(new Gson().fromJson("{\"room_id\":\"r1002\",\"mansion_name\":\"港区公寓\",\"price\":128000000}", Mansion.class));
        List<String> actions = new ArrayList<>();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new NewReuseListAdapter(favourites, (mansion, action) -> actions.add(action + " " + mansion.getRoomId()), host, "FAV_ROOM"));
        host.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        SwipeLayout row = (SwipeLayout) list.getChildAt(0);
        View surface = row.findViewById(R.id.container), delete = row.findViewById(R.id.asset_delete_btn);
        assertTrue(delete.getWidth() > 0);
        drag(row, row.getWidth() - 10, -40);
        assertEquals("the list turns the right swipe off", 0f, surface.getTranslationX(), 0f);

        row.open(false);
        assertEquals(-delete.getWidth(), surface.getTranslationX(), 0f);
        drag(row, 10, 10);
        assertEquals("a tap on the open row closes it", 0f, surface.getTranslationX(), 0f);
        assertEquals("and opens nothing", "[]", actions.toString());

        row.open(false);
        delete.performClick();
        assertEquals(0f, surface.getTranslationX(), 0f);
        assertEquals("[rm r1001]", actions.toString());
        assertEquals(1, favourites.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** A touch from fromX moving to toX, at mid height of the row. */
    private static void drag(View row, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Lets the app's background requests answer and the main thread show them. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
