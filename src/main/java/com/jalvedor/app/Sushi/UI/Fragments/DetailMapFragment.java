/*
 * Shows the surroundings of one property on an embedded map, in one of two modes: markers for
 * nearby facilities chosen through two rows of labels, or a heat map of trade counts or prices
 * that reloads as the map moves. onCreateView wires everything and starts loadLabels, whose
 * response fills the category row. Tapping a category fills the sub-label grid from the loaded
 * label set, and tapping a sub-label calls showLabelMarkers. The two trade buttons set heatMode
 * and call loadHeatTrade; its response goes through buildWeightedPoints into showHeatMap, which
 * builds the heat map on a worker thread and hands it back through a Handler. Showing markers
 * turns the heat state off, pressing a trade button clears the label selection, and
 * centerOnProperty recenters on the hosting activity's property on resume and after markers are
 * drawn.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Gradient;
import com.baidu.mapapi.map.HeatMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.WeightedLatLng;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.jalvedor.app.Sushi.Models.HeatTrade;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.HouseDetail.Result;
import com.jalvedor.app.Sushi.Models.MapLabelData;
import com.jalvedor.app.Sushi.Models.MapLabelName;
import com.jalvedor.app.Sushi.Models.MapLabelSet;
import com.jalvedor.app.Sushi.Models.MapLabelsEducation;
import com.jalvedor.app.Sushi.Models.MapLabelsPublic;
import com.jalvedor.app.Sushi.Models.MapLabelsShopping;
import com.jalvedor.app.Sushi.Models.MapLabelsTraffic;
import com.jalvedor.app.Sushi.RequestEntity.RequestHeatTrade;
import com.jalvedor.app.Sushi.UI.Activity.HouseDetailActivity;
import com.jalvedor.app.Sushi.UI.Activity.MansionDetailActivity;
import com.jalvedor.app.Sushi.Utils.BaseFragment;
import com.jalvedor.app.Sushi.response.BaseXResponse;
import com.jalvedor.app.customview.dropdown.HorizontalRecyclerAdapter;
import com.jalvedor.app.customview.dropdown.MiddleRecyclerAdapter;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import api.HouseApi;

import app.util.AppConstants;
import utils.ThemeHelper;
import app.util.CurrencyFormatter;
import app.util.ApiClient;
import app.util.ToastUtil;
import app.util.AppUtils;

/**
 * Holds the map, the two label lists and the flags that decide which of the two modes currently
 * owns the map. Both modes draw on one BaiduMap, so each path that switches modes clears it and
 * then re-adds the property marker through addCenterMarker.
 */
public class DetailMapFragment extends BaseFragment {
    /**
     * Gets its lifecycle calls from onCreateView, onResume, onPause and onDestroy below.
     */
    private MapView mapView;

    View rootView;

    /**
     * Property position, null until centerOnProperty finds data on the hosting activity. The trade
     * buttons check it before calling addCenterMarker, while resetMap uses it as is.
     */
    LatLng centerPoint;

    /**
     * 标签的分类 以及分类下面的子标签
     */
    private RecyclerView categoryList;
    /**
     * Adapter for the single category row; its data comes from loadLabels, and its highlight is
     * reset after each sub-label tap and by clearSelection.
     */
    private HorizontalRecyclerAdapter categoryAdapter;
    /**
     * Four-column grid with the sub-labels of the tapped category, visible only while a category
     * that has data is open.
     */
    private RecyclerView subLabelList;
    private MiddleRecyclerAdapter subLabelAdapter;

    /**
     * Gate for heat-map results that arrive late: loadHeatTrade sets it false, showLabelMarkers
     * and resetMap set it true, and the Handler in showHeatMap adds a finished heat map only while
     * it is false.
     */
    private boolean heatMapDisabled;

    /**
     * 标签
     */
    private MapLabelSet labelSet;

    /**
     * 正在选中的标签
     */
    private String selectedCategory;
    /**
     * Sub-label key such as police or publicall. It is kept across category taps so onLabelClick
     * can highlight it again when the reopened category owns it.
     */
    private String selectedLabel;
    /**
     * 需要查询数据的房子的id
     */
    private String roomId;
    private final String defaultValue = "";
    /**
     * Filled from the ROOM_TYPE argument and compared with 1, 2 and 3 in addCenterMarker to pick
     * the icon of the property marker.
     */
    private String roomType = "";

    /**
     * 热力图的交易数据
     */
    private HeatTrade heatTrade;

    /**
     * Map controller taken from mapView in onCreateView and shared by every drawing method.
     */
    private BaiduMap baiduMap;
    /**
     * Heat map currently on the map, or null; the Handler in showHeatMap replaces it and resetMap
     * removes it.
     */
    private HeatMap heatMap;
    /**
     * Progress view shown while heat data loads. It is hidden on completion, on error, or by
     * centerOnProperty once the property position is known.
     */
    private View loadingView;
    /**
     * 是否移动地图的时候重新加载
     */
    private Boolean reloadOnMove;

    /**
     * Heat-map legend; buildWeightedPoints makes it visible, and it is hidden when markers are
     * shown or the map is reset.
     */
    private View legendView;
    /**
     * Legend ends: in count mode they show raw numbers with a unit suffix, in price mode currency
     * integers.
     */
    private TextView minLabel;
    private TextView maxLabel;
    /**
     * The two heat toggles. Only the price icon has a separate night variant; the count icon is
     * the same in both themes.
     */
    ImageButton tradePriceButton;
    ImageButton tradeCountButton;
    /**
     * 热力图模式 0:套数 1:价格 -1:关闭
     */
    private Integer heatMode;

    /**
     * Requests the label set for roomId on an IO thread and handles the result on the main thread.
     * isAdded is checked before toasting or reading resources because the response can arrive
     * after the fragment was detached. When the response has data, the category row gets four
     * fixed entries in the order traffic, shopping, public, education. With null data it gets an
     * empty list.
     */
    private void loadLabels() {
        ApiClient.createService(HouseApi.class).getMapLabels(this.roomId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Observer<BaseXResponse<MapLabelSet>>() {
            @Override
            public void onCompleted() {
            }

            // A failure only shows a toast; labelSet and the category row are not filled.
            @Override
            public void onError(Throwable th) {
                if (DetailMapFragment.this.isAdded()) {
                    AppUtils.showToast(DetailMapFragment.this.getContext(), DetailMapFragment.this.getString(R.string.map_surround_load_failed));
                }
            }

            @Override
            public void onNext(BaseXResponse<MapLabelSet> baseXResponse) {
                if (!DetailMapFragment.this.isAdded()) {
                    return;
                }
                // The keys set below are the category names that onLabelClick and showLabelMarkers
                // switch on, so renaming one breaks both paths; only the shown text comes from
                // string resources.
                ArrayList<MapLabelName> arrayList = new ArrayList<>();
                if (baseXResponse.getData() != null) {
                    MapLabelName mapLabelName = new MapLabelName();
                    mapLabelName.setNameLabel("traffic");
                    mapLabelName.setNameShow(DetailMapFragment.this.getString(R.string.label_transportation));
                    MapLabelName mapLabelName2 = new MapLabelName();
                    mapLabelName2.setNameLabel("shopping");
                    mapLabelName2.setNameShow(DetailMapFragment.this.getString(R.string.map_label_shopping));
                    MapLabelName mapLabelName3 = new MapLabelName();
                    mapLabelName3.setNameLabel("public");
                    mapLabelName3.setNameShow(DetailMapFragment.this.getString(R.string.label_public_facilities));
                    MapLabelName mapLabelName4 = new MapLabelName();
                    mapLabelName4.setNameLabel("education");
                    mapLabelName4.setNameShow(DetailMapFragment.this.getString(R.string.map_label_education));
                    arrayList.add(mapLabelName);
                    arrayList.add(mapLabelName2);
                    arrayList.add(mapLabelName3);
                    arrayList.add(mapLabelName4);
                }
                // Stored even when null; onLabelClick checks for null before reading it.
                DetailMapFragment.this.labelSet = baseXResponse.getData();
                DetailMapFragment.this.categoryAdapter.setData(arrayList);
                DetailMapFragment.this.categoryAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Collects the label items that match selectedCategory and selectedLabel, then replaces the
     * map content with one marker per item. Nothing happens unless both keys are non-empty, so
     * after clearSelection it is a no-op. An all key such as shoppingall merges every group of its
     * category, and a single key takes one group. Example: category public with key bank and three
     * bank items gives three markers, each with the bank icon.
     */
    private void showLabelMarkers() {
        if (!TextUtils.isEmpty(this.selectedCategory) && !TextUtils.isEmpty(this.selectedLabel)) {
            List<MapLabelData> list = new ArrayList<>();
            switch (this.selectedCategory) {
                case "traffic": {
                    // A missing group returns before the map is touched, so the current overlays
                    // and heat state stay as they are.
                    MapLabelsTraffic traffic = this.labelSet.getTraffic();
                    if (traffic == null) {
                        return;
                    }
                    switch (this.selectedLabel) {
                        case "station":
                        // Traffic has only the station group, so its all key and station select
                        // the same items.
                        case "trafficall": {
                            ArrayList<MapLabelData> station = traffic.getStation();
                            if (station != null && station.size() > 0) {
                                list.addAll(station);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                }
                case "public": {
                    MapLabelsPublic mapLabelsPublic = this.labelSet.get_public();
                    if (mapLabelsPublic == null) {
                        return;
                    }
                    switch (this.selectedLabel) {
                        case "police": {
                            ArrayList<MapLabelData> police = mapLabelsPublic.getPolice();
                            if (police != null && police.size() > 0) {
                                list.addAll(police);
                            }
                            break;
                        }
                        case "hospital": {
                            ArrayList<MapLabelData> hospital = mapLabelsPublic.getHospital();
                            if (hospital != null && hospital.size() > 0) {
                                list.addAll(hospital);
                            }
                            break;
                        }
                        case "bank": {
                            ArrayList<MapLabelData> bank = mapLabelsPublic.getBank();
                            if (bank != null && bank.size() > 0) {
                                list.addAll(bank);
                            }
                            break;
                        }
                        case "hall": {
                            ArrayList<MapLabelData> hall = mapLabelsPublic.getHall();
                            if (hall != null && hall.size() > 0) {
                                list.addAll(hall);
                            }
                            break;
                        }
                        case "library": {
                            ArrayList<MapLabelData> library = mapLabelsPublic.getLibrary();
                            if (library != null && library.size() > 0) {
                                list.addAll(library);
                            }
                            break;
                        }
                        // Merges the five public groups in a fixed order, skipping groups that are
                        // null or empty.
                        case "publicall": {
                            ArrayList<MapLabelData> library = mapLabelsPublic.getLibrary();
                            if (library != null && library.size() > 0) {
                                list.addAll(library);
                            }
                            ArrayList<MapLabelData> hospital = mapLabelsPublic.getHospital();
                            if (hospital != null && hospital.size() > 0) {
                                list.addAll(hospital);
                            }
                            ArrayList<MapLabelData> hall = mapLabelsPublic.getHall();
                            if (hall != null && hall.size() > 0) {
                                list.addAll(hall);
                            }
                            ArrayList<MapLabelData> bank = mapLabelsPublic.getBank();
                            if (bank != null && bank.size() > 0) {
                                list.addAll(bank);
                            }
                            ArrayList<MapLabelData> police = mapLabelsPublic.getPolice();
                            if (police != null && police.size() > 0) {
                                list.addAll(police);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                }
                case "shopping": {
                    MapLabelsShopping shopping = this.labelSet.getShopping();
                    if (shopping == null) {
                        return;
                    }
                    switch (this.selectedLabel) {
                        // Merges all five shopping groups; the order here sets the order of the
                        // markers added below.
                        case "shoppingall": {
                            ArrayList<MapLabelData> convenient = shopping.getConvenient();
                            if (convenient != null && convenient.size() > 0) {
                                list.addAll(convenient);
                            }
                            ArrayList<MapLabelData> superMarket = shopping.get_super();
                            if (superMarket != null && superMarket.size() > 0) {
                                list.addAll(superMarket);
                            }
                            ArrayList<MapLabelData> department = shopping.getDepartment();
                            if (department != null && department.size() > 0) {
                                list.addAll(department);
                            }
                            ArrayList<MapLabelData> electric = shopping.getElectric();
                            if (electric != null && electric.size() > 0) {
                                list.addAll(electric);
                            }
                            ArrayList<MapLabelData> store = shopping.getStore();
                            if (store != null && store.size() > 0) {
                                list.addAll(store);
                            }
                            break;
                        }
                        case "electric": {
                            ArrayList<MapLabelData> electric = shopping.getElectric();
                            if (electric != null && electric.size() > 0) {
                                list.addAll(electric);
                            }
                            break;
                        }
                        case "store": {
                            ArrayList<MapLabelData> store = shopping.getStore();
                            if (store != null && store.size() > 0) {
                                list.addAll(store);
                            }
                            break;
                        }
                        case "super": {
                            ArrayList<MapLabelData> superMarket = shopping.get_super();
                            if (superMarket != null && superMarket.size() > 0) {
                                list.addAll(superMarket);
                            }
                            break;
                        }
                        case "department": {
                            ArrayList<MapLabelData> department = shopping.getDepartment();
                            if (department != null && department.size() > 0) {
                                list.addAll(department);
                            }
                            break;
                        }
                        case "convenient": {
                            ArrayList<MapLabelData> convenient = shopping.getConvenient();
                            if (convenient != null && convenient.size() > 0) {
                                list.addAll(convenient);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                }
                case "education": {
                    MapLabelsEducation education = this.labelSet.getEducation();
                    if (education == null) {
                        return;
                    }
                    switch (this.selectedLabel) {
                        case "kinder": {
                            ArrayList<MapLabelData> kinder = education.getKinder();
                            if (kinder != null && kinder.size() > 0) {
                                list.addAll(kinder);
                            }
                            break;
                        }
                        case "middle": {
                            ArrayList<MapLabelData> middle = education.getMiddle();
                            if (middle != null && middle.size() > 0) {
                                list.addAll(middle);
                            }
                            break;
                        }
                        case "primary": {
                            ArrayList<MapLabelData> primary = education.getPrimary();
                            if (primary != null && primary.size() > 0) {
                                list.addAll(primary);
                            }
                            break;
                        }
                        case "high": {
                            ArrayList<MapLabelData> high = education.getHigh();
                            if (high != null && high.size() > 0) {
                                list.addAll(high);
                            }
                            break;
                        }
                        case "university": {
                            ArrayList<MapLabelData> university = education.getUniversity();
                            if (university != null && university.size() > 0) {
                                list.addAll(university);
                            }
                            break;
                        }
                        // Merges all five education groups, with kindergartens last.
                        case "educationall": {
                            ArrayList<MapLabelData> primary = education.getPrimary();
                            if (primary != null && primary.size() > 0) {
                                list.addAll(primary);
                            }
                            ArrayList<MapLabelData> middle = education.getMiddle();
                            if (middle != null && middle.size() > 0) {
                                list.addAll(middle);
                            }
                            ArrayList<MapLabelData> high = education.getHigh();
                            if (high != null && high.size() > 0) {
                                list.addAll(high);
                            }
                            ArrayList<MapLabelData> university = education.getUniversity();
                            if (university != null && university.size() > 0) {
                                list.addAll(university);
                            }
                            ArrayList<MapLabelData> kinder = education.getKinder();
                            if (kinder != null && kinder.size() > 0) {
                                list.addAll(kinder);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                }
                default:
                    break;
            }
            // This also returns before the map is cleared, so a selection with no items leaves the
            // previous display in place.
            if (list.size() <= 0) {
                return;
            }
            // One MarkerOptions per item, all added in a single addOverlays call after the map is
            // cleared.
            List<OverlayOptions> overlays = new ArrayList<>();
            for (MapLabelData mapLabelData : list) {
                // Starts from the police icon, so an item whose unique label is not listed below
                // is drawn with it.
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_label_police);
                switch (mapLabelData.getUniqueLabel()) {
                    case "station":
                        descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_label_station);
                        break;
                    case "kinder":
                        descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_label_kinder);
                        break;
                    case "middle":
                        descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_label_middle);
                        break;
                    case "police":
                        descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_label_police);
                        break;
                    case "primary":
                        descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_label_primary);
                        break;
                    case "hospital":
                        descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_label_hospital);
                        break;
                    case "electric":
                        descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_label_electric);
                        break;
                    case "bank":
                        descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_label_bank);
                        break;
                    case "hall":
                        descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_label_hall);
                        break;
                    case "high":
                        descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_label_high);
                        break;
                    case "store":
                        descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_label_store);
                        break;
                    case "super":
                        descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_label_super);
                        break;
                    case "library":
                        descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_label_library);
                        break;
                    case "university":
                        descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_label_university);
                        break;
                    case "department":
                        descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_label_department);
                        break;
                    case "convenient":
                        descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_label_convenient);
                        break;
                    default:
                        break;
                }
                Bundle bundle = new Bundle();
                // The item travels in the marker's extra info under the key that
                // createInfoWindowView reads back, and its id becomes the title. The click
                // listener below ignores markers with an empty title, such as the untitled
                // property marker from addCenterMarker.
                bundle.putParcelable("", mapLabelData);
                MarkerOptions position = new MarkerOptions().position(new LatLng(mapLabelData.getLat(), mapLabelData.getLng()));
                position.extraInfo(bundle).title(mapLabelData.getItemId()).icon(descriptor);
                overlays.add(position);
            }
            // Switch to marker mode: clearing the map removes any heat map, and setting
            // heatMapDisabled makes the Handler drop a heat map still being built. reloadOnMove is
            // cleared so panning no longer refetches heat data, and heatMode goes to off so the
            // next tap on either trade button loads data.
            this.baiduMap.clear();
            this.heatMapDisabled = true;
            this.heatMap = null;
            this.reloadOnMove = Boolean.valueOf(false);
            this.heatMode = Integer.valueOf(-1);
            this.legendView.setVisibility(View.INVISIBLE);
            // Both toggles go back to their unselected icons.
            if (ThemeHelper.isNight()) {
                this.tradeCountButton.setImageResource(R.drawable.ic_heat_count);
                this.tradePriceButton.setImageResource(R.drawable.ic_heat_price_night);
            } else {
                this.tradeCountButton.setImageResource(R.drawable.ic_heat_count);
                this.tradePriceButton.setImageResource(R.drawable.ic_heat_price);
            }
            this.baiduMap.addOverlays(overlays);
            // Set again on every call, replacing the previous listener. Returning true consumes
            // the click, and the old info window is hidden first, so only one is open at a time.
            this.baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(final Marker marker) {
                    if (TextUtils.isEmpty(marker.getTitle())) {
                        return true;
                    }
                    DetailMapFragment.this.baiduMap.hideInfoWindow();
                    InfoWindow infoWindow = new InfoWindow(
                            DetailMapFragment.this.createInfoWindowView(marker), marker.getPosition(), -77);
                    DetailMapFragment.this.baiduMap.showInfoWindow(infoWindow);
                    return true;
                }
            });
            // Clearing the map also removed the property marker; this adds it back and recenters
            // at zoom 16 when the activity already has the property data.
            centerOnProperty();
        }
    }

    /**
     * Tells whether a sub-label key belongs to a category, using the same keys as
     * showLabelMarkers. Example: police with public gives true, police with shopping gives false,
     * and a key not listed gives false for every category.
     */
    private boolean matchesCategory(String label, String category) {
        switch (label) {
            case "station":
            case "trafficall":
                if ("traffic".equals(category)) {
                    return true;
                }
                break;
            case "shoppingall":
            case "electric":
            case "store":
            case "super":
            case "department":
            case "convenient":
                if ("shopping".equals(category)) {
                    return true;
                }
                break;
            case "kinder":
            case "middle":
            case "primary":
            case "high":
            case "university":
            case "educationall":
                if ("education".equals(category)) {
                    return true;
                }
                break;
            case "police":
            case "hospital":
            case "bank":
            case "hall":
            case "library":
            case "publicall":
                if ("public".equals(category)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Builds the heat map on a new thread and adds it on the thread that created the Handler. That
     * is the main thread when it is called from loadHeatTrade's onNext. A null or empty list does
     * nothing, leaving any earlier heat map on the map.
     */
    private void showHeatMap(final List<WeightedLatLng> list) {
        if (list != null && list.size() > 0) {
            // Bound to the calling thread's looper. When several loads overlap, each result
            // replaces the previous heat map in the order the results arrive. Results that arrive
            // after heatMapDisabled was set are discarded.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message message) {
                    super.handleMessage(message);
                    if (!DetailMapFragment.this.heatMapDisabled) {
                        if (DetailMapFragment.this.heatMap != null) {
                            DetailMapFragment.this.heatMap.removeHeatMap();
                        }
                        DetailMapFragment.this.heatMap = (HeatMap) message.obj;
                        DetailMapFragment.this.baiduMap.addHeatMap(DetailMapFragment.this.heatMap);
                    }
                }
            };
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // Radius 25 and opacity 0.5 are fixed; the gradient colours and stop positions
                    // come from AppConstants.
                    final Gradient gradient = new Gradient(AppConstants.chartColors, AppConstants.chartPositions);
                    HeatMap built = new HeatMap.Builder().gradient(gradient).weightedData(list).radius(25).opacity(0.5d).build();
                    handler.sendMessage(handler.obtainMessage(0, built));
                }
            }.start();
        }
    }

    /**
     * Turns heat mode fully off and returns to the property at zoom 16 with its marker. Both
     * callers clear the map first, so the marker added here is the only overlay left. Setting
     * heatMapDisabled also makes the Handler drop a heat map that is still being built.
     */
    private void resetMap() {
        this.heatMode = Integer.valueOf(-1);
        this.tradeCountButton.setEnabled(true);
        this.tradePriceButton.setEnabled(true);
        if (ThemeHelper.isNight()) {
            this.tradeCountButton.setImageResource(R.drawable.ic_heat_count);
            this.tradePriceButton.setImageResource(R.drawable.ic_heat_price_night);
        } else {
            this.tradeCountButton.setImageResource(R.drawable.ic_heat_count);
            this.tradePriceButton.setImageResource(R.drawable.ic_heat_price);
        }
        this.heatMapDisabled = true;
        if (this.heatMap != null) {
            this.heatMap.removeHeatMap();
            this.heatMap = null;
        }
        // reloadOnMove is cleared whether or not a heat map was built.
        this.reloadOnMove = Boolean.valueOf(false);
        this.legendView.setVisibility(View.INVISIBLE);
        // Uses centerPoint as is; only centerOnProperty sets it.
        this.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(this.centerPoint, 16.0f));
        addCenterMarker();
    }

    /**
     * Builds the info-window content for a label marker from the MapLabelData stored in its extra
     * info. The detail line joins type, distance and walk time with two string resources. For
     * example, type School, distance 400 and walk 5 give School | 400, then the metres text, then
     * 5, then the minutes text. Without extra info or data, the inflated view is returned with its
     * layout defaults.
     */
    private View createInfoWindowView(Marker marker) {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.item_booking_times, null);
        TextView nameText = (TextView) viewGroup.findViewById(R.id.tv14);
        TextView detailText = (TextView) viewGroup.findViewById(R.id.tradedHotgraph);
        Bundle extraInfo = marker.getExtraInfo();
        if (extraInfo != null) {
            MapLabelData mapLabelData = (MapLabelData) extraInfo.getParcelable("");
            if (mapLabelData != null) {
                nameText.setText(mapLabelData.getName());
                StringBuilder sb = new StringBuilder();
                sb.append(mapLabelData.getType());
                sb.append(" | ");
                sb.append(mapLabelData.getDistance());
                sb.append(getString(R.string.map_distance_meters_walk));
                sb.append(mapLabelData.getWalk());
                sb.append(getString(R.string.map_walk_minutes));
                detailText.setText(sb.toString());
            }
        }
        return viewGroup;
    }

    /**
     * Drops both selection keys and hides the sub-label grid. The trade buttons call it, so
     * showLabelMarkers does nothing until a new sub-label is tapped.
     */
    private void clearSelection() {
        this.selectedCategory = "";
        this.selectedLabel = "";
        this.subLabelList.setVisibility(View.GONE);
        this.categoryAdapter.resetSelection();
        this.categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the property position from whichever detail activity hosts the fragment, stores it in
     * centerPoint, hides the loading view and recenters at zoom 16 with the property marker. If
     * the activity is neither type, or its data is still null, nothing changes. Because onResume
     * also calls it, the position is applied on a later resume once the data exists.
     */
    private void centerOnProperty() {
        if (getActivity() instanceof MansionDetailActivity) {
            if (((MansionDetailActivity) getActivity()).summary == null) {
                return;
            }
            this.loadingView.setVisibility(View.INVISIBLE);
            this.centerPoint = new LatLng(((MansionDetailActivity) getActivity()).summary.getLatitude(),
                    ((MansionDetailActivity) getActivity()).summary.getLongitude());
            this.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(this.centerPoint, 16.0f));
            addCenterMarker();
        } else if (getActivity() instanceof HouseDetailActivity) {
            Result houseDetail = ((HouseDetailActivity) getActivity()).houseDetail;
            if (houseDetail == null) {
                return;
            }
            this.loadingView.setVisibility(View.INVISIBLE);
            this.centerPoint = new LatLng(houseDetail.getLatitude(), houseDetail.getLongitude());
            this.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(this.centerPoint, 16.0f));
            addCenterMarker();
        }
    }

    /**
     * Adds the property marker at centerPoint with no title, so the marker click listener ignores
     * it. Values 1, 2 and 3 of roomType each pick their own drawable; any other value keeps the
     * default, including null, since equals on a literal returns false for null.
     */
    private void addCenterMarker() {
        BitmapDescriptor fromResource = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_check_normal);
        if ("1".equals(roomType)) {
            fromResource = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_electric);
        } else if ("2".equals(roomType)) {
            fromResource = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_electric_selected);
        } else if ("3".equals(roomType)) {
            fromResource = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_room_type3);
        }
        MarkerOptions position = new MarkerOptions().position(this.centerPoint);
        OverlayOptions icon = position.icon(fromResource);
        this.baiduMap.addOverlay(icon);
    }

    /**
     * Fills the legend from heatTrade and turns each data row into a weighted point. A row that is
     * too short or holds nulls throws; it is logged and skipped, and the rest are still used. The
     * weight is value / 3 + 2, so a value of 9 gives 5 and a value of 0 gives 2.
     */
    private List<WeightedLatLng> buildWeightedPoints() {
        List<WeightedLatLng> arrayList = new ArrayList<>();
        // Mode 0 is counts, shown raw with a unit suffix; any other mode is shown as currency.
        if (this.heatMode.intValue() == 0) {
            this.minLabel.setText(this.heatTrade.getMin() + "套");
            this.maxLabel.setText(this.heatTrade.getMax() + "套");
        } else {
            this.minLabel.setText(CurrencyFormatter.formatCurrencyInteger(getContext(), this.heatTrade.getMin()));
            this.maxLabel.setText(CurrencyFormatter.formatCurrencyInteger(getContext(), this.heatTrade.getMax()));
        }
        // The legend is shown before the rows are read, even when none of them turns out usable.
        this.legendView.setVisibility(View.VISIBLE);
        for (List<Double> list : this.heatTrade.getData()) {
            try {
                double latitude = list.get(1).doubleValue();
                // Index 1 is latitude and index 0 longitude, the same longitude-first order that
                // loadHeatTrade uses for the request corners.
                double longitude = list.get(0).doubleValue();
                double value = list.get(2).doubleValue();
                LatLng latLng = new LatLng(latitude, longitude);
                WeightedLatLng weightedLatLng = new WeightedLatLng(latLng, (value / 3.0d) + 2.0d);
                arrayList.add(weightedLatLng);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Fetches heat data for the given bounds. It uses the count endpoint when heatMode is 0 and
     * the price endpoint otherwise, so heatMode must be set before the call. Each corner is sent
     * as longitude,latitude; a southwest corner at longitude 10.5 and latitude 20.25 becomes
     * 10.5,20.25. Clearing heatMapDisabled here lets the Handler accept the result.
     */
    public void loadHeatTrade(LatLngBounds latLngBounds) {
        this.loadingView.setVisibility(View.VISIBLE);
        this.heatMapDisabled = false;
        StringBuilder sb = new StringBuilder();
        sb.append(latLngBounds.southwest.longitude);
        sb.append(",");
        sb.append(latLngBounds.southwest.latitude);
        String southwest = sb.toString();
        StringBuilder northeast = new StringBuilder();
        northeast.append(latLngBounds.northeast.longitude);
        northeast.append(",");
        northeast.append(latLngBounds.northeast.latitude);
        RequestHeatTrade requestHeatTrade = new RequestHeatTrade(southwest, northeast.toString());
        (this.heatMode.intValue() == 0 ? ApiClient.createService(HouseApi.class).tradeHeat(requestHeatTrade) : ApiClient.createService(HouseApi.class).priceHeat(requestHeatTrade))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Observer<HeatTrade>() {
            // The loading view shown at the start is hidden here on success and in onError on
            // failure.
            @Override
            public void onCompleted() {
                DetailMapFragment.this.loadingView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError(Throwable th) {
                DetailMapFragment.this.loadingView.setVisibility(View.INVISIBLE);
                if (DetailMapFragment.this.isAdded()) {
                    AppUtils.showToast(DetailMapFragment.this.getContext(), DetailMapFragment.this.getString(R.string.map_surround_load_failed));
                }
            }

            // The response is stored first because buildWeightedPoints reads it from the field
            // instead of taking it as an argument.
            @Override
            public void onNext(HeatTrade heatTrade) {
                DetailMapFragment.this.heatTrade = heatTrade;
                DetailMapFragment.this.showHeatMap(DetailMapFragment.this.buildWeightedPoints());
            }
        });
    }

    /**
     * Builds the whole screen: reads the arguments, wires both label lists and the trade buttons,
     * creates the map and its listeners, then fits the first view to two fixed corner points.
     * reloadOnMove and heatMode are set first because the map status listener and the button
     * handlers unbox them.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.estate_detail_booking_date, viewGroup, false);
        MobclickAgent.onEvent(getActivity(), "Details_page", "Details_page_Around");
        this.reloadOnMove = Boolean.valueOf(false);
        this.heatMode = Integer.valueOf(-1);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, roomId stays null and roomType keeps its empty default. A bundle
            // without ROOM_TYPE sets roomType to null, because Bundle.getString returns null for a
            // missing key.
            this.roomId = arguments.getString("room_id");
            this.roomType = arguments.getString("ROOM_TYPE");
        }
        this.categoryList = (RecyclerView) rootView.findViewById(R.id.categoryList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // The category chips form a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.categoryList.setLayoutManager(linearLayoutManager);
        this.categoryList.setNestedScrollingEnabled(false);
        this.categoryAdapter = new HorizontalRecyclerAdapter(getActivity(), null);
        // Category row callbacks: a cancel closes the grid, and a click fills it.
        this.categoryAdapter.setOnLabelClickListener(new HorizontalRecyclerAdapter.SelectionListener() {
            @Override
            public void onLabelCancel(String label, boolean noData) {
                DetailMapFragment.this.categoryAdapter.notifyDataSetChanged();
                DetailMapFragment.this.subLabelList.setVisibility(View.GONE);
                // noData asks for the no-data toast, the same one shown when a category has no
                // sub-labels.
                if (noData) {
                    ToastUtil.showToast(DetailMapFragment.this.getActivity(), DetailMapFragment.this.getString(R.string.map_no_facility_nearby), Gravity.CENTER);
                }
            }

            @Override
            public void onLabelClick(String label) {
                // Records the tapped category and builds its sub-labels from the groups that have
                // data. Each group is named by the type of its first item, and the fixed order of
                // the checks below is the order shown in the grid.
                DetailMapFragment.this.selectedCategory = label;
                ArrayList<MapLabelName> arrayList = new ArrayList<>();
                if (DetailMapFragment.this.labelSet != null) {
                    switch (label) {
                        case "traffic": {
                            MapLabelsTraffic traffic = DetailMapFragment.this.labelSet.getTraffic();
                            if (traffic != null) {
                                ArrayList<MapLabelData> station = traffic.getStation();
                                if (station != null && station.size() > 0) {
                                    MapLabelName mapLabelName = new MapLabelName();
                                    mapLabelName.setNameShow(station.get(0).getType());
                                    mapLabelName.setNameLabel("station");
                                    arrayList.add(mapLabelName);
                                }
                            }
                            break;
                        }
                        case "public": {
                            MapLabelsPublic mapLabelsPublic = DetailMapFragment.this.labelSet.get_public();
                            if (mapLabelsPublic != null) {
                                ArrayList<MapLabelData> library = mapLabelsPublic.getLibrary();
                                if (library != null && library.size() > 0) {
                                    MapLabelName mapLabelName7 = new MapLabelName();
                                    mapLabelName7.setNameShow(library.get(0).getType());
                                    mapLabelName7.setNameLabel("library");
                                    arrayList.add(mapLabelName7);
                                }
                                ArrayList<MapLabelData> hospital = mapLabelsPublic.getHospital();
                                if (hospital != null && hospital.size() > 0) {
                                    MapLabelName mapLabelName8 = new MapLabelName();
                                    mapLabelName8.setNameShow(hospital.get(0).getType());
                                    mapLabelName8.setNameLabel("hospital");
                                    arrayList.add(mapLabelName8);
                                }
                                ArrayList<MapLabelData> hall = mapLabelsPublic.getHall();
                                if (hall != null && hall.size() > 0) {
                                    MapLabelName mapLabelName9 = new MapLabelName();
                                    mapLabelName9.setNameShow(hall.get(0).getType());
                                    mapLabelName9.setNameLabel("hall");
                                    arrayList.add(mapLabelName9);
                                }
                                ArrayList<MapLabelData> bank = mapLabelsPublic.getBank();
                                if (bank != null && bank.size() > 0) {
                                    MapLabelName mapLabelName10 = new MapLabelName();
                                    mapLabelName10.setNameShow(bank.get(0).getType());
                                    mapLabelName10.setNameLabel("bank");
                                    arrayList.add(mapLabelName10);
                                }
                                ArrayList<MapLabelData> police = mapLabelsPublic.getPolice();
                                if (police != null && police.size() > 0) {
                                    MapLabelName mapLabelName11 = new MapLabelName();
                                    mapLabelName11.setNameShow(police.get(0).getType());
                                    mapLabelName11.setNameLabel("police");
                                    arrayList.add(mapLabelName11);
                                }
                            }
                            break;
                        }
                        case "shopping": {
                            MapLabelsShopping shopping = DetailMapFragment.this.labelSet.getShopping();
                            if (shopping != null) {
                                ArrayList<MapLabelData> convenient = shopping.getConvenient();
                                if (convenient != null && convenient.size() > 0) {
                                    MapLabelName mapLabelName2 = new MapLabelName();
                                    mapLabelName2.setNameShow(convenient.get(0).getType());
                                    mapLabelName2.setNameLabel("convenient");
                                    arrayList.add(mapLabelName2);
                                }
                                ArrayList<MapLabelData> superX = shopping.get_super();
                                if (superX != null && superX.size() > 0) {
                                    MapLabelName mapLabelName3 = new MapLabelName();
                                    mapLabelName3.setNameShow(superX.get(0).getType());
                                    mapLabelName3.setNameLabel("super");
                                    arrayList.add(mapLabelName3);
                                }
                                ArrayList<MapLabelData> department = shopping.getDepartment();
                                if (department != null && department.size() > 0) {
                                    MapLabelName mapLabelName4 = new MapLabelName();
                                    mapLabelName4.setNameShow(department.get(0).getType());
                                    mapLabelName4.setNameLabel("department");
                                    arrayList.add(mapLabelName4);
                                }
                                ArrayList<MapLabelData> electric = shopping.getElectric();
                                if (electric != null && electric.size() > 0) {
                                    MapLabelName mapLabelName5 = new MapLabelName();
                                    mapLabelName5.setNameShow(electric.get(0).getType());
                                    mapLabelName5.setNameLabel("electric");
                                    arrayList.add(mapLabelName5);
                                }
                                ArrayList<MapLabelData> store = shopping.getStore();
                                if (store != null && store.size() > 0) {
                                    MapLabelName mapLabelName6 = new MapLabelName();
                                    mapLabelName6.setNameShow(store.get(0).getType());
                                    mapLabelName6.setNameLabel("store");
                                    arrayList.add(mapLabelName6);
                                }
                            }
                            break;
                        }
                        case "education": {
                            MapLabelsEducation education = DetailMapFragment.this.labelSet.getEducation();
                            if (education != null) {
                                ArrayList<MapLabelData> primary = education.getPrimary();
                                if (primary != null && primary.size() > 0) {
                                    MapLabelName mapLabelName14 = new MapLabelName();
                                    mapLabelName14.setNameShow(primary.get(0).getType());
                                    mapLabelName14.setNameLabel("primary");
                                    arrayList.add(mapLabelName14);
                                }
                                ArrayList<MapLabelData> middle = education.getMiddle();
                                if (middle != null && middle.size() > 0) {
                                    MapLabelName mapLabelName15 = new MapLabelName();
                                    mapLabelName15.setNameShow(middle.get(0).getType());
                                    mapLabelName15.setNameLabel("middle");
                                    arrayList.add(mapLabelName15);
                                }
                                ArrayList<MapLabelData> high = education.getHigh();
                                if (high != null && high.size() > 0) {
                                    MapLabelName mapLabelName16 = new MapLabelName();
                                    mapLabelName16.setNameShow(high.get(0).getType());
                                    mapLabelName16.setNameLabel("high");
                                    arrayList.add(mapLabelName16);
                                }
                                ArrayList<MapLabelData> university = education.getUniversity();
                                if (university != null && university.size() > 0) {
                                    MapLabelName mapLabelName17 = new MapLabelName();
                                    mapLabelName17.setNameShow(university.get(0).getType());
                                    mapLabelName17.setNameLabel("university");
                                    arrayList.add(mapLabelName17);
                                }
                                ArrayList<MapLabelData> kinder = education.getKinder();
                                if (kinder != null && kinder.size() > 0) {
                                    MapLabelName mapLabelName19 = new MapLabelName();
                                    mapLabelName19.setNameShow(kinder.get(0).getType());
                                    mapLabelName19.setNameLabel("kinder");
                                    arrayList.add(mapLabelName19);
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
                // No group has data: show a toast, undo the selection and flag the adapter, so the
                // grid stays closed.
                if (arrayList.size() <= 0) {
                    ToastUtil.showToast(DetailMapFragment.this.getActivity(), DetailMapFragment.this.getString(R.string.map_no_facility_nearby), Gravity.CENTER);
                    DetailMapFragment.this.categoryAdapter.resetSelection();
                    DetailMapFragment.this.categoryAdapter.setNoData(true);
                    DetailMapFragment.this.categoryAdapter.notifyDataSetChanged();
                    return;
                }
                DetailMapFragment.this.categoryAdapter.setNoData(false);
                DetailMapFragment.this.categoryAdapter.notifyDataSetChanged();
                DetailMapFragment.this.subLabelList.setVisibility(View.VISIBLE);
                // The all key is the category name plus all, for example shopping gives
                // shoppingall, which matches the keys used in showLabelMarkers and
                // matchesCategory.
                DetailMapFragment.this.subLabelAdapter.setAllLabel(DetailMapFragment.this.selectedCategory + "all");
                DetailMapFragment.this.subLabelAdapter.setData(arrayList);
                DetailMapFragment.this.subLabelAdapter.resetSelection();
                // Highlights the earlier sub-label again only when it belongs to this category, so
                // a bank selection is not carried over into education.
                if (!TextUtils.isEmpty(DetailMapFragment.this.selectedLabel) && DetailMapFragment.this.matchesCategory(DetailMapFragment.this.selectedLabel, DetailMapFragment.this.selectedCategory)) {
                    DetailMapFragment.this.subLabelAdapter.setSelectedLabel(DetailMapFragment.this.selectedLabel);
                }
                DetailMapFragment.this.subLabelAdapter.notifyDataSetChanged();
            }
        });
        this.categoryList.setAdapter(this.categoryAdapter);
        this.subLabelList = (RecyclerView) rootView.findViewById(R.id.subCategoryList);
        // Sub-labels are laid out four per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        this.subLabelList.setLayoutManager(gridLayoutManager);
        this.subLabelList.setNestedScrollingEnabled(false);
        this.subLabelAdapter = new MiddleRecyclerAdapter(getActivity(), null);
        // A sub-label tap closes the grid, clears the category highlight and draws markers for the
        // new key.
        this.subLabelAdapter.setOnLabelClickListener(new MiddleRecyclerAdapter.SelectionListener() {
            @Override
            public void onLabelClick(String label) {
                DetailMapFragment.this.selectedLabel = label;
                DetailMapFragment.this.subLabelAdapter.notifyDataSetChanged();
                DetailMapFragment.this.subLabelList.setVisibility(View.GONE);
                DetailMapFragment.this.categoryAdapter.resetSelection();
                DetailMapFragment.this.categoryAdapter.notifyDataSetChanged();
                DetailMapFragment.this.showLabelMarkers();
            }
        });
        this.subLabelList.setAdapter(this.subLabelAdapter);
        // Its response only touches categoryAdapter, which is already set up at this point.
        loadLabels();
        this.loadingView = rootView.findViewById(R.id.map_loading_view);
        TextView textView = (TextView) rootView.findViewById(R.id.recycler_year);
        // These controls are hidden on this screen.
        textView.setVisibility(View.INVISIBLE);
        ((ImageButton) rootView.findViewById(R.id.flow_text)).setVisibility(View.INVISIBLE);
        ((ImageButton) rootView.findViewById(R.id.map_area_avg)).setVisibility(View.INVISIBLE);
        this.legendView = rootView.findViewById(R.id.from_cl);
        this.minLabel = (TextView) rootView.findViewById(R.id.frame);
        this.maxLabel = (TextView) rootView.findViewById(R.id.fromStation);
        this.tradePriceButton = (ImageButton) rootView.findViewById(R.id.layAll);
        this.tradeCountButton = (ImageButton) rootView.findViewById(R.id.register);
        if (ThemeHelper.isNight()) {
            this.tradeCountButton.setImageResource(R.drawable.ic_heat_count);
            this.tradePriceButton.setImageResource(R.drawable.ic_heat_price_night);
        } else {
            this.tradeCountButton.setImageResource(R.drawable.ic_heat_count);
            this.tradePriceButton.setImageResource(R.drawable.ic_heat_price);
        }
        // Count toggle; the price toggle below follows the same steps with heatMode 1.
        this.tradeCountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DetailMapFragment.this.clearSelection();
                // Tapping the count button while counts are already the mode turns the heat map
                // off. heatMode starts at -1, so the first tap on this button loads counts.
                if (DetailMapFragment.this.heatMode.intValue() != 0) {
                    if (ThemeHelper.isNight()) {
                        DetailMapFragment.this.tradeCountButton.setImageResource(R.drawable.ic_heat_count_selected);
                        DetailMapFragment.this.tradePriceButton.setImageResource(R.drawable.ic_heat_price_night);
                    } else {
                        DetailMapFragment.this.tradeCountButton.setImageResource(R.drawable.ic_heat_count_selected);
                        DetailMapFragment.this.tradePriceButton.setImageResource(R.drawable.ic_heat_price);
                    }
                    // Clearing drops label markers and any old heat map; the property marker is
                    // added back only once its position is known.
                    DetailMapFragment.this.baiduMap.clear();
                    if (DetailMapFragment.this.centerPoint != null) {
                        DetailMapFragment.this.addCenterMarker();
                    }
                    // heatMode has to be set before loadHeatTrade, because it picks the endpoint
                    // there and later the legend format in buildWeightedPoints.
                    DetailMapFragment.this.reloadOnMove = Boolean.valueOf(true);
                    DetailMapFragment.this.heatMode = Integer.valueOf(0);
                    DetailMapFragment.this.loadHeatTrade(DetailMapFragment.this.baiduMap.getMapStatus().bound);
                    return;
                }
                // Second tap on the active mode: clear the map and go back to the plain property
                // view.
                DetailMapFragment.this.baiduMap.clear();
                DetailMapFragment.this.resetMap();
            }
        });
        // A first tap loads prices, a second tap turns the heat map off, and a tap while counts
        // are shown switches straight to prices.
        this.tradePriceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DetailMapFragment.this.clearSelection();
                if (DetailMapFragment.this.heatMode.intValue() != 1) {
                    if (ThemeHelper.isNight()) {
                        DetailMapFragment.this.tradeCountButton.setImageResource(R.drawable.ic_heat_count);
                        DetailMapFragment.this.tradePriceButton.setImageResource(R.drawable.ic_heat_price_selected_night);
                    } else {
                        DetailMapFragment.this.tradeCountButton.setImageResource(R.drawable.ic_heat_count);
                        DetailMapFragment.this.tradePriceButton.setImageResource(R.drawable.ic_heat_price_selected);
                    }
                    DetailMapFragment.this.baiduMap.clear();
                    if (DetailMapFragment.this.centerPoint != null) {
                        DetailMapFragment.this.addCenterMarker();
                    }
                    DetailMapFragment.this.reloadOnMove = Boolean.valueOf(true);
                    DetailMapFragment.this.heatMode = Integer.valueOf(1);
                    DetailMapFragment.this.loadHeatTrade(DetailMapFragment.this.baiduMap.getMapStatus().bound);
                    return;
                }
                DetailMapFragment.this.baiduMap.clear();
                DetailMapFragment.this.resetMap();
            }
        });
        // The MapView gets the saved-state bundle that was passed to onCreateView.
        this.mapView = (MapView) this.rootView.findViewById(R.id.bt_confirm);
        this.mapView.onCreate(getContext(), bundle);
        this.mapView.showZoomControls(false);
        this.baiduMap = this.mapView.getMap();
        this.baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        // A tap on the map closes any open info window.
        this.baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                DetailMapFragment.this.baiduMap.hideInfoWindow();
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
            }
        });
        this.baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Only the trade buttons set this flag, so panning or zooming refetches heat data
                // for the new visible bounds in heat mode and does nothing in marker mode.
                if (DetailMapFragment.this.reloadOnMove.booleanValue()) {
                    DetailMapFragment.this.loadHeatTrade(mapStatus.bound);
                }
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            }
        });
        // The first view is fitted to two fixed corner points; centerOnProperty later recenters on
        // the property at zoom 16.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(new LatLng(35.543317799d, 139.5864329833d));
        builder.include(new LatLng(35.9562039902d, 139.9308022338d));
        LatLngBounds build = builder.build();
        this.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(build));
        // Paired with onPageEnd in onDestroyView.
        MobclickAgent.onPageStart("Details_page_Around");
        return this.rootView;
    }

    /**
     * The null check covers a destroy that happens before onCreateView created the map.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.mapView != null) {
            this.mapView.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MobclickAgent.onPageEnd("Details_page_Around");
    }

    /**
     * Forwards pause to the MapView, which onCreateView assigns.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.mapView.onPause();
    }

    /**
     * Besides forwarding resume to the MapView, applies the property position if the hosting
     * activity now has its data.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.mapView.onResume();
        centerOnProperty();
    }
}
