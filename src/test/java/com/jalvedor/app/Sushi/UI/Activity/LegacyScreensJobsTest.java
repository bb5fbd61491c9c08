package com.jalvedor.app.Sushi.UI.Activity;

import static com.jalvedor.app.Sushi.AppJobs.settle;
import static com.jalvedor.app.Sushi.AppJobs.toasts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvedor.app.Sushi.AppJobs;
import com.jalvedor.app.Sushi.Models.CompleteProfile;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Fragments.NewMeFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.PrefsStore;
import server.BackendStandIn;

/**
 * The jobs of the other-version lists, renting, old home and Me pages and old favourites, each
 * screen started as Android starts it (the Intent and extras its callers pass), each fragment in
 * the activity its code casts getActivity() to, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyScreensJobsTest {
    private static BackendStandIn backend;

    @Before
    public void pointTheAppAtTheStandIn() {
        if (backend == null) {
            backend = AppJobs.backend(null);
        }
        AppJobs.pointAppAt(backend);
    }

    @AfterClass
    public static void stopTheStandIn() {
        backend.stop();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void type(android.app.Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    @Test
    public void newHouseContactSendsItsEnquiryWithTheSmsCode() {
        NewHouseContactActivity form = Robolectric.buildActivity(NewHouseContactActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewHouseContactActivity.class).putExtra("form", "android_newprojectinfo_1")).setup().get();
        type(form, R.id.et_name, "李雷");
        type(form, R.id.et_phone, "13800138000");
        form.findViewById(R.id.btn_send_code).performClick();
        settle();
        assertTrue(toasts().contains(text(R.string.sms_code_sent)));
        type(form, R.id.et_code, AppJobs.data().getAsJsonObject("user").get("sms_code").getAsString());
        type(form, R.id.et_remark, "想了解东京新房");
        form.findViewById(R.id.btn_submit).performClick();
        settle();
        assertTrue(toasts().contains(text(R.string.submitted)));
        assertTrue(form.isFinishing());
    }

    @Test
    public void oldMePagesShowTheProfileAndSaveItsChanges() {
        AppJobs.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.getSupportFragmentManager().beginTransaction().add(R.id.container, new NewMeFragment()).commitNow();
        settle();
        assertEquals("王小明", ((TextView) main.findViewById(R.id.me_name_textview)).getText().toString());

        CompleteProfile profile = new CompleteProfile();
        profile.setGender("2");
        profile.setBirth_year("1988");
        ModifyProfileActivity edit = Robolectric.buildActivity(ModifyProfileActivity.class,
                new Intent(main, ModifyProfileActivity.class).putExtra("DATA_FILE", profile)).setup().get();
        type(edit, R.id.name_edit, "  ");
        edit.findViewById(R.id.save_btn).performClick();
        settle();
        assertTrue(toasts().contains(text(R.string.type_your_name)));
        assertFalse(edit.isFinishing());

        type(edit, R.id.name_edit, "王大明");
        type(edit, R.id.email_edit, "daming@example.com");
        type(edit, R.id.wechat_edit, "wx_daming");
        edit.findViewById(R.id.save_btn).performClick();
        settle();
        assertTrue(edit.isFinishing());
        assertEquals("王大明", PrefsStore.getName());
        assertEquals("daming@example.com", PrefsStore.getEmail());
        assertEquals("wx_daming", PrefsStore.getWeChat());
    }
}
