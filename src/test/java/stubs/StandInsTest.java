package stubs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.jalvedor.app.Sushi.AppJobs;
import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.EstateDetailActivity;
import com.jalvedor.app.Sushi.UI.Activity.EstateListActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.PrefsStore;
import server.BackendStandIn;

/**
 * The working stand-ins of unserved libraries, reached through the app's screens that use them:
 * the tag flow of the estate list. One stand-in serves every test here.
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
    public void estateTagsShowAndATagTapOpensTheEstate() {
        EstateListActivity screen = Robolectric.setupActivity(EstateListActivity.class);
        AppJobs.settle();
        TagFlowLayout tags = screen.findViewById(R.id.flow_layout_tags);
        // r1002 (type 5, tags 新房/高层/景观房) leads the list: the type tag, then its own tags.
        assertEquals(4, tags.getChildCount());
        assertEquals("新房", ((TextView) tags.getChildAt(0).findViewById(R.id.tv_tag)).getText().toString());
        assertEquals("景观房", ((TextView) tags.getChildAt(3).findViewById(R.id.tv_tag)).getText().toString());
        tags.getChildAt(2).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(EstateDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("r1002", detail.getStringExtra("id"));
    }
}
