/*
 * Robolectric tests that open screens one at a time, each from an Intent carrying the extras its
 * callers put in, and drive them against a shared BackendStandIn. Server setup, settling, intent
 * lookup and view-text searches come from the static AppJobs helpers. The server is built once per
 * class, repointed before each test and stopped after the last one. Map tests add settleUntil, for
 * answers that arrive late, and tap, which turns a latitude and longitude into a touch on the map
 * view. The update test runs its own JDK HttpServer to serve the download bytes.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import static com.jalvedor.app.Sushi.AppJobs.backend;
import static com.jalvedor.app.Sushi.AppJobs.clickText;
import static com.jalvedor.app.Sushi.AppJobs.find;
import static com.jalvedor.app.Sushi.AppJobs.logIn;
import static com.jalvedor.app.Sushi.AppJobs.pointAppAt;
import static com.jalvedor.app.Sushi.AppJobs.popup;
import static com.jalvedor.app.Sushi.AppJobs.settle;
import static com.jalvedor.app.Sushi.AppJobs.started;
import static com.jalvedor.app.Sushi.AppJobs.texts;
import static com.jalvedor.app.Sushi.AppJobs.toasts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.google.gson.Gson;
import com.jalvedor.app.Sushi.ARchitect.ARCamActivity;
import com.jalvedor.app.Sushi.ARchitect.AREntryActivity;
import com.jalvedor.app.Sushi.Models.CityV2Model;
import com.jalvedor.app.Sushi.Models.WardList;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.update.activity.UpdateAppActivity;
import com.jalvedor.app.update.model.DownloadInfo;
import com.sun.net.httpserver.HttpServer;
import com.wikitude.architect.ArchitectJavaScriptInterfaceListener;
import com.wikitude.architect.ArchitectView;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import me.gujun.android.taggroup.TagGroup;
import server.BackendStandIn;

/**
 * The jobs of the screens from other versions (the map search, filter settings, the mansion and
 * house details, AR, video and in-app update), each started from the Intent its callers in the
 * code build, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionJobsTest {
    private static BackendStandIn backend;

    @Before
    public void pointTheAppAtTheStandIn() {
        if (backend == null) {
            backend = backend(null);
        }
        // Runs before every test, because the static server outlives each test instance.
        pointAppAt(backend);
    }

    @AfterClass
    public static void stopTheStandIn() {
        backend.stop();
    }

    @Test
    public void mapSearchShowsTheMansionsInViewHeatMatrixSliderAndList() {
        // Each box pair is [longitude, latitude], since 139.x is the longitude and 35.x the
        // latitude. It gives the city's two corners.
        CityV2Model tokyo = new Gson().fromJson("{\"area_id\":\"13\",\"name_cn\":\"东京\",\"box\":[[139.80,35.72],[139.68,35.62]]}", CityV2Model.class);
        // areaList entries take the form "id,name", and area 0 selects the first of the
        // cityV2Models.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindHouseByMapActivity.class)
                .putExtra("area", 0).putExtra("areaName", "东京")
                .putStringArrayListExtra("areaList", new ArrayList<>(Arrays.asList("13,东京")))
                .putParcelableArrayListExtra("cityV2Models", new ArrayList<>(Arrays.asList(tokyo)));
        FindHouseByMapActivity map = Robolectric.buildActivity(FindHouseByMapActivity.class, intent).setup().get();
        View tips = map.findViewById(R.id.tutorial_layout);
        assertEquals("first use shows the tips", View.VISIBLE, tips.getVisibility());
        // Each tutorial_button tap advances one tip; four taps pass the last one and hide the
        // layout.
        for (int step = 0; step < 4; step++) {
            map.findViewById(R.id.tutorial_button).performClick();
        }
        assertEquals(View.GONE, tips.getVisibility());
        // The title count is only set once mansionData has arrived.
        settleUntil(() -> map.mansionData != null);
        assertEquals("the 5 estates on sale in the box", "共有 5 套", map.getTitle().toString());

        // The heat layer's legend maximum comes from the busiest cell of the trade data.
        map.findViewById(R.id.trade_heat_check_box).performClick();
        settle();
        assertEquals("1套", ((TextView) map.findViewById(R.id.legend_max)).getText().toString());
        // The price sheet opens as a popup, found through popup() rather than the activity's
        // views.
        map.findViewById(R.id.price_sheet_check_box).performClick();
        settle();
        assertTrue(texts(popup()).toString(), texts(popup()).contains("平均回报率：4.79%"));

        // A tap on a point inside the box opens the slider of listings there; picking one starts
        // MansionDetailActivity with its room_id.
        tap(map.findViewById(R.id.map_view), 35.658, 139.7016);
        settle();
        clickText(map.findViewById(R.id.fragment_slider_container), "涩谷 投资型单身公寓 已出租");
        assertEquals("r1003", started(MansionDetailActivity.class).getStringExtra("room_id"));

        // The list menu opens MapListActivity, which loads its own results after setup, hence the
        // settle.
        map.findViewById(R.id.menu_sushi_list_item).performClick();
        MapListActivity list = Robolectric.buildActivity(MapListActivity.class, started(MapListActivity.class)).setup().get();
        settle();
        assertTrue(texts(list.findViewById(R.id.map_list_container)).toString(),
                texts(list.findViewById(R.id.map_list_container)).contains("港区 高层新房 东京塔景观"));
    }

    @Test
    public void mapShowsTheCityByWardThenAWardsMansionsHeatAndMatrix() {
        MapActivity map = Robolectric.buildActivity(MapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MapActivity.class).putExtra("area", 0)).setup().get();
        settleUntil(() -> map.mansionCoordinatesWithWard != null);
        List<String> wards = new ArrayList<>();
        // Each entry is ward name plus buyRoom count, so "新宿区1" means one room for sale in that
        // ward.
        for (WardList ward : map.mansionCoordinatesWithWard.getWard().getWardList()) {
            wards.add(ward.getSingleName() + ward.getBuyRoom());
        }
        assertTrue("Tokyo seen whole: by ward " + wards, wards.containsAll(Arrays.asList("新宿区1", "涩谷区1", "港区1")));

        // The first tap on the ward loads its mansions into mansionCoordinates. The second tap on
        // the same point opens that building's slider.
        tap(map.findViewById(R.id.bmapView), 35.6885, 139.7107);
        settleUntil(() -> map.mansionCoordinates != null && !map.mansionCoordinates.getDetail().isEmpty());
        assertEquals("新宿区's building", "新宿御苑前公寓", map.mansionCoordinates.getDetail().get(0).getTitle());
        tap(map.findViewById(R.id.bmapView), 35.6885, 139.7107);
        settle();
        clickText(map.findViewById(R.id.housesSliderViewContainer), "新宿御苑前 南向精装两居室");
        assertEquals("r1001", started(MansionDetailActivity.class).getStringExtra("room_id"));
        map.findViewById(R.id.gotoList).performClick();
        MapListActivity list = Robolectric.buildActivity(MapListActivity.class, started(MapListActivity.class)).setup().get();
        settle();
        List<String> listed = texts(list.findViewById(R.id.map_list_container));
        // The list must hold only this map's result and not listings from other wards.
        assertTrue("this map's result: " + listed, listed.contains("新宿御苑前 南向精装两居室") && !listed.contains("港区 高层新房 东京塔景观"));

        map.findViewById(R.id.marketHotGraph).performClick();
        settle();
        assertEquals(View.VISIBLE, map.findViewById(R.id.heatinfobar).getVisibility());
        map.findViewById(R.id.priceGraph).performClick();
        // The price graph fetches matrixInfo, which fills pricePerSM.
        settleUntil(() -> map.matrixInfo != null);
        assertEquals("r1001's price per ㎡", "123万日元", ((TextView) map.findViewById(R.id.pricePerSM)).getText().toString());
    }

    @Test
    public void thePriceGraphAnswersAfterDrawingIsLeftWithoutAnArea() {
        MapActivity map = Robolectric.buildActivity(MapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MapActivity.class).putExtra("area", 0)).setup().get();
        settleUntil(() -> map.mansionCoordinatesWithWard != null);
        tap(map.findViewById(R.id.bmapView), 35.6885, 139.7107);
        settleUntil(() -> map.mansionCoordinates != null);
        // Two handDraw taps enter drawing mode and leave it again without drawing an area. The
        // price graph must still answer afterwards.
        map.findViewById(R.id.handDraw).performClick();
        map.findViewById(R.id.handDraw).performClick();
        settle();
        map.findViewById(R.id.priceGraph).performClick();
        settleUntil(() -> map.matrixInfo != null);
        assertEquals("123万日元", ((TextView) map.findViewById(R.id.pricePerSM)).getText().toString());
    }

    @Test
    public void filterSettingsLoadChangeSaveAndCount() {
        // Push filter settings belong to a user, so a login comes first.
        logIn();
        Intent push = new Intent(RuntimeEnvironment.getApplication(), FilterSettingsActivity.class).putExtra("EXTRA_FILTER_TYPE", "push");
        FilterSettingsActivity saved = Robolectric.buildActivity(FilterSettingsActivity.class, push).setup().get();
        settle();
        assertTrue(((Switch) saved.findViewById(R.id.switchNotification)).isChecked());
        assertEquals(Arrays.asList("新宿区", "涩谷区"), Arrays.asList(((TagGroup) saved.findViewById(R.id.selected_area)).getTags()));
        assertEquals(Arrays.asList("1室", "2室"), Arrays.asList(((TagGroup) saved.findViewById(R.id.madoriTagSelected)).getTags()));
        // Tapping a selected area removes it, and tapping an unselected layout tag adds it; a
        // fresh activity checks both after the save.
        clickText(saved.findViewById(R.id.selected_area), "新宿区");
        clickText(saved.findViewById(R.id.madoriTag), "3室");
        saved.findViewById(R.id.btnSaveSettings).performClick();
        settle();
        assertTrue("closes once saved", saved.isFinishing());
        // A new activity reads the settings back from the server, proving the save reached it.
        FilterSettingsActivity again = Robolectric.buildActivity(FilterSettingsActivity.class, push).setup().get();
        settle();
        assertEquals(Arrays.asList("涩谷区"), Arrays.asList(((TagGroup) again.findViewById(R.id.selected_area)).getTags()));
        assertEquals(Arrays.asList("1室", "2室", "3室"), Arrays.asList(((TagGroup) again.findViewById(R.id.madoriTagSelected)).getTags()));

        // The area type counts matching listings for area 0004 in the title; adding the 3-room
        // filter drops the count to zero.
        Intent area = new Intent(RuntimeEnvironment.getApplication(), FilterSettingsActivity.class)
                .putExtra("EXTRA_FILTER_TYPE", "area").putExtra("EXTRA_FILTER_AREA_ID", "0004");
        FilterSettingsActivity count = Robolectric.buildActivity(FilterSettingsActivity.class, area).setup().get();
        settle();
        assertEquals("新宿区: r1001 on sale", "1套房源符合条件", count.getTitle().toString());
        clickText(count.findViewById(R.id.madoriTag), "3室");
        settle();
        assertEquals("0套房源符合条件", count.getTitle().toString());
    }

    @Test
    public void mansionDetailShowsItsTabsFavouritesConsultsAndShares() {
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MansionDetailActivity.class).putExtra("room_id", "r1010");
        MansionDetailActivity mansion = Robolectric.buildActivity(MansionDetailActivity.class, intent).setup().get();
        settle();
        View pager = mansion.findViewById(R.id.mansion_viewpager);
        assertTrue(texts(pager).toString(), texts(pager).contains("心斋桥 收益型公寓 满租"));
        // Tabs 1 to 5 are visited in order, with a settle each time, so every tab's data is loaded
        // before the fields are checked.
        for (int tab = 1; tab < 6; tab++) {
            mansion.viewPager.setCurrentItem(tab);
            settle();
        }
        assertEquals("the building's sales", 2, mansion.tradeInfo.getTradeHistory().size());
        assertEquals("r1011", mansion.similarLists.getPrice().get(0).getRoomId());
        List<Double> building = mansion.marketGraph.get6().getMansion();
        // The last point of the building's series, within 0.05.
        assertEquals("the last 90 days' sale per ㎡", 1215139.4, building.get(building.size() - 1), 0.05);
        // More than one distinct value shows the series is not a flat line.
        assertTrue(building.toString(), new HashSet<>(building).size() > 1);
        assertTrue(texts(pager).toString(), texts(pager).contains("王磊"));

        // The favourite goes to the server; a second activity for the same room then reads
        // favorited back.
        mansion.findViewById(R.id.collection).performClick();
        settle();
        MansionDetailActivity again = Robolectric.buildActivity(MansionDetailActivity.class, intent).setup().get();
        settle();
        assertTrue("the stand-in keeps the favourite", again.favorited);

        mansion.findViewById(R.id.contact).performClick();
        Intent form = started(BuyHouseContactActivity.class);
        BuyHouseContactActivity contact = Robolectric.buildActivity(BuyHouseContactActivity.class, form).setup().get();
        ((EditText) contact.findViewById(R.id.et_phone)).setText("13912345678");
        contact.findViewById(R.id.btn_submit).performClick();
        settle();
        // The contact form answers with the rooms recommended after the enquiry it sent.
        shadowOf(mansion).receiveResult(form, shadowOf(contact).getResultCode(), shadowOf(contact).getResultIntent());
        // The dialog is taken right after the result arrives, before settle, and its recommended
        // rooms fill in afterwards.
        Dialog dialog = ShadowDialog.getLatestDialog();
        settle();
        assertTrue(texts(dialog.getWindow().getDecorView()).toString(), texts(dialog.getWindow().getDecorView()).contains("丰中 大户型 带车位"));
        dialog.findViewById(R.id.consult_recommend_dialog_submit).performClick();
        settle();
        // Submitting the recommendation dialog shows the toast checked here, read from the end of
        // the toast list.
        assertEquals("咨询已提交", toasts().get(toasts().size() - 1));

        mansion.findViewById(R.id.share).performClick();
        popup().findViewById(R.id.share_popup_more).performClick();
        // share_popup_more starts a chooser, and the shared text is inside the Intent wrapped in
        // its EXTRA_INTENT.
        Intent chooser = shadowOf(mansion).getNextStartedActivity();
        assertEquals("心斋桥 收益型公寓 满租(¥183.3万元)|示例房产https://sushi-estate.example/estate/r1010",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void houseDetailShowsItsTabsAndSendsTheQuestion() {
        // ROOM_TYPE is passed as the string "8", as its callers put it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseDetailActivity.class)
                .putExtra("room_id", "r1001").putExtra("ROOM_TYPE", "8");
        HouseDetailActivity house = Robolectric.buildActivity(HouseDetailActivity.class, intent).setup().get();
        settle();
        assertEquals("新宿御苑前 南向精装两居室", house.getTitle().toString());
        View pager = house.findViewById(R.id.house_viewpager);
        assertTrue(texts(pager).toString(), texts(pager).contains("6,800万日元"));

        // The loan calculator uses the page's default inputs, and its result appears in the
        // pager's text.
        house.findViewById(R.id.calculateButton).performClick();
        settle();
        assertTrue("loan of 10% over 5 years at 0.5%", texts(pager).contains("689万日元"));
        ViewPager2 media = house.findViewById(R.id.estateBannerViewPager);
        ((RecyclerView) media.getChildAt(0)).findViewHolderForAdapterPosition(media.getCurrentItem()).itemView.performClick();
        assertEquals("the video first", "https://sushi-estate.example/video/r1001.mp4", started(PlayVideoActivity.class).getStringExtra("VIDEO_URL"));

        // Tab 1 holds the purchase costs and tab 4 the question form.
        house.viewPager.setCurrentItem(1);
        settle();
        assertTrue("the purchase costs of EstateDetailActivity's investment tab", texts(pager).contains("464.4万日元(约22.2万元)"));
        house.viewPager.setCurrentItem(4);
        settle();
        ((EditText) house.findViewById(R.id.et_name)).setText("李四");
        ((EditText) house.findViewById(R.id.et_phone)).setText("13900001111");
        house.findViewById(R.id.btn_submit).performClick();
        settle();
        assertEquals("提交成功，感谢您的支持！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void arCameraShowsTheCommunitiesTheArWorldSends() throws Exception {
        // Both permissions are granted before the activities start, so the camera screen opens
        // without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        // AREntryActivity starts ARCamActivity, which is then built from that intent.
        Robolectric.buildActivity(AREntryActivity.class).setup();
        ARCamActivity cam = Robolectric.buildActivity(ARCamActivity.class, started(ARCamActivity.class)).setup().get();
        ArchitectView view = cam.findViewById(R.id.architectView);
        assertEquals("POI/POI/index.html", view.getWorldUrl());
        // The listener the activity gave ArchitectView is called directly, standing in for
        // messages from the AR page.
        ArchitectJavaScriptInterfaceListener page = view.getJsInterfaceListener();
        // m202 is nearer (150 versus 320) and has room_count 0, so it is the first card shown.
        String communities = "[{\"mansion_id\":\"m201\",\"name\":\"新宿御苑前公寓\",\"address\":\"东京都新宿区\",\"distance\":\"320\","
                + "\"room_count\":2,\"min_price\":52000000,\"max_price\":68000000,\"price_avg\":1200000,\"min_space\":40,\"max_space\":56},"
                + "{\"mansion_id\":\"m202\",\"name\":\"新宿公寓\",\"address\":\"东京都新宿区\",\"distance\":\"150\",\"room_count\":0}]";
        // What the AR page sends when the user taps the communities in view.
        page.onJSONObjectReceived(new JSONObject().put("action", "present_xiaoqu_popup").put("all_xiaoqus", communities));
        settle();
        View widget = cam.findViewById(R.id.architectWidget);
        assertTrue(texts(widget).toString(), texts(widget).containsAll(Arrays.asList("扫到2栋公寓：", "新宿公寓", "150m")));
        clickText(widget, "查看0套房源");
        assertEquals("nearest first, no rooms", "该公寓暂无房源", ShadowToast.getTextOfLatestToast());
        // Two next taps move past both community cards to the summary entry that lists every scan.
        for (int card = 0; card < 2; card++) {
            cam.findViewById(R.id.btn_next).performClick();
            settle();
        }
        clickText(widget, "查看扫到的2房源");
        Intent all = started(CommunityListActivity.class);
        // The ids arrive in the order the page sent them, not by distance.
        assertArrayEquals("every community scanned", new String[]{"m201", "m202"}, all.getStringArrayExtra("EXTRA_COMMUNITY_IDS"));
        assertEquals("扫到的2房源", all.getStringExtra("EXTRA_LIST_NAME"));
        // dismiss_xiaoqu_popup removes the panel, and close_ar finishes the activity.
        page.onJSONObjectReceived(new JSONObject().put("action", "dismiss_xiaoqu_popup"));
        settle();
        assertNull(find(widget, "扫到2栋公寓："));
        page.onJSONObjectReceived(new JSONObject().put("action", "close_ar"));
        assertTrue(cam.isFinishing());
    }

    @Test
    public void arCameraTakesANewScanIntoTheOpenPanel() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        // Started directly, without AREntryActivity; the listener still takes the page's messages.
        ARCamActivity cam = Robolectric.buildActivity(ARCamActivity.class).setup().get();
        ArchitectJavaScriptInterfaceListener page = ((ArchitectView) cam.findViewById(R.id.architectView)).getJsInterfaceListener();
        // Template filled with id, name and distance; every card has room_count 2.
        String card = "{\"mansion_id\":\"%s\",\"name\":\"%s\",\"distance\":\"%s\",\"room_count\":2}";
        page.onJSONObjectReceived(new JSONObject().put("action", "present_xiaoqu_popup").put("all_xiaoqus",
                "[" + String.format(card, "m201", "新宿御苑前公寓", "320") + "," + String.format(card, "m202", "新宿公寓", "150") + "]"));
        cam.findViewById(R.id.btn_next).performClick();
        settle();
        // The next scan comes while the panel still shows the second card.
        page.onJSONObjectReceived(new JSONObject().put("action", "present_xiaoqu_popup").put("all_xiaoqus",
                "[" + String.format(card, "m203", "涩谷公寓", "90") + "]"));
        settle();
        clickText(cam.findViewById(R.id.architectWidget), "查看2套房源");
        assertArrayEquals(new String[]{"m203"}, started(CommunityListActivity.class).getStringArrayExtra("EXTRA_COMMUNITY_IDS"));
    }

    @Test
    public void playVideoPlaysTheUrlItIsGiven() {
        String url = "https://sushi-estate.example/video/r1001.mp4";
        PlayVideoActivity video = Robolectric.buildActivity(PlayVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class).putExtra("VIDEO_URL", url)).setup().get();
        Player player = ((PlayerView) video.findViewById(R.id.play_view)).getPlayer();
        // The player item's URI must equal the VIDEO_URL extra exactly.
        assertEquals(url, player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue("playing when ready", player.getPlayWhenReady());
        video.findViewById(R.id.iv_close).performClick();
        assertTrue(video.isFinishing());
    }

    @Test
    public void updateDownloadsTheApkWithProgress() throws Exception {
        byte[] apk = new byte[300_000];
        // Seed 14 gives the same 300,000 bytes on every run; they are compared with the saved file
        // at the end.
        new Random(14).nextBytes(apk);
        // Port 0 binds a free port, and getAddress().getPort() reads it back for the download URL.
        HttpServer files = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        files.createContext("/app/sushi-4.3.9.apk", exchange -> {
            // The length header is the exact byte count, so the client knows when the body is
            // complete.
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        files.start();
        DownloadInfo info = new DownloadInfo().version("4.3.9").force(false)
                .url("http://localhost:" + files.getAddress().getPort() + "/app/sushi-4.3.9.apk");
        UpdateAppActivity update = Robolectric.buildActivity(UpdateAppActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UpdateAppActivity.class).putExtra("info", info)).setup().get();
        assertEquals("v4.3.9", ((TextView) update.findViewById(R.id.versionText)).getText().toString());
        TextView status = update.findViewById(R.id.statusText);
        List<String> shown = new ArrayList<>();
        // Records every status text, because the progress texts are replaced before the test can
        // read them.
        status.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) { shown.add(s.toString()); }
        });
        status.performClick();
        settle();
        // The server stops only after settle, when the download should be done.
        files.stop(0);
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        assertTrue(shown.toString(), shown.contains("正在下载100%"));
        assertEquals("立即更新", status.getText().toString());
        // The app saves the file in its external Downloads folder as update_<version>.apk.
        File saved = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update_4.3.9.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }

    /** Settles until the condition holds (the first answers of a JVM come slowly on a busy machine), at most 5 times. */
    private static void settleUntil(BooleanSupplier condition) {
        // The condition is checked before each settle. After five settles the loop gives up
        // silently, and the caller's next assert reports the failure.
        for (int i = 0; i < 5 && !condition.getAsBoolean(); i++) {
            settle();
        }
    }

    /** A tap on the map view where the map shows the point (Baidu's projection at the map's zoom). */
    private static void tap(MapView view, double lat, double lng) {
        MapStatus status = view.getMap().getMapStatus();
        // The world is 256·2^zoom pixels wide across 360 degrees. At zoom 12 that is 1,048,576 px,
        // about 0.000343° per pixel. Latitude uses the same linear scale.
        double degreesPerPixel = 360d / (256d * Math.pow(2, status.zoom));
        float x = (float) (view.getWidth() / 2d + (lng - status.target.longitude) / degreesPerPixel);
        // Screen y grows downward, so a point north of the centre gets a smaller y.
        float y = (float) (view.getHeight() / 2d - (lat - status.target.latitude) / degreesPerPixel);
        // A down and an up at the same point 10 ms apart form a single tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }
}
