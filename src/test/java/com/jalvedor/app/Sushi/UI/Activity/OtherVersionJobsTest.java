package com.jalvedor.app.Sushi.UI.Activity;

import static com.jalvedor.app.Sushi.AppJobs.backend;
import static com.jalvedor.app.Sushi.AppJobs.clickText;
import static com.jalvedor.app.Sushi.AppJobs.find;
import static com.jalvedor.app.Sushi.AppJobs.pointAppAt;
import static com.jalvedor.app.Sushi.AppJobs.settle;
import static com.jalvedor.app.Sushi.AppJobs.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.jalvedor.app.Sushi.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendStandIn;

/**
 * The jobs of the screens from other versions (issue 14), each started from the Intent its
 * callers in the code build, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionJobsTest {
    private static BackendStandIn backend;

    @Before
    public void pointTheAppAtTheStandIn() {
        if (backend == null) {
            backend = backend(null);
        }
        pointAppAt(backend);
    }

    @AfterClass
    public static void stopTheStandIn() {
        backend.stop();
    }

    @Test
    public void houseDetailShowsItsTabsAndSendsTheQuestion() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseDetailActivity.class)
                .putExtra("room_id", "r1003").putExtra("ROOM_TYPE", "8");
        HouseDetailActivity house = Robolectric.buildActivity(HouseDetailActivity.class, intent).setup().get();
        settle();
        assertEquals("涩谷 投资型单身公寓 已出租", house.getTitle().toString());
        View pager = house.findViewById(R.id.house_viewpager);
        assertTrue(texts(pager).toString(), texts(pager).contains("2,380万日元"));

        house.findViewById(R.id.calculateButton).performClick();
        settle();
        assertTrue("loan of 10% over 5 years at 0.5%", texts(pager).contains("241万日元"));

        house.viewPager.setCurrentItem(4);
        settle();
        ((EditText) house.findViewById(R.id.et_name)).setText("李四");
        ((EditText) house.findViewById(R.id.et_phone)).setText("13900001111");
        house.findViewById(R.id.btn_submit).performClick();
        settle();
        assertEquals("提交成功，感谢您的支持！", ShadowToast.getTextOfLatestToast());
    }
}
