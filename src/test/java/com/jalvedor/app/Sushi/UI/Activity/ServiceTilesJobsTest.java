/*
 * Drives the home screen's two service tiles through the BackendStandIn as a user would and checks
 * what each screen shows and sends. The first test follows the new-house tile from list to detail
 * to enquiry. The other tests follow the rental tile through its filters, its detail and sharing,
 * and an SMS-verified enquiry. The backend and its edited store are built once and shared by every
 * test, while the app is pointed at it before each test. The private helpers start the screens in
 * a set order: the home screen, then the tile, then the list, then the row, and each one waits for
 * the backend's answers with settle() before it returns.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import static com.jalvedor.app.Sushi.AppJobs.clickText;
import static com.jalvedor.app.Sushi.AppJobs.find;
import static com.jalvedor.app.Sushi.AppJobs.popup;
import static com.jalvedor.app.Sushi.AppJobs.settle;
import static com.jalvedor.app.Sushi.AppJobs.started;
import static com.jalvedor.app.Sushi.AppJobs.texts;
import static com.jalvedor.app.Sushi.AppJobs.toasts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.jalvedor.app.Sushi.AppJobs;
import com.jalvedor.app.Sushi.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import server.BackendStandIn;

/**
 * The jobs of the home tab's service tiles against the backend stand-in: new houses with their
 * detail and enquiry, and metro rentals with their filters, detail, sharing and enquiry. The store
 * gets eight more new houses, so that the new-house list has a second page.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceTilesJobsTest {
    /**
     * Created by the first test to run and kept for the rest of the class, so all tests see the
     * same store, including enquiries that earlier tests posted.
     */
    private static BackendStandIn backend;

    @Before
    public void pointTheAppAtTheStandIn() {
        // JUnit makes a new instance for each test, but this field is static, so the null check
        // starts the backend only once.
        if (backend == null) {
            // The lambda edits the JSON store before the backend serves it. It copies the estate
            // with room_id r1017 eight times to give the new-house list more rows than its first
            // page of ten holds.
            backend = AppJobs.backend(db -> {
                JsonArray estates = db.getAsJsonArray("estates");
                JsonObject hakata = null;
                for (int i = 0; i < estates.size(); i++) {
                    // If several estates had this room_id, the last one would win. If none had it,
                    // hakata would stay null and deepCopy below would throw a
                    // NullPointerException.
                    if ("r1017".equals(estates.get(i).getAsJsonObject().get("room_id").getAsString())) {
                        hakata = estates.get(i).getAsJsonObject();
                    }
                }
                // For i from 1 to 8 this gives room ids r201 to r208, building names "博多新城 1 号楼"
                // to "博多新城 8 号楼", and display_sort values 1 to 8.
                for (int i = 1; i <= 8; i++) {
                    JsonObject copy = hakata.deepCopy();
                    copy.addProperty("room_id", "r20" + i);
                    copy.addProperty("building_name", "博多新城 " + i + " 号楼");
                    copy.addProperty("display_sort", i);
                    estates.add(copy);
                }
            });
        }
        // Runs before every test, not just the first, so that each test's app instance targets the
        // shared backend.
        AppJobs.pointAppAt(backend);
    }

    @AfterClass
    public static void stopTheStandIn() {
        // Would throw a NullPointerException if no test had run, since the backend is only created
        // in @Before.
        backend.stop();
    }

    @Test
    public void newHousesListPageDetailAndEnquiry() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        RecyclerView tiles = main.findViewById(R.id.rv_bottom_service);
        // The tile text reflects the store after the eight copies were added.
        assertTrue(texts(tiles).contains("12套新房在售"));
        tiles.getChildAt(0).performClick();
        Activity list = open(started(NewHouseListActivity.class));
        assertTrue(texts(list.findViewById(R.id.id_app_bar_layout)).contains(list.getString(R.string.new_house_list_header)));
        RecyclerView rows = list.findViewById(R.id.new_house_list);
        assertEquals(10, rows.getAdapter().getItemCount());
        assertTrue(texts(rows).contains("总价：¥611.8万元"));
        // Each pass scrolls down and settles, so that reaching the end can load the next page. It
        // stops as soon as the count leaves 10, or after ten passes, so a second page that never
        // arrives fails the assertion below instead of looping forever.
        for (int i = 0; i < 10 && rows.getAdapter().getItemCount() == 10; i++) {
            rows.scrollBy(0, 3000);
            settle();
        }
        assertEquals("the 12 new houses on sale", 12, rows.getAdapter().getItemCount());

        // The target row must be scrolled back into view, because a RecyclerView only binds the
        // rows on screen and clickText can only find bound views.
        rows.scrollToPosition(0);
        settle();
        clickText(rows, "港区公寓");
        Intent toDetail = started(NewHouseDetailActivity.class);
        // This detail screen is destroyed before settle() lets its request answer. The null
        // adapter checked next shows that a late answer does not fill a screen that is already
        // gone.
        Activity left = Robolectric.buildActivity(NewHouseDetailActivity.class, toDetail).create().destroy().get();
        settle();
        assertNull("a screen left before its answer is not filled", ((RecyclerView) left.findViewById(R.id.detail_sale_list)).getAdapter());
        // A second detail screen is built from the same intent, and this time it runs to resume
        // before it settles.
        Activity detail = open(toDetail);
        assertEquals("1/3", ((TextView) detail.findViewById(R.id.page_indicator)).getText().toString());
        RecyclerView sections = detail.findViewById(R.id.detail_sale_list);
        assertTrue(texts(sections).containsAll(Arrays.asList("港区公寓", "611.8万", "(12,800万日元)", "210套", "1LDK~4LDK")));
        // The recommendation section sits further down the list and is only bound once it is
        // scrolled into view.
        sections.scrollToPosition(4);
        settle();
        View recommended = sections.findViewById(R.id.recyclerRecommendList);
        assertTrue(texts(recommended).contains("大阪梅田公寓"));
        // The house being viewed is left out of its own recommendations.
        assertFalse(texts(recommended).contains("港区公寓"));

        // The enquiry button passes this house's room id, r1002, on to the contact screen.
        detail.findViewById(R.id.btn).performClick();
        Intent enquiry = started(BuyHouseContactActivity.class);
        assertEquals("r1002", enquiry.getStringExtra("roomId"));
        Activity contact = open(enquiry);
        // Submitting with an empty phone number must stop at the validation toast before any
        // request is made. The same button is pressed again once a number is entered.
        contact.findViewById(R.id.btn_submit).performClick();
        assertTrue(toasts().contains(contact.getString(R.string.verify_phone_empty)));
        ((EditText) contact.findViewById(R.id.et_phone)).setText("13912345678");
        contact.findViewById(R.id.btn_submit).performClick();
        settle();
        assertTrue(toasts().contains(contact.getString(R.string.submitted)));
        // A successful submit closes the contact screen.
        assertTrue(contact.isFinishing());
    }

    @Test
    public void rentalsFilteredByLayoutSortPriceAreaLineAndStation() {
        // rentals() has already loaded the first page, so the row count below is known.
        Activity list = rentals();
        RecyclerView rows = list.findViewById(R.id.edtContent);
        assertEquals("the 4 rentals", 4, rows.getAdapter().getItemCount());

        // The same popup content view is reused each time the price filter opens. The later steps
        // call findViewById on this saved filter view after reopening it, and the earlier choices
        // stay on it until tvReset is pressed.
        list.findViewById(R.id.priceFilter).performClick();
        View filter = popup();
        filter.findViewById(R.id.bJushitu_btn).performClick();
        filter.findViewById(R.id.tvSort).performClick();
        ((ListView) popup().findViewById(R.id.filter_type_selector_list)).performItemClick(null, 2, 0);
        filter.findViewById(R.id.shuru_conform_btn).performClick();
        settle();
        List<String> shown = texts(rows);
        assertEquals("the one-room rentals", 2, rows.getAdapter().getItemCount());
        // The cheaper row must come first: its index among the shown texts is lower than that of
        // the dearer row.
        assertTrue("the cheaper first", shown.indexOf("札幌中央区 一居室 出租") < shown.indexOf("新宿 一居室 短租优选"));
        list.findViewById(R.id.priceFilter).performClick();
        filter.findViewById(R.id.price_text).performClick();
        ((ListView) popup().findViewById(R.id.price_range_picker_min)).setItemChecked(7, true);
        popup().findViewById(R.id.price_range_picker_confirm).performClick();
        filter.findViewById(R.id.shuru_conform_btn).performClick();
        settle();
        // The one-room and sort choices still apply together with the new lower price bound, which
        // leaves one row.
        assertEquals("from 10万日元 a month", 1, rows.getAdapter().getItemCount());
        assertTrue(texts(rows).contains("新宿 一居室 短租优选"));
        list.findViewById(R.id.priceFilter).performClick();
        // Reset clears every choice made above, so confirming brings back all 4 rentals.
        filter.findViewById(R.id.tvReset).performClick();
        filter.findViewById(R.id.shuru_conform_btn).performClick();
        settle();
        assertEquals(4, rows.getAdapter().getItemCount());

        list.findViewById(R.id.districtFilter).performClick();
        settle();
        View area = popup();
        clickText(area, "东京");
        settle();
        // The search button counts the rentals that match the current choice: two in the
        // first-level city.
        assertEquals("搜索(2)", text(area, R.id.btnLocationLevelOneSearch));
        // Confirming the city moves the popup to its second level, where districts are listed and
        // btnLocationSearch counts the matches.
        area.findViewById(R.id.btnLocationLeftConfirm).performClick();
        settle();
        clickText(area, "八王子市");
        settle();
        assertEquals("搜索(1)", text(area, R.id.btnLocationSearch));
        area.findViewById(R.id.btnLocationSearch).performClick();
        settle();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(texts(rows).contains("八王子 学区两居室 出租"));

        list.findViewById(R.id.layoutFilter).performClick();
        settle();
        View lines = popup();
        clickText(lines, "京王线");
        settle();
        // Picking a line gives its match count on the line view's confirm button.
        assertEquals("搜索(1)", text(lines, R.id.tv_confirm_by_metro));
        lines.findViewById(R.id.tv_by_station).performClick();
        settle();
        clickText(lines, "京王八王子");
        settle();
        assertEquals("搜索(1)", text(lines, R.id.tv_confirm_by_station));
        // Clicking the same station again deselects it, which leaves only 调布 chosen. With that
        // choice the label has no count, and the search after it finds no rows.
        clickText(lines, "京王八王子");
        clickText(lines, "调布");
        settle();
        assertEquals("搜索", text(lines, R.id.tv_confirm_by_station));
        lines.findViewById(R.id.tv_confirm_by_station).performClick();
        settle();
        assertEquals(0, rows.getAdapter().getItemCount());
        // With no rows, the list's empty view is shown.
        assertEquals(View.VISIBLE, list.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void aStationOfTheLineLeftIsNotSearchedWithTheNextLine() {
        Activity list = rentals();
        list.findViewById(R.id.layoutFilter).performClick();
        settle();
        View lines = popup();
        clickText(lines, "京王线");
        // The station list is opened for 京王线 and 京王八王子 is picked there.
        lines.findViewById(R.id.tv_by_station).performClick();
        settle();
        clickText(lines, "京王八王子");
        // Back returns to the line list, where 京王线 is deselected and JR中央线 is picked. The station
        // view is then confirmed with no station chosen.
        lines.findViewById(R.id.iv_back).performClick();
        clickText(lines, "京王线");
        clickText(lines, "JR中央线");
        lines.findViewById(R.id.tv_by_station).performClick();
        settle();
        lines.findViewById(R.id.tv_confirm_by_station).performClick();
        settle();
        // A count of one shows that only the JR中央线 rental is searched, without the station left on
        // 京王线.
        assertEquals("the rental on JR中央线", 1, ((RecyclerView) list.findViewById(R.id.edtContent)).getAdapter().getItemCount());
    }

    @Test
    public void aDistrictOfTheCityLeftIsNotSearchedWithTheNextCity() {
        Activity list = rentals();
        list.findViewById(R.id.districtFilter).performClick();
        settle();
        View area = popup();
        clickText(area, "东京");
        area.findViewById(R.id.btnLocationLeftConfirm).performClick();
        settle();
        clickText(area, "八王子市");
        area.findViewById(R.id.imgLocationLeftBack).performClick();
        clickText(area, "大阪");
        area.findViewById(R.id.btnLocationLeftConfirm).performClick();
        settle();
        area.findViewById(R.id.btnLocationSearch).performClick();
        settle();
        assertEquals("the rental in 大阪", 1, ((RecyclerView) list.findViewById(R.id.edtContent)).getAdapter().getItemCount());
    }

    @Test
    public void rentalDetailWithRecommendationsIsShared() {
        Activity detail = rentalDetail();
        RecyclerView sections = detail.findViewById(R.id.detailList);
        assertTrue(texts(sections).containsAll(Arrays.asList("新宿 一居室 短租优选", "6,453", "13.5万日元/月", "1LDK/28.3㎡/9/15/2018-08")));
        sections.scrollToPosition(1);
        settle();
        // The label 阳台 and its value sit in the same row view, so the label's parent is searched
        // for the value 有.
        assertTrue("the balcony's row", texts((View) find(sections, "阳台").getParent()).contains("有"));
        // Scrolling brings the recommendation section into view. The rental being shown must not
        // be among its own recommendations.
        sections.scrollToPosition(4);
        settle();
        List<String> recommended = texts(sections);
        assertTrue(recommended.contains("八王子 学区两居室 出租"));
        assertFalse(recommended.contains("新宿 一居室 短租优选"));

        detail.findViewById(R.id.shareButton).performClick();
        // The popup's "more" action hands the share text to the system chooser. The text being
        // shared is carried in the chooser's EXTRA_INTENT.
        popup().findViewById(R.id.share_popup_more).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text is the rental title, a bar, then the share text that carries the room id
        // r1008.
        assertEquals("新宿 一居室 短租优选|示例房源https://sushi-estate.example/lease/r1008",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rentalEnquiryWithSmsCode() throws ReflectiveOperationException {
        Activity detail = rentalDetail();
        detail.findViewById(R.id.util_consult).performClick();
        Activity consult = open(started(MetroRentHouseConsultActivity.class));
        ((EditText) consult.findViewById(R.id.option_phone)).setText("13912345678");
        // The send button stays disabled while its countdown runs, which blocks a second send
        // straight after the first.
        consult.findViewById(R.id.button_send_sms).performClick();
        settle();
        assertTrue(toasts().contains(consult.getString(R.string.text_sending_sms_success)));
        assertFalse("no resend while the countdown runs", consult.findViewById(R.id.button_send_sms).isEnabled());
        consult.findViewById(R.id.arrival_at_value_view).performClick();
        // The arrival-date dialog is confirmed with its own OK text. residence_permit and
        // inside_japan then set the two remaining choices.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), consult.getString(R.string.ok));
        consult.findViewById(R.id.residence_permit).performClick();
        consult.findViewById(R.id.inside_japan).performClick();

        ((EditText) consult.findViewById(R.id.option_reg_code)).setText("000000");
        // A wrong code is refused: the error toast shows and the screen stays open for another
        // try.
        consult.findViewById(R.id.button_submit).performClick();
        settle();
        assertTrue(toasts().contains("验证码错误或已失效"));
        assertFalse(consult.isFinishing());

        ((EditText) consult.findViewById(R.id.option_reg_code)).setText(AppJobs.data().get("sms_code").getAsString());
        ((EditText) consult.findViewById(R.id.option_email)).setText("lin@example.com");
        ((EditText) consult.findViewById(R.id.option_remark)).setText("想周末看房");
        consult.findViewById(R.id.button_submit).performClick();
        settle();
        assertTrue(toasts().contains(consult.getString(R.string.text_consult_submit_success)));
        assertTrue(consult.isFinishing());
        // The new enquiry is the last entry in inquiries, because the store is shared by the whole
        // class and entries are added to the end.
        JsonArray sent = guest().getAsJsonArray("inquiries");
        JsonObject enquiry = sent.get(sent.size() - 1).getAsJsonObject();
        assertEquals(new JsonPrimitive("lin@example.com"), enquiry.get("email"));
        assertEquals(new JsonPrimitive("想周末看房"), enquiry.get("message"));
    }

    /** The stand-in's store of what guests sent, as the backend would keep it. */
    private static JsonObject guest() throws ReflectiveOperationException {
        // Reading the live object from the running backend shows what the app actually posted.
        // getDeclaredField throws NoSuchFieldException if the class has no field named db.
        Field db = BackendStandIn.class.getDeclaredField("db");
        db.setAccessible(true);
        return ((JsonObject) db.get(backend)).getAsJsonObject("guest");
    }

    /**
     * Opens the home screen and clicks the second service tile, the one at child index 1, after
     * the new-house tile at index 0. It returns the rental list once its first answer has settled.
     */
    private static Activity rentals() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ((RecyclerView) main.findViewById(R.id.rv_bottom_service)).getChildAt(1).performClick();
        return open(started(MetroRentHouseListActivity.class));
    }

    /**
     * Opens the detail of the 新宿 rental from the list and first checks that the list passed its
     * id, r1008, in the "id" extra.
     */
    private static Activity rentalDetail() {
        Activity list = rentals();
        clickText(list.findViewById(R.id.edtContent), "新宿 一居室 短租优选");
        Intent intent = started(MetroRentHouseDetailActivity.class);
        assertEquals("r1008", intent.getStringExtra("id"));
        return open(intent);
    }

    /**
     * Starts whichever activity the intent targets and runs it through setup(), which is create,
     * start and resume. It then settles so the screen's requests have answered. asSubclass throws
     * ClassCastException if the target is not an Activity.
     */
    private static Activity open(Intent intent) {
        Activity screen = Robolectric.buildActivity(shadowOf(intent).getIntentClass().asSubclass(Activity.class), intent).setup().get();
        settle();
        return screen;
    }

    /**
     * Fails with a NullPointerException if no view has this id under root, or with a
     * ClassCastException if the view is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
