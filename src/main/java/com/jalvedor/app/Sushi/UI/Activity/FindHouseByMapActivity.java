/*
 * Runs a map screen for finding homes for sale, built on the Baidu map SDK. It shows building or
 * ward markers for the visible area, plus city, price and extra-filter popups, heat-map overlays,
 * a hand-drawn area query and a first-run tutorial. Most reloads follow one path: a UI event fills
 * the shared boundsCorners array, and sometimes wardId and condition. loadMansionsInBounds then
 * posts those values through HouseApi on an IO thread, and the main-thread result replaces the
 * overlays with house or ward markers. The map-move listener is registered only after the map has
 * loaded and zoomed to the starting city, so reloads from panning begin only after that.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Gradient;
import com.baidu.mapapi.map.HeatMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.WeightedLatLng;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.jalvedor.app.Sushi.Adapters.CitySelectedAdapter;
import com.jalvedor.app.Sushi.CustomViews.CircleAreaView;
import com.jalvedor.app.Sushi.Models.CityV2Model;
import com.jalvedor.app.Sushi.Models.Condition;
import com.jalvedor.app.Sushi.Models.Detail;
import com.jalvedor.app.Sushi.Models.HeatTrade;
import com.jalvedor.app.Sushi.Models.MansionCoordinates;
import com.jalvedor.app.Sushi.Models.MansionCoordinatesWithWard;
import com.jalvedor.app.Sushi.Models.MatrixInfo;
import com.jalvedor.app.Sushi.Models.WardList;
import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.RequestEntity.RequestCoordinates;
import com.jalvedor.app.Sushi.RequestEntity.RequestHeatTrade;
import com.jalvedor.app.Sushi.UI.Fragments.MapHouseSliderFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

import popups.MatrixInfoPopup;

import api.HouseApi;

import com.zhy.autolayout.utils.AutoUtils;

import rx.Observer;

import app.util.ApiClient;
import app.util.AppUtils;
import app.util.AppConstants;
import app.util.CurrencyFormatter;
import utils.ThemeHelper;

import markers.MarkerIconBuilder;

/**
 * Activity that listens to its own map, markers, check boxes and area-drawing view. Map-status
 * events drive the reloads, marker taps pick a building or a ward, check-box changes switch the
 * drawing, heat and price-sheet modes, and onAreaDrawn receives finished shapes from the drawing
 * view.
 */
public class FindHouseByMapActivity extends BaseActivity implements BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener, CircleAreaView.CircleAreaListener {

    /**
     * Found in initMap. Every other map call goes through baiduMap, which comes from this view, so
     * initMap must run before anything touches either field.
     */
    private MapView mapView;
    /**
     * The single map controller for overlays, camera moves and screen-to-map projection. onCreate
     * calls initMap before initViews, so it is set before any listener can fire.
     */
    private BaiduMap baiduMap;
    /**
     * Drawing surface placed over the map. It is made visible while the area check box is on, and
     * it reports each finished shape to onAreaDrawn.
     */
    private CircleAreaView circleAreaView;
    /**
     * wardCheckBox is bound to R.id.area_check_box and switches area drawing. priceSheetCheckBox
     * requests matrix info. The two heat boxes are kept mutually exclusive in onCheckedChanged.
     */
    private CheckBox priceSheetCheckBox, wardCheckBox, priceHeatCheckBox, tradeHeatCheckBox;
    /**
     * The legend image and its min and max texts are shown by showHeatTrade and hidden by
     * hideHeatMap. They are visible only while a heat request is active.
     */
    private ImageView legendImage;
    private TextView legendMinText, legendMaxText;

    /**
     * Each popup is built on its first open and then reused, so a second tap on its filter text
     * only toggles it. Each popup applies its choice and reloads the map in its dismiss listener,
     * not in its confirm button.
     */
    private PopupWindow cityPopup, pricePopup, moreFilterPopup;

    /**
     * Normal (unfocused) icon of selectedMarker. It is put back when a different house marker is
     * tapped or when hideSlider closes the slider.
     */
    private BitmapDescriptor lastIcon;
    private String logTag = FindHouseByMapActivity.class.getSimpleName();
    /**
     * Shared corner pair. Slot 0 holds the northeast or first box corner and slot 1 the southwest
     * or second. A null slot tells onMapStatusChangeFinish to use the visible bounds instead, and
     * loadMansionsInBounds nulls both slots after it sends its request.
     */
    private LatLng[] boundsCorners = new LatLng[2];

    /**
     * Filter sent with every RequestCoordinates. It stays null until the extra-filter or price
     * popup is dismissed, so the first searches send no filter.
     */
    private Condition condition = null;
    /**
     * House marker currently drawn with its focus icon. It is compared by reference in
     * onMarkerClick to restore the previous marker.
     */
    private Marker selectedMarker = null;
    /**
     * Created once in showHouseSlider and reused. Only its arguments change for each building id.
     */
    private MapHouseSliderFragment sliderFragment = null;

    /**
     * Latest result of loadMansionsInBounds. showHouseSlider searches its details by cid before
     * opening the slider.
     */
    public MansionCoordinatesWithWard mansionData = null;
    /**
     * Set when a ward marker is tapped. It is cleared when the visible bounds are taken instead,
     * or when the area box is unchecked. While it is non-null, loadMansionsInBounds uses the
     * RequestCoordinates constructor that also takes it.
     */
    private String wardId = null;
    /**
     * The heat overlay currently on the map. It is assigned only on the main thread, in
     * showHeatTrade's handler, and hideHeatMap removes it and sets it back to null.
     */
    private HeatMap heatMap = null;

    /**
     * Assigned in onCreateOptionsMenu. It stays disabled until a search result contains building
     * details.
     */
    private MenuItem listMenuItem;

    private TextView priceText, moreFilterText;
    private TextView areaNameText;

    /**
     * Each range is a {lower, upper} pair. The "all" options and the open-ended top options write
     * -1 into the upper slot, so -1 there marks no upper limit. For example, the 90-plus area
     * option stores {90, -1}.
     */
    private int[] roomRange = new int[]{0, -1},
            priceRange = new int[]{0, -1},
            areaRange = new int[]{0, -1},
            ageRange = new int[]{0, -1};

    /**
     * Room counts to match. An empty list means any count, and the last room option fills in 4
     * through 8 so that one tap covers all larger layouts.
     */
    private List<Integer> roomTypes = new ArrayList<>();

    /**
     * Filled once from the "areaList" extra in showCityPopup. A name's index is both its adapter
     * position and the index into cityModels used to move the map.
     */
    ArrayList<String> cityNames = new ArrayList<>();
    ArrayList<String> cityCodes = new ArrayList<>();

    /**
     * Counts taps on the tutorial button. onCreate sets it to 0, and each tap shows the next image
     * until step 3 closes the tutorial.
     */
    private Integer tutorialStep;
    /**
     * Index into cityModels, read from the "area" extra. zoomToCity uses it for the first camera
     * move.
     */
    private int areaId;
    /**
     * Replaced by the "cityV2Models" extra when extras exist. Each entry's box is two corners,
     * each a [longitude, latitude] list.
     */
    private ArrayList<CityV2Model> cityModels = new ArrayList<>();

    private CitySelectedAdapter cityAdapter;
    /**
     * This inline array is overwritten in showPricePopup by R.array.price_range before the adapter
     * uses it. Positions 0 to 7 of that resource must line up with the switch in the price dismiss
     * listener.
     */
    private String[] priceOptions = new String[]{"不限", "100万以下", "100-200万", "200-300万", "300-400万", "400-500万", "500-600万", "600万以上"};
    private CitySelectedAdapter priceAdapter;
    /**
     * The drawn shape as [longitude, latitude] lists, the form the request body takes.
     * polygonPoints keeps the same points as LatLng for drawing. Both lists are cleared and
     * rebuilt for every finished shape.
     */
    private List<List<Double>> polygonCoords = new ArrayList<>();
    private List<LatLng> polygonPoints = new ArrayList<>();
    private boolean polygonReady = false;
    /**
     * Asks the server for buildings inside a drawn polygon and adds one marker for each building
     * that has rooms on sale. Unlike loadMansionsInBounds, it does not clear the map first, so the
     * polygon drawn by onAreaDrawn stays under the markers. It also does not touch mansionData or
     * the loading indicator.
     */
    private void loadPolygonMarkers(List<List<Double>> polygon) {
        ApiClient.createService(HouseApi.class)
                .searchMansions(
                        new RequestCoordinates(NeoXApplication.getLanguage(),
                                150,
                                30,
                                polygon,
                                "polygon",
                                condition))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    
                    }
                    
                    @Override
                    public void onError(Throwable throwable) {
                        // Any failure, including a network error, shows the can_not_reach_the_max
                        // message; no other failure text is shown.
                        Toast.makeText(FindHouseByMapActivity.this, getString(R.string.can_not_reach_the_max), Toast.LENGTH_SHORT).show();
                    }
                    
                    @Override
                    public void onNext(Object response) {
                        // The response arrives as a generic Object. It is written back to a JSON
                        // string and parsed again to turn the generic structure into a
                        // MansionCoordinates model.
                        String jsonstr = JSON.toJSONString(response);
                        MansionCoordinates mansionCoordinates = JSON.parseObject(jsonstr, MansionCoordinates.class);
                        if (mansionCoordinates != null && mansionCoordinates.getDetail() != null) {
                            for (Detail detail : mansionCoordinates.getDetail()) {
                                // Buildings with a null or empty room list get no marker, so every
                                // marker added here points at something with rooms.
                                if (detail.getBuyRooms() != null && detail.getBuyRooms().size() != 0) {
                                    LatLng target = new LatLng(detail.getLat(), detail.getLng());
                                    
                                    // A building with one room uses the single icon, and one with
                                    // two or more uses the purple multi icon. For example, a room
                                    // list of size 3 gives the purple icon and isMultiple set to
                                    // true.
                                    BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_mapmarket_one_normal);
                                    if (detail.getBuyRooms().size() > 1)
                                        descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_mapmarkets_purple_normal);
                                    // onMarkerClick reads cid and isMultiple from this bundle. A
                                    // present cid marks a house marker, and isMultiple picks the
                                    // matching focus icon.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("cid", detail.getCid());
                                    bundle.putBoolean("isMultiple", detail.getBuyRooms().size() > 1);
                                    OverlayOptions options = new MarkerOptions().position(target).extraInfo(bundle).icon(descriptor);
                                    
                                    baiduMap.addOverlay(options);
                                }
                            }
                        }
                    }
                });
    }
    /**
     * Hides the legend and removes the current heat overlay. The null check makes a second call
     * harmless, and resetting the field keeps later removals from acting on a stale overlay.
     */
    private void hideHeatMap() {
        legendImage.setVisibility(View.INVISIBLE);
        legendMaxText.setVisibility(View.INVISIBLE);
        legendMinText.setVisibility(View.INVISIBLE);
        if (heatMap != null) {
            heatMap.removeHeatMap();
            heatMap = null;
        }
    }
    /**
     * Requests summary figures for an area and shows them in a MatrixInfoPopup at the bottom of
     * the window. queryType tells the server how to read the coordinates: "box" for two corners,
     * from the price-sheet box, or "polygon" for a drawn shape.
     */
    private void loadMatrixInfo(List<List<Double>> coordinates, String queryType) {
        showLoading();
        ApiClient.createService(HouseApi.class)
                .matrixInfo(
                        new RequestCoordinates(NeoXApplication.getLanguage(),
                                150,
                                30,
                                coordinates,
                                queryType,
                                condition))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MatrixInfo>() {
                    @Override
                    public void onNext(MatrixInfo matrixInfo) {
                        // Loading was started at the top of loadMatrixInfo, so it is hidden on
                        // both success and error.
                        hideLoading();
                        MatrixInfoPopup popup = new MatrixInfoPopup(FindHouseByMapActivity.this);
                        // A new popup is made for every response and anchored to the bottom of the
                        // decor view, so it appears above the whole activity.
                        popup.setInfo(matrixInfo).showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        // Closing the popup unchecks the price-sheet box. That re-enters
                        // onCheckedChanged with false, which only unchecks the area box and sends
                        // no new request.
                        popup.setOnDismissListener(new MatrixInfoPopup.MatrixPopupDismissListener() {
                            @Override
                            public void onDismiss() {
                                priceSheetCheckBox.setChecked(false);
                            }
                        });
                    }
                    
                    @Override
                    public void onCompleted() {
                    }
                    
                    @Override
                    public void onError(Throwable throwable) {
                        hideLoading();
                        Toast.makeText(FindHouseByMapActivity.this, getString(R.string.can_not_reach_the_max), Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Main reload: clears the map, sends the two corners (and wardId, if set) with the current
     * condition, and draws the answer. Buildings with details give house markers; otherwise the
     * ward clusters give ward markers. The check and ward boxes and the list menu item are enabled
     * or disabled to match.
     */
    private void loadMansionsInBounds(LatLng[] boundsCorners, String wardId) {
        showLoading();
        // Every overlay goes, including a drawn polygon and any older markers, so the map shows
        // only this request's result.
        baiduMap.clear();
        if (boundsCorners.length != 2 && (boundsCorners[0] == null || boundsCorners[1] == null)) {
            Toast.makeText(this, "current bounds is inCorrect!", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // The request takes each corner as [longitude, latitude], northeast first. For example, NE
        // (lat 31.3, lng 121.6) and SW (lat 31.1, lng 121.3) become [[121.6, 31.3], [121.3,
        // 31.1]]. These values are copied here, before the corners are nulled at the end of the
        // method.
        List<List<Double>> coordinates = Arrays.asList(
                Arrays.asList(boundsCorners[0].longitude, boundsCorners[0].latitude),
                Arrays.asList(boundsCorners[1].longitude, boundsCorners[1].latitude)
        );

        // wardId selects the constructor overload. With a ward, the box request also carries the
        // ward id, which limits the results to that ward.
        RequestCoordinates requestCoordinates = null;
        if (wardId != null)
            requestCoordinates = new RequestCoordinates(NeoXApplication.getLanguage(),
                    150,
                    30,
                    coordinates,
                    "box",
                    wardId,
                    condition);
        else
            requestCoordinates = new RequestCoordinates(NeoXApplication.getLanguage(),
                    150,
                    30,
                    coordinates,
                    "box",
                    condition);
        ApiClient.createService(HouseApi.class)
                .searchMansions(requestCoordinates)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        // Loading is hidden when the stream completes or fails, not in onNext, so
                        // the indicator stays up while markers are being added.
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The throwable's own text is shown, unlike the fixed message used by the
                        // other requests.
                        Toast.makeText(FindHouseByMapActivity.this, throwable.toString(), Toast.LENGTH_SHORT).show();
                        hideLoading();
                    }

                    @Override
                    public void onNext(Object response) {
                        String jsonstr = JSON.toJSONString(response);
                        // A null parse is replaced by an empty object, so mansionData and the
                        // shared search result are never null after a response. With no details,
                        // the else branch draws ward markers.
                        MansionCoordinatesWithWard mansionData = JSON.parseObject(jsonstr, MansionCoordinatesWithWard.class);
                        if (mansionData == null)
                            mansionData = new MansionCoordinatesWithWard();
                        // The lambda's local shadows the field, so the field is set explicitly
                        // here. showHouseSlider later reads it.
                        FindHouseByMapActivity.this.mansionData = mansionData;
                        // The list menu item shows this result.
                        AppUtils.mapData.searchResult = mansionData;
                        // Details present means the area has few enough buildings to list: house
                        // markers are drawn, and the price-sheet box, area box and list item
                        // become usable. Otherwise ward clusters are drawn and those three are
                        // disabled.
                        if (mansionData.getDetail() != null && mansionData.getDetail().size() > 0) {
                            priceSheetCheckBox.setEnabled(true);
                            // The enabled and disabled backgrounds each have a night-theme
                            // variant. ThemeHelper.isNight() picks the variant for every state
                            // change.
                            if (ThemeHelper.isNight()) priceSheetCheckBox.setBackgroundResource(R.drawable.icon_sellprice_night_bac);
                            else priceSheetCheckBox.setBackgroundResource(R.drawable.icon_sellprice_bac);
                            if (ThemeHelper.isNight()) wardCheckBox.setBackgroundResource(R.drawable.icon_sellpoint_night_bac);
                            else wardCheckBox.setBackgroundResource(R.drawable.icon_sellpoint_bac);
                            wardCheckBox.setEnabled(true);
                            addHouseMarkers(mansionData);
                            listMenuItem.setEnabled(true);
                        } else {
                            priceSheetCheckBox.setEnabled(false);
                            if (ThemeHelper.isNight()) priceSheetCheckBox.setBackgroundResource(R.drawable.icon_sellprice_disable_night_bac);
                            else priceSheetCheckBox.setBackgroundResource(R.drawable.icon_sellprice_disable_bac);
                            if (ThemeHelper.isNight()) wardCheckBox.setBackgroundResource(R.drawable.icon_sellpoint_disable_night_bac);
                            else wardCheckBox.setBackgroundResource(R.drawable.icon_sellpoint_disable_bac);
                            wardCheckBox.setEnabled(false);
                            // addWardMarkers clears the map again before drawing, so any house
                            // markers from an earlier response are removed.
                            addWardMarkers(mansionData);
                            listMenuItem.setEnabled(false);
                        }
                        // The title is rebuilt from the server's count plus the troop string on
                        // every response, including empty ones.
                        setTitle("共有 " + mansionData.getCount() + " " + FindHouseByMapActivity.this.getString(R.string.troop));
                    }
                });
        // Clearing the shared corners makes the next onMapStatusChangeFinish fall back to the
        // visible bounds. A ward box set by a marker tap is therefore used for one reload only.
        this.boundsCorners[0] = null;
        this.boundsCorners[1] = null;
    }
    /**
     * Wires the three texts of the filter bar. Each tap logs an analytics event and toggles its
     * popup.
     */
    private void initFilterBar() {
        areaNameText          = findViewById(R.id.neighbor_name_text);
        // The area name passed in the intent is shown at start. showCityPopup compares against
        // this text to find the preselected city.
        if (getIntent().getStringExtra("areaName") != null)
            areaNameText.setText(getIntent().getStringExtra("areaName"));
        priceText             = findViewById(R.id.price_text);
        moreFilterText        = findViewById(R.id.more_filters_text);
        
        areaNameText      .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(FindHouseByMapActivity.this, "Map", "Filter_More_Age_Unlimited");
                showCityPopup();
            }
        });
        priceText         .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(FindHouseByMapActivity.this, "Map", "Filter_More_Age_Unlimited");
                showPricePopup();
            }
        });
        moreFilterText    .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(FindHouseByMapActivity.this, "Map", "Filter_More_Age_Unlimited");
                showMoreFilterPopup();
            }
        });
    }
    /**
     * Sets up the map view and controller. It opens at zoom 15 with tilt and rotation gestures
     * off, so bounds always come from a flat, north-up view. The load callback is installed last.
     */
    private void initMap() {
        mapView = findViewById(R.id.map_view);
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        mapView.setZoomControlsPosition(new Point(10, 10));
        baiduMap = mapView.getMap();

        // This zoom applies only until onMapLoaded calls zoomToCity, which moves the camera to the
        // city box.
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15));

        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);
        baiduMap.getUiSettings().setZoomGesturesEnabled(true);
        baiduMap.getUiSettings().setScrollGesturesEnabled(true);
        // Turns on the SDK's own location layer.
        baiduMap.setMyLocationEnabled(true);
        
        initMapCallbacks();
    }
    /**
     * Reads the starting city from the extras and, once the map has loaded, registers the marker
     * listener and zooms to that city. Waiting for onMapLoaded keeps the camera move and the
     * listeners from acting on a map that is not ready.
     */
    private void initMapCallbacks() {
        // With no extras, areaId stays 0 and cityModels stays empty, so zoomToCity returns at once
        // and no map-move listener is ever registered.
        if (getIntent().getExtras() != null) {
            areaId = getIntent().getExtras().getInt("area");
            cityModels = getIntent().getExtras().getParcelableArrayList("cityV2Models");
        }
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                baiduMap.setOnMarkerClickListener(FindHouseByMapActivity.this);
                FindHouseByMapActivity.this.zoomToCity(areaId);
            }
        });
    }
    /**
     * Binds the check boxes, legend and drawing view to this activity's listeners, then sets up
     * the filter bar.
     */
    private void initViews() {
        circleAreaView          = (CircleAreaView) findViewById(R.id.circle_area_view);
        circleAreaView.addOnCircleEndListener(this);
        priceSheetCheckBox      = findViewById(R.id.price_sheet_check_box);
        priceSheetCheckBox      .setOnCheckedChangeListener(this);
        wardCheckBox            = findViewById(R.id.area_check_box);
        wardCheckBox            .setOnCheckedChangeListener(this);
        priceHeatCheckBox       = findViewById(R.id.price_heat_check_box);
        priceHeatCheckBox       .setOnCheckedChangeListener(this);
        tradeHeatCheckBox       = findViewById(R.id.trade_heat_check_box);
        tradeHeatCheckBox       .setOnCheckedChangeListener(this);
        legendImage             = findViewById(R.id.legend_image);
        legendMinText           = findViewById(R.id.legend_min);
        legendMaxText           = findViewById(R.id.legend_max);
        // The price-sheet and area boxes start with their disabled backgrounds. A search that
        // returns details switches them to the enabled ones.
        if (ThemeHelper.isNight()) {
            priceSheetCheckBox.setBackgroundResource(R.drawable.icon_sellprice_disable_night_bac);
            wardCheckBox.setBackgroundResource(R.drawable.icon_sellpoint_disable_night_bac);
            priceHeatCheckBox.setBackgroundResource(R.drawable.icon_sellenstire_night_bac);
        } else {
            priceSheetCheckBox.setBackgroundResource(R.drawable.icon_sellprice_disable_bac);
            wardCheckBox.setBackgroundResource(R.drawable.icon_sellpoint_disable_bac);
            priceHeatCheckBox.setBackgroundResource(R.drawable.icon_sellenstire_bac);
        }
        initFilterBar();
    }
    /**
     * Animates the camera to fit cityModels[areaId]'s box, then registers this activity for
     * map-status events. It returns early for an out-of-range index or a box with fewer than two
     * corners, and then no listener is registered.
     */
    private void zoomToCity(int areaId) {
        if (areaId >= cityModels.size()) return;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        ArrayList<ArrayList<Double>> boxArray = cityModels.get(areaId).getBox();
        if (boxArray == null || boxArray.size() < 2) return;
        // The box stores [longitude, latitude], while LatLng takes latitude first, so index 1
        // comes before index 0. For example, [121.3, 31.1] becomes LatLng(31.1, 121.3).
        builder.include(new LatLng(boxArray.get(0).get(1), boxArray.get(0).get(0)));
        builder.include(new LatLng(boxArray.get(1).get(1), boxArray.get(1).get(0)));
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        // From here on, each finished camera move calls onMapStatusChangeFinish. The animation
        // just started therefore triggers the first reload.
        baiduMap.setOnMapStatusChangeListener(this);
    }
    /**
     * Toggles the city grid popup and builds it on first use. On dismiss, if a different city was
     * picked, the map jumps to that city's box and reloads.
     */
    private void showCityPopup() {
        if (cityPopup != null) {
            if (cityPopup.isShowing()) {
                cityPopup.dismiss();
            } else {
                cityPopup.showAsDropDown(areaNameText, 0, 0, Gravity.TOP);
            }
            return;
        }
        // Each "areaList" entry is split on commas into a code and a name. For example, "12,Name"
        // adds "12" to cityCodes and "Name" to cityNames. The lists are filled only once, because
        // the size check guards against duplicates.
        if (cityNames.size() == 0) {
            ArrayList<String> orders = getIntent().getStringArrayListExtra("areaList");
            for (String order : orders) {
                String[] item = order.split(",");
                cityCodes.add(item[0]);
                cityNames.add(item[1]);
            }
        }
        // The layout is scaled with AutoUtils before its views are looked up.
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_city_select, null);
        AutoUtils.autoSize(popupView);
        RecyclerView recyclerView = popupView.findViewById(R.id.city_list_view);
        TextView completeText         = popupView.findViewById(R.id.choose_city_confirm_button);
        completeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityPopup != null && cityPopup.isShowing()) {
                    cityPopup.dismiss();
                }
            }
        });
        //noinspection ConstantConditions
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // The entry whose name matches the current area text is preselected, so the grid opens on
        // the active city.
        cityAdapter          = new CitySelectedAdapter(this, cityNames);
        for (int i = 0; i < cityNames.size(); i++) {
            if (cityNames.get(i).equals(areaNameText.getText()))
                cityAdapter.selectedPosition = i;
        }
        recyclerView.setAdapter(cityAdapter);
        // Full width, wrapping its content. Outside touches and focus let a tap elsewhere dismiss
        // the popup, which runs the dismiss listener.
        cityPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cityPopup.setOutsideTouchable(true);
        cityPopup.setFocusable(true);
        cityPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Nothing happens if the selected name equals the shown one, so closing without a
                // change does not reload.
                if (!cityNames.get(cityAdapter.selectedPosition).equals(areaNameText.getText().toString())) {
                    areaNameText.setText(cityNames.get(cityAdapter.selectedPosition));
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    // The adapter position is used directly as the index into cityModels, so
                    // cityModels must follow the same order as "areaList".
                    ArrayList<ArrayList<Double>> boxArray = cityModels.get(cityAdapter.selectedPosition).getBox();
                    builder.include(new LatLng(boxArray.get(0).get(1), boxArray.get(0).get(0)));
                    builder.include(new LatLng(boxArray.get(1).get(1), boxArray.get(1).get(0)));
                    // setMapStatus jumps without animation, unlike zoomToCity.
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
                    // The new bounds are read from a Handler post 400 ms later, not right after
                    // setMapStatus, and then used to reload with the current wardId.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            boundsCorners[0] = baiduMap.getMapStatus().bound.northeast;
                            boundsCorners[1] = baiduMap.getMapStatus().bound.southwest;
                            loadMansionsInBounds(boundsCorners, wardId);
                        }
                    }, 400);
                }
            }
        });
        cityPopup.showAsDropDown(areaNameText, 0, 0, Gravity.TOP);
    }
    /**
     * Opens the bottom slider for a building id. If the building is found in mansionData with no
     * rooms, a toast is shown instead. If no detail matches the id, as can happen for markers from
     * loadPolygonMarkers, the slider opens anyway.
     */
    private void showHouseSlider(String cid) {
        if (mansionData != null && mansionData.getDetail() != null) for (Detail detail: mansionData.getDetail()) {
            if (detail.getCid().equals(cid)) {
                if (detail.getBuyRooms() == null || detail.getBuyRooms().size() == 0) {
                    Toast.makeText(FindHouseByMapActivity.this, getString(R.string.sushi_map_no_house), Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            }
        }
        // Nothing is shown if the layout has no slider container.
        FrameLayout layout = findViewById(R.id.fragment_slider_container);
        if (layout != null) {
            if (sliderFragment == null)
                sliderFragment = new MapHouseSliderFragment();
            // The same fragment instance gets a fresh arguments bundle each time. replace then
            // shows it with the slide-in animation.
            Bundle bundle = new Bundle();
            bundle.putString("cid", cid);
            sliderFragment.setArguments(bundle);
            this.getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom)
                    .replace(R.id.fragment_slider_container, sliderFragment)
                    .commitAllowingStateLoss();
        }
    }
    /**
     * Shows a heat overlay built from the server's [longitude, latitude, value] triples. It fills
     * in the legend, builds the HeatMap on a worker thread and adds it on the main thread.
     * heatType 0 is the trade heat and any other value is the price heat.
     */
    private void showHeatTrade(HeatTrade heatTrade, int heatType) {
        final List<WeightedLatLng> points = new ArrayList<>();
        legendImage.setVisibility(View.VISIBLE);
        legendMinText.setVisibility(View.VISIBLE);
        legendMaxText.setVisibility(View.VISIBLE);
        // Trade heat labels its bounds with the troop unit string, while price heat formats them
        // as currency.
        if (heatType == 0) {
            legendMinText .setText(heatTrade.getMin() + getString(R.string.troop));
            legendMaxText .setText(heatTrade.getMax() + getString(R.string.troop));
        } else {
            legendMinText .setText(CurrencyFormatter.formatCurrencyInteger(this, heatTrade.getMin()));
            legendMaxText .setText(CurrencyFormatter.formatCurrencyInteger(this, heatTrade.getMax()));
        }

        for (List<Double> point : heatTrade.getData()) {
            double lat   = point.get(1);
            double lng   = point.get(0);
            double price = point.get(2);
            // Each point's weight is 2 plus a third of its value. For example, a value of 30 gives
            // a weight of 12, and a value of 0 gives 2, so every point has a weight of at least 2.
            double radius = 2d + price / 3d;
            points.add(new WeightedLatLng(new LatLng(lat, lng), radius));
        }
        // With no points, no overlay is built. Loading is hidden here because the handler that
        // would hide it never runs, and the legend stays visible.
        if (points.size() < 1) {
            hideLoading();
            return;
        }
        
        // A Handler made without a Looper binds to the current thread's. showHeatTrade is called
        // from a main-thread onNext, so handleMessage runs on the UI thread.
        final Handler heatMapHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                hideLoading();
                // The overlay is added only if its check box is still checked. A map that finishes
                // building after the user turned that mode off is dropped.
                if ((heatType == 0 ? tradeHeatCheckBox : priceHeatCheckBox).isChecked()) {
                    heatMap = (HeatMap) msg.obj;
                    baiduMap.addHeatMap(heatMap);
                }
            }
        };
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Gradient colours and stops come from AppConstants. The radius is 25 and the
                // opacity 0.5 for both heat types.
                Gradient gradient = new Gradient(AppConstants.chartColors, AppConstants.chartPositions);
                HeatMap builtMap = new HeatMap.Builder().gradient(gradient).weightedData(points).radius(25).opacity(0.5).build();
                // The finished map is carried in the message, so handleMessage assigns the field
                // and adds it on the UI thread.
                heatMapHandler.obtainMessage(0, builtMap).sendToTarget();
            }
        }.start();
    }
    /**
     * Clears the map and draws one marker per building with rooms. It uses the same icon and
     * bundle rules as loadPolygonMarkers, so onMarkerClick treats both kinds of marker alike.
     */
    private void addHouseMarkers(MansionCoordinatesWithWard mansionData) {
        baiduMap.clear();
        if (mansionData != null) {
            if (mansionData.getDetail() != null) for (Detail detail: mansionData.getDetail()) {
                if (detail.getBuyRooms() == null || detail.getBuyRooms().size() == 0)
                    continue;
                LatLng target = new LatLng(detail.getLat(), detail.getLng());
                
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_mapmarket_one_normal);
                if (detail.getBuyRooms().size() > 1)
                    descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_mapmarkets_purple_normal);
                Bundle bundle = new Bundle();
                bundle.putString("cid", detail.getCid());
                bundle.putBoolean("isMultiple", detail.getBuyRooms().size() > 1);
                OverlayOptions options = new MarkerOptions().position(target).extraInfo(bundle).icon(descriptor);

                baiduMap.addOverlay(options);
            }
        }
    }
    /**
     * Toggles the extra-filter popup (room type, floor area, building age) and builds it on first
     * use. The selections update roomTypes, areaRange and ageRange at once, but the search runs
     * only when the popup is dismissed.
     */
    private void showMoreFilterPopup() {
        if (moreFilterPopup != null) {
            if (moreFilterPopup.isShowing()) {
                moreFilterPopup.dismiss();
            } else {
                moreFilterPopup.showAsDropDown(areaNameText, 0, 0, Gravity.TOP);
            }
            return;
        }
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_sushi_filter, null);
        AutoUtils.autoSize(popupView);
        // The shared filter layout also has price and "more" sections. They are hidden here
        // because price has its own popup.
        LinearLayout priceLayout = popupView.findViewById(R.id.filter_popup_price_select);
        priceLayout.setVisibility(View.GONE);
        popupView.findViewById(R.id.filter_popup_more).setVisibility(View.GONE);

        /* 选择房型 */
        final TextView roomTypeAll  = popupView.findViewById(R.id.popup_sushi_room_1);
        final TextView roomType1    = popupView.findViewById(R.id.popup_sushi_room_2);
        final TextView roomType2    = popupView.findViewById(R.id.popup_sushi_room_3);
        final TextView roomType3    = popupView.findViewById(R.id.popup_sushi_room_4);
        final TextView roomType4    = popupView.findViewById(R.id.popup_sushi_room_5);
        // Single-choice group: each option highlights itself, resets the other four to the plain
        // colours, rewrites roomTypes and logs an event.
        View.OnClickListener roomTypeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // The "all" option empties roomTypes, which sends no room restriction.
                    case R.id.popup_sushi_room_1:
                        roomTypes.clear();
                        roomTypeAll .setBackgroundColor(getResources().getColor(R.color.main_theme_tint_color));
                        roomTypeAll .setTextColor(getResources().getColor(R.color.main_theme_color));
                        roomType1   .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        roomType1   .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        roomType2   .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        roomType2   .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        roomType3   .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        roomType3   .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        roomType4   .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        roomType4   .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        MobclickAgent.onEvent(FindHouseByMapActivity.this, "Map", "Filter_More_Layout_Unlimited");
                        break;
                    case R.id.popup_sushi_room_2:
                        roomTypes.clear();
                        roomTypes.add(1);
                        roomType1   .setBackgroundColor(getResources().getColor(R.color.main_theme_tint_color));
                        roomType1   .setTextColor(getResources().getColor(R.color.main_theme_color));
                        roomTypeAll .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        roomTypeAll .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        roomType2   .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        roomType2   .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        roomType3   .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        roomType3   .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        roomType4   .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        roomType4   .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        MobclickAgent.onEvent(FindHouseByMapActivity.this, "Map", "Filter_More_Layout_1Room");
                        break;
                    case R.id.popup_sushi_room_3:
                        roomTypes.clear();
                        roomTypes.add(2);
                        roomType2   .setBackgroundColor(getResources().getColor(R.color.main_theme_tint_color));
                        roomType2   .setTextColor(getResources().getColor(R.color.main_theme_color));
                        roomType1   .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        roomType1   .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        roomTypeAll .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        roomTypeAll .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        roomType3   .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        roomType3   .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        roomType4   .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        roomType4   .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        MobclickAgent.onEvent(FindHouseByMapActivity.this, "Map", "Filter_More_Layout_2Room");
                        break;
                    case R.id.popup_sushi_room_4:
                        roomTypes.clear();
                        roomTypes.add(3);
                        roomType3   .setBackgroundColor(getResources().getColor(R.color.main_theme_tint_color));
                        roomType3   .setTextColor(getResources().getColor(R.color.main_theme_color));
                        roomType1   .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        roomType1   .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        roomType2   .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        roomType2   .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        roomTypeAll .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        roomTypeAll .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        roomType4   .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        roomType4   .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        MobclickAgent.onEvent(FindHouseByMapActivity.this, "Map", "Filter_More_Layout_3Room");
                        break;
                    // The last option covers every larger layout by listing 4, 5, 6, 7 and 8.
                    case R.id.popup_sushi_room_5:
                        roomTypes.clear();
                        roomTypes.add(4);
                        roomTypes.add(5);
                        roomTypes.add(6);
                        roomTypes.add(7);
                        roomTypes.add(8);
                        roomType4   .setBackgroundColor(getResources().getColor(R.color.main_theme_tint_color));
                        roomType4   .setTextColor(getResources().getColor(R.color.main_theme_color));
                        roomType1   .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        roomType1   .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        roomType2   .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        roomType2   .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        roomType3   .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        roomType3   .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        roomTypeAll .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        roomTypeAll .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        MobclickAgent.onEvent(FindHouseByMapActivity.this, "Map", "Filter_More_Layout_4Room");
                        break;
                }
            }
        };
        roomTypeAll .setOnClickListener(roomTypeListener);
        roomType1   .setOnClickListener(roomTypeListener);
        roomType2   .setOnClickListener(roomTypeListener);
        roomType3   .setOnClickListener(roomTypeListener);
        roomType4   .setOnClickListener(roomTypeListener);
        

        /* 选择面积 */
        
        final TextView areaAll      = popupView.findViewById(R.id.filter_popup_area_all);
        final TextView area30       = popupView.findViewById(R.id.filter_popup_area_30);
        final TextView area30To60   = popupView.findViewById(R.id.filter_popup_area_30_60);
        final TextView area60To90   = popupView.findViewById(R.id.filter_popup_area_60_90);
        final TextView area90Plus   = popupView.findViewById(R.id.filter_popup_area_90_plus);
        // Same single-choice pattern for floor area. Each option writes both ends of areaRange,
        // for example {30, 60} for the middle band.
        View.OnClickListener areaListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                switch (v.getId()) {
                    // Resets to {0, -1}, the same pair the field starts with, so the dismiss
                    // listener sees no area filter.
                    case R.id.filter_popup_area_all:
                        areaRange[0] = 0;
                        areaRange[1] = -1;
                        areaAll     .setBackgroundColor(getResources().getColor(R.color.main_theme_tint_color));
                        areaAll     .setTextColor(getResources().getColor(R.color.main_theme_color));
                        area30      .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        area30      .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        area30To60  .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        area30To60  .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        area60To90  .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        area60To90  .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        area90Plus  .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        area90Plus  .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        MobclickAgent.onEvent(FindHouseByMapActivity.this, "Map", "Filter_More_Area_Unlimited");
                        break;
                    case R.id.filter_popup_area_30:
                        areaRange[0] = 0;
                        areaRange[1] = 30;
                        area30      .setBackgroundColor(getResources().getColor(R.color.main_theme_tint_color));
                        area30      .setTextColor(getResources().getColor(R.color.main_theme_color));
                        areaAll     .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        areaAll     .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        area30To60  .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        area30To60  .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        area60To90  .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        area60To90  .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        area90Plus  .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        area90Plus  .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        MobclickAgent.onEvent(FindHouseByMapActivity.this, "Map", "Filter_More_Area_30");
                        break;
                    case R.id.filter_popup_area_30_60:
                        areaRange[0] = 30;
                        areaRange[1] = 60;
                        area30To60  .setBackgroundColor(getResources().getColor(R.color.main_theme_tint_color));
                        area30To60  .setTextColor(getResources().getColor(R.color.main_theme_color));
                        area30      .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        area30      .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        areaAll     .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        areaAll     .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        area60To90  .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        area60To90  .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        area90Plus  .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        area90Plus  .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        MobclickAgent.onEvent(FindHouseByMapActivity.this, "Map", "Filter_More_Area_30_60");
                        break;
                    case R.id.filter_popup_area_60_90:
                        areaRange[0] = 60;
                        areaRange[1] = 90;
                        area60To90  .setBackgroundColor(getResources().getColor(R.color.main_theme_tint_color));
                        area60To90  .setTextColor(getResources().getColor(R.color.main_theme_color));
                        area30      .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        area30      .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        area30To60  .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        area30To60  .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        areaAll     .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        areaAll     .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        area90Plus  .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        area90Plus  .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        MobclickAgent.onEvent(FindHouseByMapActivity.this, "Map", "Filter_More_Area_60_90");
                        break;
                    // The top band is open-ended: the lower bound is 90 and the upper slot is -1.
                    case R.id.filter_popup_area_90_plus:
                        areaRange[0] = 90;
                        areaRange[1] = -1;
                        area90Plus  .setBackgroundColor(getResources().getColor(R.color.main_theme_tint_color));
                        area90Plus  .setTextColor(getResources().getColor(R.color.main_theme_color));
                        area30      .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        area30      .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        area30To60  .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        area30To60  .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        area60To90  .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        area60To90  .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        areaAll     .setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        areaAll     .setTextColor(getResources().getColor(R.color.secondary_text_color));
                        MobclickAgent.onEvent(FindHouseByMapActivity.this, "Map", "Filter_More_Area_90");
                        break;
                }
            }
        };
        areaAll     .setOnClickListener(areaListener);
        area30      .setOnClickListener(areaListener);
        area30To60  .setOnClickListener(areaListener);
        area60To90  .setOnClickListener(areaListener);
        area90Plus  .setOnClickListener(areaListener);
        
        /* 建造年代 */
        
        final TextView ageAll   = popupView.findViewById(R.id.filter_popup_age_all);
        final TextView age5     = popupView.findViewById(R.id.filter_popup_age_below_5);
        final TextView age10    = popupView.findViewById(R.id.filter_popup_age_below_10);
        final TextView age15    = popupView.findViewById(R.id.filter_popup_age_below_15);
        final TextView age20    = popupView.findViewById(R.id.filter_popup_age_below_20);
        final TextView age25    = popupView.findViewById(R.id.filter_popup_age_below_25);
        final TextView age30    = popupView.findViewById(R.id.filter_popup_age_below_30);
        final TextView ageOver30= popupView.findViewById(R.id.filter_popup_age_more_30);
        // Single-choice group for building age over eight options. Each option writes both ends of
        // ageRange, for example {0, 15} for the 15-year option.
        View.OnClickListener ageListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.filter_popup_age_all:
                        ageRange[0] = 0;
                        ageRange[1] = -1;
                        ageAll.setBackgroundColor(getResources().getColor(R.color.main_theme_tint_color));
                        ageAll.setTextColor(getResources().getColor(R.color.main_theme_color));
                        age5.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age5.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        age10.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age10.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        age15.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age15.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        age20.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age20.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        age25.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age25.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        age30.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age30.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        ageOver30.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        ageOver30.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        MobclickAgent.onEvent(FindHouseByMapActivity.this, "Map", "Filter_More_Age_Unlimited");
                        break;
                    case R.id.filter_popup_age_below_5:
                        ageRange[0] = 0;
                        ageRange[1] = 5;
                        age5.setBackgroundColor(getResources().getColor(R.color.main_theme_tint_color));
                        age5.setTextColor(getResources().getColor(R.color.main_theme_color));
                        ageAll.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        ageAll.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        age10.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age10.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        age15.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age15.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        age20.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age20.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        age25.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age25.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        age30.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age30.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        ageOver30.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        ageOver30.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        MobclickAgent.onEvent(FindHouseByMapActivity.this, "Map", "Filter_More_Age_Below5");
                        break;
                    case R.id.filter_popup_age_below_10:
                        ageRange[0] = 0;
                        ageRange[1] = 10;
                        age10.setBackgroundColor(getResources().getColor(R.color.main_theme_tint_color));
                        age10.setTextColor(getResources().getColor(R.color.main_theme_color));
                        age5.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age5.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        ageAll.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        ageAll.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        age15.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age15.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        age20.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age20.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        age25.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age25.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        age30.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age30.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        ageOver30.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        ageOver30.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        MobclickAgent.onEvent(FindHouseByMapActivity.this, "Map", "Filter_More_Age_Below10");
                        break;
                    case R.id.filter_popup_age_below_15:
                        ageRange[0] = 0;
                        ageRange[1] = 15;
                        age15.setBackgroundColor(getResources().getColor(R.color.main_theme_tint_color));
                        age15.setTextColor(getResources().getColor(R.color.main_theme_color));
                        age5.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age5.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        age10.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age10.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        ageAll.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        ageAll.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        age20.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age20.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        age25.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age25.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        age30.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age30.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        ageOver30.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        ageOver30.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        MobclickAgent.onEvent(FindHouseByMapActivity.this, "Map", "Filter_More_Age_Below15");
                        break;
                    case R.id.filter_popup_age_below_20:
                        ageRange[0] = 0;
                        ageRange[1] = 20;
                        age20.setBackgroundColor(getResources().getColor(R.color.main_theme_tint_color));
                        age20.setTextColor(getResources().getColor(R.color.main_theme_color));
                        age5.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age5.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        age10.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age10.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        age15.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age15.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        ageAll.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        ageAll.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        age25.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age25.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        age30.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age30.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        ageOver30.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        ageOver30.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        MobclickAgent.onEvent(FindHouseByMapActivity.this, "Map", "Filter_More_Age_Below20");
                        break;
                    case R.id.filter_popup_age_below_25:
                        ageRange[0] = 0;
                        ageRange[1] = 25;
                        age25.setBackgroundColor(getResources().getColor(R.color.main_theme_tint_color));
                        age25.setTextColor(getResources().getColor(R.color.main_theme_color));
                        age5.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age5.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        age10.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age10.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        age15.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age15.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        age20.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age20.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        ageAll.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        ageAll.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        age30.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age30.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        ageOver30.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        ageOver30.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        MobclickAgent.onEvent(FindHouseByMapActivity.this, "Map", "Filter_More_Age_Below25");
                        break;
                    case R.id.filter_popup_age_below_30:
                        ageRange[0] = 0;
                        ageRange[1] = 30;
                        age30.setBackgroundColor(getResources().getColor(R.color.main_theme_tint_color));
                        age30.setTextColor(getResources().getColor(R.color.main_theme_color));
                        age5.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age5.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        age10.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age10.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        age15.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age15.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        age20.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age20.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        age25.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age25.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        ageAll.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        ageAll.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        ageOver30.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        ageOver30.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        MobclickAgent.onEvent(FindHouseByMapActivity.this, "Map", "Filter_More_Age_Below30");
                        break;
                    // The only age option with a non-zero lower bound. It stores {30, -1}.
                    case R.id.filter_popup_age_more_30:
                        ageRange[0] = 30;
                        ageRange[1] = -1;
                        ageOver30.setBackgroundColor(getResources().getColor(R.color.main_theme_tint_color));
                        ageOver30.setTextColor(getResources().getColor(R.color.main_theme_color));
                        age5.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age5.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        age10.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age10.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        age15.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age15.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        age20.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age20.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        age25.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age25.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        age30.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        age30.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        ageAll.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        ageAll.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        MobclickAgent.onEvent(FindHouseByMapActivity.this, "Map", "Filter_More_Age_Over30");
                        break;
                }
            }
        };
        ageAll      .setOnClickListener(ageListener);
        age5        .setOnClickListener(ageListener);
        age10       .setOnClickListener(ageListener);
        age15       .setOnClickListener(ageListener);
        age20       .setOnClickListener(ageListener);
        age25       .setOnClickListener(ageListener);
        age30       .setOnClickListener(ageListener);
        ageOver30   .setOnClickListener(ageListener);

        /* 重置与确定 */
        
        final TextView confirmReset    = popupView.findViewById(R.id.filter_popup_reset);
        final TextView confirmButton   = popupView.findViewById(R.id.choose_city_confirm_button);
        // Reset simulates a tap on each "all" option, so the ranges, highlights and analytics
        // events all go through the normal listeners.
        confirmReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roomTypeAll .performClick();
                areaAll     .performClick();
                ageAll      .performClick();
            }
        });
        // Confirm only closes the popup. The filters are applied by the dismiss listener below,
        // which also runs when the user taps outside.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreFilterPopup != null && moreFilterPopup.isShowing()) {
                    moreFilterPopup.dismiss();
                }
            }
        });
        
        moreFilterPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        moreFilterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The filter text is greyed only when every range is at its default and no room
                // type is set. Any other choice colours it with the theme colour.
                if (roomTypes.size() == 0
                        && areaRange[0] == 0
                        && areaRange[1] == -1
                        && ageRange[0] == 0
                        && ageRange[1] == -1) {
                    moreFilterText.setTextColor(getResources().getColor(R.color.secondary_text_color));
                } else {
                    moreFilterText.setTextColor(getResources().getColor(R.color.main_theme_color));
                }
                // A new Condition is built from all current ranges, including priceRange, so a
                // price chosen earlier survives this rebuild.
                condition = new Condition(0, priceRange[0], priceRange[1], roomTypes, areaRange[0], areaRange[1], ageRange[0], ageRange[1], null);
                // The visible bounds are taken now, and the current wardId is kept for the reload.
                boundsCorners[0] = baiduMap.getMapStatus().bound.northeast;
                boundsCorners[1] = baiduMap.getMapStatus().bound.southwest;
                loadMansionsInBounds(boundsCorners, wardId);
            }
        });
        moreFilterPopup.setOutsideTouchable(true);
        moreFilterPopup.setFocusable(true);
        moreFilterPopup.showAsDropDown(areaNameText, 0, 0, Gravity.TOP);
        
    }
    /**
     * Toggles the price grid popup and builds it on first use. On dismiss, the selected position
     * becomes priceRange, only the price fields of condition are updated, and the visible area is
     * reloaded.
     */
    private void showPricePopup() {
        if (pricePopup != null) {
            if (pricePopup.isShowing()) {
                pricePopup.dismiss();
            } else {
                pricePopup.showAsDropDown(areaNameText, 0, 0, Gravity.TOP);
            }
            return;
        }
        // Reuses the city popup layout and adapter type, filled with price labels in place of city
        // names.
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_city_select, null);
        AutoUtils.autoSize(popupView);
        RecyclerView recyclerView = popupView.findViewById(R.id.city_list_view);
        TextView completeText         = popupView.findViewById(R.id.choose_city_confirm_button);
        completeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pricePopup != null && pricePopup.isShowing()) {
                    pricePopup.dismiss();
                }
            }
        });
        //noinspection ConstantConditions
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // The labels come from the resource array, so the positions in the switch below refer to
        // this array.
        priceOptions = getResources().getStringArray(R.array.price_range);
        priceAdapter = new CitySelectedAdapter(this, Arrays.asList(priceOptions));
        recyclerView.setAdapter(priceAdapter);
        pricePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pricePopup.setOutsideTouchable(true);
        pricePopup.setFocusable(true);
        pricePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                
                // The text shows the chosen label and always takes the theme colour, even for
                // position 0.
                priceText.setText(priceOptions[priceAdapter.selectedPosition]);
                priceText.setTextColor(getResources().getColor(R.color.main_theme_color));
                // Position maps to bounds: 0 is {0, -1}, 7 is {6000000 converted, -1}, and each
                // band between uses two converted amounts. Any position above 7 leaves priceRange
                // unchanged.
                switch (priceAdapter.selectedPosition) {
                    case 0:
                        priceRange[0] =  0;
                        priceRange[1] = -1;
                        MobclickAgent.onEvent(FindHouseByMapActivity.this, "Map", "Filter_Price_Unlimited");
                        break;
                    case 1:
                        priceRange[0] =  0;
                        // Every bound goes through CurrencyFormatter.toServerUnit before it is
                        // stored. For example, position 2 stores toServerUnit(1000000) and
                        // toServerUnit(2000000).
                        priceRange[1] =  CurrencyFormatter.toServerUnit(FindHouseByMapActivity.this, 1000000);
                        MobclickAgent.onEvent(FindHouseByMapActivity.this, "Map", "Filter_Price_100");
                        break;
                    case 2:
                        priceRange[0] =  CurrencyFormatter.toServerUnit(FindHouseByMapActivity.this, 1000000);
                        priceRange[1] =  CurrencyFormatter.toServerUnit(FindHouseByMapActivity.this, 2000000);
                        MobclickAgent.onEvent(FindHouseByMapActivity.this, "Map", "Filter_Price_100_200");
                        break;
                    case 3:
                        priceRange[0] =  CurrencyFormatter.toServerUnit(FindHouseByMapActivity.this, 2000000);
                        priceRange[1] =  CurrencyFormatter.toServerUnit(FindHouseByMapActivity.this, 3000000);
                        MobclickAgent.onEvent(FindHouseByMapActivity.this, "Map", "Filter_Price_200_300");
                        break;
                    case 4:
                        priceRange[0] =  CurrencyFormatter.toServerUnit(FindHouseByMapActivity.this, 3000000);
                        priceRange[1] =  CurrencyFormatter.toServerUnit(FindHouseByMapActivity.this, 4000000);
                        MobclickAgent.onEvent(FindHouseByMapActivity.this, "Map", "Filter_Price_300_400");
                        break;
                    case 5:
                        priceRange[0] =  CurrencyFormatter.toServerUnit(FindHouseByMapActivity.this, 4000000);
                        priceRange[1] =  CurrencyFormatter.toServerUnit(FindHouseByMapActivity.this, 5000000);
                        MobclickAgent.onEvent(FindHouseByMapActivity.this, "Map", "Filter_Price_400_500");
                        break;
                    case 6:
                        priceRange[0] =  CurrencyFormatter.toServerUnit(FindHouseByMapActivity.this, 5000000);
                        priceRange[1] =  CurrencyFormatter.toServerUnit(FindHouseByMapActivity.this, 6000000);
                        MobclickAgent.onEvent(FindHouseByMapActivity.this, "Map", "Filter_Price_500_600");
                        break;
                    case 7:
                        priceRange[0] =  CurrencyFormatter.toServerUnit(FindHouseByMapActivity.this, 6000000);
                        priceRange[1] =  -1;
                        MobclickAgent.onEvent(FindHouseByMapActivity.this, "Map", "Filter_Price_600");
                        break;
                }
                // A default Condition is made if none exists yet. Only its price bounds are set,
                // so room, area and age filters from the other popup are kept.
                if (condition == null) {
                    condition = new Condition();
                }
                condition.setMinPrice(priceRange[0]);
                condition.setMaxPrice(priceRange[1]);
                boundsCorners[0] = baiduMap.getMapStatus().bound.northeast;
                boundsCorners[1] = baiduMap.getMapStatus().bound.southwest;
                loadMansionsInBounds(boundsCorners, wardId);
            }
        });
        // The adapter is refreshed before the first show.
        priceAdapter.notifyDataSetChanged();
        pricePopup.showAsDropDown(areaNameText, 0, 0, Gravity.TOP);
    }
    /**
     * Clears the map and draws one labelled cluster marker per ward with rooms on sale. Each
     * marker's bundle carries the ward id, centre and building box that onMarkerClick needs to
     * zoom into the ward.
     */
    private void addWardMarkers(MansionCoordinatesWithWard mansionData) {
        baiduMap.clear();
        if (mansionData != null && mansionData.getWard() != null) {
            if (mansionData.getWard().getWardList() != null) for (WardList wardItem: mansionData.getWard().getWardList()) {
                // Wards with zero rooms get no marker.
                if (wardItem.getBuyRoom() == 0) continue;
                // The centre is stored as [longitude, latitude], so index 1 is the latitude.
                LatLng target = new LatLng(wardItem.getCenter().get(1), wardItem.getCenter().get(0));
    
                // The marker icon is drawn from an inflated view. A new builder and view are made
                // for every ward, because each one carries its own count and name.
                MarkerIconBuilder markerIconBuilder = new MarkerIconBuilder(this);
    
                View view;
                // The layout depends on the room count: above 1000 uses the green layout, and 1000
                // or below uses the blue one. For example, 1001 is green and 1000 is blue.
                if (wardItem.getBuyRoom() > 1000) {
                    view = getLayoutInflater().inflate(R.layout.component_marker_green, null);
                } else {
                    view = getLayoutInflater().inflate(R.layout.component_marker_blue, null);
                }
                
                markerIconBuilder.setView(view);
                // The padding values are applied around the inflated view when the bitmap is
                // built.
                markerIconBuilder.setPadding(15, 5, 15, 15);
                
                TextView countText = view.findViewById(R.id.wardcount);
                TextView nameText  = view.findViewById(R.id.ward_name);
                // The count is turned into a string by concatenation with an empty string, since
                // an int passed to setText would be read as a resource id.
                countText.setText(wardItem.getBuyRoom() + "");
                nameText .setText(wardItem.getSingleName());
                
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(markerIconBuilder.build());
                Bundle bundle = new Bundle();
                
                // The LatLng values are split into plain doubles. The lat and lng keys each come
                // from index 1 and index 0 of the [longitude, latitude] lists, and onMarkerClick
                // rebuilds the three points from these six keys.
                bundle.putString("wardId", wardItem.getWardId());
                bundle.putDouble("centerlat", wardItem.getCenter().get(1));
                bundle.putDouble("centerlng", wardItem.getCenter().get(0));
                bundle.putDouble("box1lat", wardItem.getMansionBox().get(0).get(1));
                bundle.putDouble("box1lng", wardItem.getMansionBox().get(0).get(0));
                bundle.putDouble("box2lat", wardItem.getMansionBox().get(1).get(1));
                bundle.putDouble("box2lng", wardItem.getMansionBox().get(1).get(0));
                OverlayOptions options = new MarkerOptions().position(target).extraInfo(bundle).icon(descriptor);

                baiduMap.addOverlay(options);
            }
        }
    }
    
    /**
     * Requests trade heat (i == 0) or price heat (any other i) for the given bounds and passes the
     * answer to showHeatTrade with the same i. Loading is hidden by showHeatTrade or by onError.
     */
    public void loadHeatTrade(LatLngBounds bounds, int i) {
        showLoading();
        // Both corners go as "longitude,latitude" strings. For example, a southwest corner at
        // latitude 31.1 and longitude 121.3 becomes "121.3,31.1".
        String southWest = bounds.southwest.longitude + "," + bounds.southwest.latitude;
        String northEast = bounds.northeast.longitude + "," + bounds.northeast.latitude;
        // The endpoint is chosen by i. Both return the same HeatTrade shape, so one observer
        // serves both.
        RequestHeatTrade requestHeatTrade = new RequestHeatTrade(southWest, northEast);
        
        (
                (i == 0) 
                    ? ApiClient.createService(HouseApi.class).tradeHeat(requestHeatTrade) 
                    : ApiClient.createService(HouseApi.class).priceHeat(requestHeatTrade)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HeatTrade>() {
                    @Override
                    public void onNext(HeatTrade heatTrade) {
                        // hideLoading is not called here. showHeatTrade hides loading once the
                        // overlay is built, or at once if there are no points.
                        showHeatTrade(heatTrade, i);
                    }
    
                    @Override
                    public void onCompleted() {
    
                    }
    
                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                    }
                });
    }
    /**
     * Removes the slider with its exit animation and puts the last selected house marker back to
     * its normal icon. It does nothing if no slider was ever created.
     */
    public void hideSlider() {
        if (sliderFragment == null) return;
        // The fragment's root background is made transparent before removal.
        sliderFragment.rootView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom)
                .remove(sliderFragment)
                .commitAllowingStateLoss();
        // Both values are needed: lastIcon is set together with selectedMarker in onMarkerClick,
        // so each is null only before the first house tap.
        if (selectedMarker != null && lastIcon != null) {
            selectedMarker.setIcon(lastIcon);
        }
    }

    /**
     * Converts the finished screen path to map coordinates, draws it as a filled polygon and asks
     * for its buildings and its summary. Shapes of three or fewer points are ignored and left on
     * the drawing view.
     */
    @Override
    public void onAreaDrawn(ArrayList<Point> areaPointList) {
        polygonCoords.clear();
        polygonPoints.clear();
        for (Point point : areaPointList) {
            List<Double> coords = new ArrayList<>();
            // The current projection maps each screen pixel to a LatLng. The shape is therefore
            // tied to the camera position at the moment drawing ends.
            LatLng target = baiduMap.getProjection().fromScreenLocation(point);
            coords.add(target.longitude);
            coords.add(target.latitude);
            polygonCoords.add(coords);
            polygonPoints.add(target);
        }
        // At least four points are required. After that, the drawing view is reset and all
        // overlays are replaced by the polygon alone.
        if (polygonPoints.size() > 3) {
            circleAreaView.reset();
            baiduMap.clear();
            // The colours are ARGB. The fill has alpha 0x90 and the 5-pixel stroke 0xAA, so the
            // fill is the more transparent of the two.
            OverlayOptions options = new PolygonOptions().points(polygonPoints).stroke(new Stroke(5, 0xAAE65858)).fillColor(0x90E65858);
            baiduMap.addOverlay(options);
            // Both requests use the same polygon and run at the same time: one adds markers over
            // the polygon, the other opens the summary popup.
            loadPolygonMarkers(polygonCoords);
            loadMatrixInfo(polygonCoords, "polygon");
        }
    }

    /**
     * Handles all four check boxes. Turning a box on starts its mode; turning it off undoes that
     * mode. Calling setChecked on another box re-enters this method for that box.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.area_check_box:
                // Checking the box shows a fresh drawing surface with drawing enabled.
                if (b) {
                    circleAreaView.reset();
                    circleAreaView.drawEnabled = true;
                    circleAreaView.setVisibility(View.VISIBLE);
                } else {
                    // Unchecking hides the surface, drops the ward filter and reloads the visible
                    // bounds.
                    circleAreaView.reset();
                    circleAreaView.setVisibility(View.GONE);
                    baiduMap.clear();
                    boundsCorners[0] = baiduMap.getMapStatus().bound.northeast;
                    boundsCorners[1] = baiduMap.getMapStatus().bound.southwest;
                    wardId = null;
                    loadMansionsInBounds(boundsCorners, null);
                }
                break;
            case R.id.trade_heat_check_box:
                if (b) {
                    // Trade heat and price heat cannot be on together. Unchecking the price box
                    // first runs hideHeatMap for it, then this request fills the legend and
                    // overlay again.
                    if (priceHeatCheckBox.isChecked())
                        priceHeatCheckBox.setChecked(false);
                    // 0 selects trade heat in loadHeatTrade and in showHeatTrade.
                    loadHeatTrade(baiduMap.getMapStatus().bound, 0);
                } else {
                    hideHeatMap();
                }
                break;
            case R.id.price_heat_check_box:
                // The event is logged on both check and uncheck.
                MobclickAgent.onEvent(this, "Map", "Map_PriceHeatMap");
                if (b) {
                    if (tradeHeatCheckBox.isChecked())
                        tradeHeatCheckBox.setChecked(false);
                    loadHeatTrade(baiduMap.getMapStatus().bound, 1);
                } else {
                    hideHeatMap();
                }
                break;
            case R.id.price_sheet_check_box:
                MobclickAgent.onEvent(this, "Map", "Map_PriceSheet");
                // Entering or leaving price-sheet mode always turns area drawing off. If the area
                // box was on, its uncheck branch reloads the visible bounds.
                if (wardCheckBox.isChecked())
                    wardCheckBox.setChecked(false);
                if (b) {
                    // The visible box is sent as two [longitude, latitude] corners, northeast
                    // first, the same order loadMansionsInBounds uses.
                    List<List<Double>> bounds = new ArrayList<>();
                    bounds.add(Arrays.asList(baiduMap.getMapStatus().bound.northeast.longitude, baiduMap.getMapStatus().bound.northeast.latitude));
                    bounds.add(Arrays.asList(baiduMap.getMapStatus().bound.southwest.longitude, baiduMap.getMapStatus().bound.southwest.latitude));
                    loadMatrixInfo(bounds, "box");
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        
        }
    }
    
    /**
     * Creates the screen. The map SDK is initialised before setContentView inflates the layout
     * that holds the MapView. initMap runs before initViews, then the first-run tutorial is shown
     * unless its done flag is set.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_house_search_by_map);
        // The activity is published through the static AppConstants.currentActivity, so code
        // outside this class can reach it.
        AppConstants.currentActivity = this;
        
        setTitle("地图找房");
        initMap();
        initViews();
        
        // The tutorial overlay and its first image are shown only until the TUTORIAL_DONE_MAP flag
        // is recorded, and the action bar is hidden while it is up.
        if (!AppUtils.isDone(this, "TUTORIAL_DONE_MAP")) {
            findViewById(R.id.tutorial_layout).setVisibility(View.VISIBLE);
            if (ThemeHelper.isNight()) ((ImageView)findViewById(R.id.tutorial_image_view)).setImageResource(R.drawable.tutorial_map_one_night);
            else ((ImageView)findViewById(R.id.tutorial_image_view)).setImageResource(R.drawable.tutorial_map_one);
            // 隐藏Toolbar
            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
        }
        
        // The tutorial button is wired even when the overlay is hidden.
        Button tutorialButton = (Button) findViewById(R.id.tutorial_button);
        tutorialStep = 0;
        tutorialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps 0, 1 and 2 swap in images two, three and four, each with a night variant.
                // Step 3 records the done flag, hides the overlay and brings back the action bar.
                // tutorialStep is incremented after the switch, so the nth tap handles step n-1.
                switch (tutorialStep) {
                    case 0:
                        if (ThemeHelper.isNight()) ((ImageView)findViewById(R.id.tutorial_image_view)).setImageResource(R.drawable.tutorial_map_two_night);
                        else ((ImageView)findViewById(R.id.tutorial_image_view)).setImageResource(R.drawable.tutorial_map_two);
                        break;
                        
                    case 1:
                        if (ThemeHelper.isNight()) ((ImageView)findViewById(R.id.tutorial_image_view)).setImageResource(R.drawable.tutorial_map_three_night);
                        else ((ImageView)findViewById(R.id.tutorial_image_view)).setImageResource(R.drawable.tutorial_map_three);
                        break;
                        
                    case 2:
                        if (ThemeHelper.isNight()) ((ImageView)findViewById(R.id.tutorial_image_view)).setImageResource(R.drawable.tutorial_map_four_night);
                        else ((ImageView)findViewById(R.id.tutorial_image_view)).setImageResource(R.drawable.tutorial_map_four);
                        break;
                        
                    case 3:
                        AppUtils.markSystemDone(FindHouseByMapActivity.this, "TUTORIAL_DONE_MAP");
                        findViewById(R.id.tutorial_layout).setVisibility(View.GONE);
                        // 显示Toolbar
                        if (getSupportActionBar() != null)
                            getSupportActionBar().show();
                        break;
                }
                tutorialStep ++;
            }
        });
    }

    /**
     * Inflates the list menu and keeps its item disabled until loadMansionsInBounds finds building
     * details.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sushi_list, menu);
        listMenuItem = menu.findItem(R.id.menu_sushi_list_item);
        listMenuItem.setEnabled(false);
        listMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // MapListActivity is started with no extras. The data it shows comes from
                // AppUtils.mapData.searchResult, set in loadMansionsInBounds.
                Intent intent = new Intent(FindHouseByMapActivity.this, MapListActivity.class);
                startActivity(intent);
                // Returning false leaves the click unconsumed, so the normal menu handling also
                // receives it.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    /**
     * Runs after every finished camera move. If no corners were preset, it takes the visible
     * bounds and drops the ward filter. After a ward tap, it uses that ward's box and id once. It
     * then reloads the markers and, if a heat mode is on, that heat layer.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Either slot being null counts as unset. A ward tap fills both slots, and
        // loadMansionsInBounds clears both.
        if (boundsCorners[0] == null || boundsCorners[1] == null) {
            boundsCorners[0] = mapStatus.bound.northeast;
            boundsCorners[1] = mapStatus.bound.southwest;
            wardId = null;
        }

        loadMansionsInBounds(boundsCorners, wardId);
        // The heat layer is requested again for the new bounds. Price heat is checked first, but
        // the two boxes are never on together.
        if (priceHeatCheckBox.isChecked()){
            loadHeatTrade(baiduMap.getMapStatus().bound, 1);
        } else if (tradeHeatCheckBox.isChecked()) {
            loadHeatTrade(baiduMap.getMapStatus().bound, 0);
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    /**
     * Handles both marker kinds, told apart by the presence of a "cid" key in the bundle. A house
     * marker gets its focus icon and opens the slider. A ward marker presets its box and id, then
     * zooms so that the finished move reloads just that ward.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle bundle = marker.getExtraInfo();
        if (bundle.getString("cid") != null) {
            BitmapDescriptor defaultIcon;
            BitmapDescriptor selectedIcon;
            // isMultiple, stored when the marker was built, picks the icon pair that matches the
            // marker's current icon.
            if (bundle.getBoolean("isMultiple")) {
                defaultIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_mapmarkets_purple_normal);
                selectedIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_mapmarkets_purple_focus);
            } else {
                defaultIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_mapmarket_one_normal);
                selectedIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_mapmarket_one_focus);
            }
            // Restoring the previous marker before lastIcon is overwritten matters. For example,
            // tap a single marker A, then a multi marker B: A gets back the single normal icon,
            // lastIcon becomes the purple normal one and B shows purple focus. Tapping the same
            // marker twice skips the restore.
            if (selectedMarker != null && selectedMarker != marker)
                selectedMarker.setIcon(lastIcon);
            lastIcon = defaultIcon;
            marker.setIcon(selectedIcon);
            selectedMarker = marker;
            showHouseSlider(bundle.getString("cid"));
        } else {
            // The ward box corners become boundsCorners, together with wardId. The camera
            // animation fits the centre and both corners, and its finish calls
            // onMapStatusChangeFinish, which sends this box and id.
            wardId = bundle.getString("wardId");
            LatLng centerTarget = new LatLng(bundle.getDouble("centerlat"), bundle.getDouble("centerlng"));
            LatLng box1Target = new LatLng(bundle.getDouble("box1lat"), bundle.getDouble("box1lng"));
            LatLng box2Target = new LatLng(bundle.getDouble("box2lat"), bundle.getDouble("box2lng"));

            boundsCorners[0] = box1Target;
            boundsCorners[1] = box2Target;
            
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(centerTarget)
                    .include(box1Target)
                    .include(box2Target);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }

        // Returning true marks the tap as handled in both branches.
        return true;
    }
}
