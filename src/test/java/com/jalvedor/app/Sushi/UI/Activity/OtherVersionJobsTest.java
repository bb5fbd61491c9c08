package com.jalvedor.app.Sushi.UI.Activity;

import static com.jalvedor.app.Sushi.AppJobs.backend;
import static com.jalvedor.app.Sushi.AppJobs.clickText;
import static com.jalvedor.app.Sushi.AppJobs.find;
import static com.jalvedor.app.Sushi.AppJobs.logIn;
import static com.jalvedor.app.Sushi.AppJobs.pointAppAt;
import static com.jalvedor.app.Sushi.AppJobs.popup;
import static com.jalvedor.app.Sushi.AppJobs.started;
import static com.jalvedor.app.Sushi.AppJobs.toasts;
import static com.jalvedor.app.Sushi.AppJobs.settle;
import static com.jalvedor.app.Sushi.AppJobs.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.jalvedor.app.Sushi.Models.ConsultRecommendsData;
import com.jalvedor.app.Sushi.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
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
    public void mansionDetailShowsItsTabsFavouritesConsultsAndShares() {
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MansionDetailActivity.class).putExtra("room_id", "r1010");
        MansionDetailActivity mansion = Robolectric.buildActivity(MansionDetailActivity.class, intent).setup().get();
        settle();
        View pager = mansion.findViewById(R.id.mansion_viewpager);
        assertTrue(texts(pager).toString(), texts(pager).contains("心斋桥 收益型公寓 满租"));
        for (int tab = 1; tab < 6; tab++) {
            mansion.viewPager.setCurrentItem(tab);
            settle();
        }
        assertEquals(1, mansion.tradeInfo.getTradeHistory().size());
        assertEquals("r1011", mansion.similarLists.getPrice().get(0).getRoomId());
        assertEquals(6, mansion.marketGraph.get1().getLabel().size());
        assertTrue(texts(pager).toString(), texts(pager).contains("王磊"));

        mansion.findViewById(R.id.collection).performClick();
        settle();
        MansionDetailActivity again = Robolectric.buildActivity(MansionDetailActivity.class, intent).setup().get();
        settle();
        assertTrue("the stand-in keeps the favourite", again.favorited);

        ConsultRecommendsData recommends = new Gson().fromJson("{\"id\":\"q77\",\"recommends\":[{\"id\":\"r1011\",\"title\":\"丰中 大户型 带车位\"}]}", ConsultRecommendsData.class);
        mansion.findViewById(R.id.contact).performClick();
        // The contact form answers with the recommendations of the inquiry it sent.
        shadowOf(mansion).receiveResult(started(BuyHouseContactActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("CONSULT_ROOM_DATA", recommends));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.consult_recommend_dialog_submit).performClick();
        settle();
        assertEquals("咨询已提交", toasts().get(toasts().size() - 1));

        mansion.findViewById(R.id.share).performClick();
        popup().findViewById(R.id.share_popup_more).performClick();
        Intent chooser = shadowOf(mansion).getNextStartedActivity();
        assertEquals("心斋桥 收益型公寓 满租(¥183.3万元)|示例房产https://sushi-estate.example/estate/r1010",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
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
