/*
 * Shows a Baidu map centred on one room and plots nearby facilities as markers, chosen through a
 * two-level category picker. onCreateView reads the room id, room type and coordinates from the
 * arguments, wires the horizontal category row and the four-column sub-category grid, starts
 * loadMapLabels and creates the map. The server's MapLabelSet is kept in labelSet; a category tap
 * builds sub-labels from its non-empty lists, and a sub-label tap stores selectedSubCategory and
 * calls showLabelMarkers. showLabelMarkers clears the map, adds one marker per facility, then
 * calls centerMap to zoom to the room and redraw its marker. The string keys "traffic",
 * "shopping", "public", "education", each sub key and each "<category>all" key must match across
 * loadMapLabels, the category listener, showLabelMarkers and isLabelInCategory.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.MapLabelData;
import com.jalvedor.app.Sushi.Models.MapLabelName;
import com.jalvedor.app.Sushi.Models.MapLabelSet;
import com.jalvedor.app.Sushi.Models.MapLabelsEducation;
import com.jalvedor.app.Sushi.Models.MapLabelsPublic;
import com.jalvedor.app.Sushi.Models.MapLabelsShopping;
import com.jalvedor.app.Sushi.Models.MapLabelsTraffic;
import com.jalvedor.app.Sushi.Utils.BaseFragment;
import com.jalvedor.app.Sushi.response.BaseXResponse;
import com.jalvedor.app.customview.dropdown.HorizontalRecyclerAdapter;
import com.jalvedor.app.customview.dropdown.MiddleRecyclerAdapter;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import api.HouseApi;

import rx.Observer;

import app.util.ApiClient;
import app.util.ToastUtil;
import app.util.AppUtils;

import rx.schedulers.Schedulers;

/**
 * The selection state lives in this fragment and is changed only by the two adapter listeners:
 * selectedCategory is set on each category tap, and selectedSubCategory is set on each sub-label
 * tap and kept across category switches.
 */
@SuppressLint({"AutoDispose", "NonConstantResourceId"})
public class SurroundMapFragment extends BaseFragment {

    View rootView;
    // Built from the argument coordinates in onCreateView and stays null when there are no
    // arguments; centerMap and addCenterMarker both position on it.
    LatLng center;
    // Sent to HouseApi.getMapLabels as the only request parameter; it stays null when the fragment
    // has no arguments.
    private String roomId;
    private MapView mapView;
    // Obtained from mapView.getMap() in onCreateView, so none of the methods that draw on the map
    // can run before onCreateView.
    private BaiduMap baiduMap;

    private RecyclerView labelList;
    private HorizontalRecyclerAdapter categoryAdapter;
    private RecyclerView subLabelList;
    private MiddleRecyclerAdapter subLabelAdapter;
    // Null until loadMapLabels receives a response, and null again if the response carries no
    // data. showLabelMarkers reads it without a check, which holds only because sub-labels can be
    // built, and so tapped, only when it is non-null.
    private MapLabelSet labelSet;
    private String selectedCategory; // 当前选中的大分类
    // Kept when the user switches category, so a later category tap can re-highlight it through
    // isLabelInCategory.
    private String selectedSubCategory; // 当前选中的子分类
    private final String emptyText = "";
    // bundle.getString in onCreateView can replace this with null; addCenterMarker compares with
    // "1".equals(roomType), so both null and empty fall through to the default icon.
    private String roomType = emptyText;
    private RelativeLayout mapContainer;
    private View placeholderView;
    // Lets the first category tap that finds no facilities stay silent; from the second empty
    // result on, the category listener shows a "no facility nearby" toast.
    private boolean firstLoad = true;

    public SurroundMapFragment() {
        // Required empty public constructor
    }

    // Called at the end of showLabelMarkers and on every onResume. Because showLabelMarkers clears
    // every overlay first, the room marker has to be drawn again here after the facility markers.
    private void centerMap() {
        // The placeholder covers the map until the view has been positioned on the room at least
        // once.
        placeholderView.setVisibility(View.INVISIBLE);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(center,16)); //设置地图缩放级别
        addCenterMarker();
    }



    // Fetches the facility data for roomId on the io scheduler and handles the result on the
    // Android main thread, so onNext and onError may touch views and adapters directly.
    private void loadMapLabels() {
        ApiClient.createService(HouseApi.class)
                .getMapLabels(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseXResponse<MapLabelSet>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // getString and getContext need an attached fragment; a failure that
                        // arrives after detach is dropped without a message.
                        if (isAdded()) {
                            AppUtils.showToast(getContext(), getString(R.string.map_surround_load_failed));
                        }
                    }

                    @Override
                    public void onNext(BaseXResponse<MapLabelSet> response) {
                        // getString needs the fragment attached, so a result that arrives after
                        // detach is dropped.
                        if (!isAdded()) return;
                        // Stays empty when the response has no data, so the category row is then
                        // cleared instead of showing tabs that would lead nowhere.
                        ArrayList<MapLabelName> categories = new ArrayList<>();
                        // The four categories are added in a fixed order (traffic 0, shopping 1,
                        // public 2, education 3); selectCategoryIndex selects by these positions,
                        // so reordering here changes what it picks.
                        if(response.getData() != null){
                            MapLabelName nameTraffic = new MapLabelName();
                            // The nameLabel is the key that comes back as the category listener's
                            // label and becomes selectedCategory; nameShow is only the displayed
                            // text.
                            nameTraffic.setNameLabel("traffic");
                            nameTraffic.setNameShow(getString(R.string.label_transportation));
                            MapLabelName nameShopping = new MapLabelName();
                            nameShopping.setNameLabel("shopping");
                            nameShopping.setNameShow(getString(R.string.map_label_shopping));
                            MapLabelName namePublic = new MapLabelName();
                            namePublic.setNameLabel("public");
                            namePublic.setNameShow(getString(R.string.label_public_facilities));
                            MapLabelName nameEducation = new MapLabelName();
                            nameEducation.setNameLabel("education");
                            nameEducation.setNameShow(getString(R.string.map_label_education));
                            categories.add(nameTraffic);
                            categories.add(nameShopping);
                            categories.add(namePublic);
                            categories.add(nameEducation);
                        }
                        // Assigned even when null, so a failed or empty load leaves every later
                        // category tap in the no-data branch.
                        labelSet = response.getData();
                        // Fed to the adapter after labelSet is stored, so any category tap that
                        // follows already sees the new data.
                        categoryAdapter.setData(categories);
                        categoryAdapter.notifyDataSetChanged();
                    }
                });
    }

    // Picks the room icon from roomType: "1" gives ic_map_electric, "2" ic_map_electric_selected,
    // "3" ic_map_room_type3, and any other value, null included, keeps ic_map_check_normal.
    private void addCenterMarker() {
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_check_normal);
        if("1".equals(roomType)) {
            bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_electric);
        }else if("2".equals(roomType)) {
            bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_electric_selected);
        }else if("3".equals(roomType)){
            bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_room_type3);
        }
        MarkerOptions option = new MarkerOptions()
                .position(center)
                .icon(bitmap);
        // The overlay reference is not kept; the next baiduMap.clear() in showLabelMarkers removes
        // it, and centerMap draws it again.
        baiduMap.addOverlay(option);
    }

    // Collects the MapLabelData items for the current category and sub-category, turns each into a
    // marker with an icon chosen by its own uniqueLabel, replaces all map overlays with them,
    // installs the marker tap handler and recentres on the room.
    private void showLabelMarkers() {
        // Both parts of the selection are needed; returning here leaves whatever is on the map
        // untouched.
        if (TextUtils.isEmpty(selectedCategory) || TextUtils.isEmpty(selectedSubCategory)) return;

        ArrayList<MapLabelData> markers = new ArrayList<>();
        // A category that matches no case adds nothing, so the empty-list check below returns
        // without touching the map.
        switch (selectedCategory) {
            case "traffic":
                MapLabelsTraffic traffic = labelSet.getTraffic();
                // A missing group returns before baiduMap.clear(), so markers from the previous
                // selection stay visible.
                if (null == traffic) return;
                switch (selectedSubCategory) {
                    case "station":
                        ArrayList<MapLabelData> station = traffic.getStation();
                        if(station!=null && station.size()>0){
                            markers.addAll(station);
                        }
                        break;

                    // The traffic group holds only the station list, so its "all" key collects the
                    // same items as "station".
                    case "trafficall":
                        ArrayList<MapLabelData> station_all = traffic.getStation();
                        if(station_all!=null && station_all.size()>0){
                            markers.addAll(station_all);
                        }
                        break;

                }
                break;

            case "public":
                // The getter is named get_public, unlike the other groups' getters.
                MapLabelsPublic public0 = labelSet.get_public();
                if (null == public0) return;
                switch (selectedSubCategory) {
                    case "library":
                        ArrayList<MapLabelData> library = public0.getLibrary();
                        if(library!=null && library.size()>0){
                            markers.addAll(library);
                        }
                        break;
                    case "hospital":
                        ArrayList<MapLabelData> hospital = public0.getHospital();
                        if(hospital!=null && hospital.size()>0){
                            markers.addAll(hospital);
                        }
                        break;
                    case "hall":
                        ArrayList<MapLabelData> hall = public0.getHall();
                        if(hall!=null && hall.size()>0){
                            markers.addAll(hall);
                        }
                        break;
                    case "bank":
                        ArrayList<MapLabelData> bank = public0.getBank();
                        if(bank!=null && bank.size()>0){
                            markers.addAll(bank);
                        }
                        break;
                    case "police":
                        ArrayList<MapLabelData> police = public0.getPolice();
                        if(police!=null && police.size()>0){
                            markers.addAll(police);
                        }
                        break;
                    // The "<category>all" key is the one the sub-label grid receives through
                    // setAllLabel in the category listener, here "public" + "all"; it merges the
                    // five lists in the order library, hospital, hall, bank, police.
                    case "publicall":
                        ArrayList<MapLabelData> libraryall = public0.getLibrary();
                        if(libraryall!=null && libraryall.size()>0){
                            markers.addAll(libraryall);
                        }
                        ArrayList<MapLabelData> hospitalall = public0.getHospital();
                        if(hospitalall!=null && hospitalall.size()>0){
                            markers.addAll(hospitalall);
                        }
                        ArrayList<MapLabelData> hallall = public0.getHall();
                        if(hallall!=null && hallall.size()>0){
                            markers.addAll(hallall);
                        }
                        ArrayList<MapLabelData> bankall = public0.getBank();
                        if(bankall!=null && bankall.size()>0){
                            markers.addAll(bankall);
                        }
                        ArrayList<MapLabelData> policeall = public0.getPolice();
                        if(policeall!=null && policeall.size()>0){
                            markers.addAll(policeall);
                        }
                        break;

                }
                break;

            case "shopping":
                MapLabelsShopping shopping = labelSet.getShopping();
                if (null == shopping) return;
                switch (selectedSubCategory) {
                    case "convenient":
                        ArrayList<MapLabelData> convenient = shopping.getConvenient();
                        if(convenient!=null && convenient.size()>0){
                            markers.addAll(convenient);
                        }
                        break;
                    case "super":
                        // The "super" key reads shopping.get_super(), the only shopping getter
                        // named with an underscore.
                        ArrayList<MapLabelData> supermarket = shopping.get_super();
                        if(supermarket!=null && supermarket.size()>0){
                            markers.addAll(supermarket);
                        }
                        break;
                    case "department":
                        ArrayList<MapLabelData> department = shopping.getDepartment();
                        if(department!=null && department.size()>0){
                            markers.addAll(department);
                        }
                        break;
                    case "electric":
                        ArrayList<MapLabelData> electric = shopping.getElectric();
                        if(electric!=null && electric.size()>0){
                            markers.addAll(electric);
                        }
                        break;
                    case "store":
                        ArrayList<MapLabelData> store = shopping.getStore();
                        if(store!=null && store.size()>0){
                            markers.addAll(store);
                        }
                        break;

                    // Merges all five shopping lists in the order convenient, super, department,
                    // electric, store.
                    case "shoppingall":
                        ArrayList<MapLabelData> convenientall = shopping.getConvenient();
                        if(convenientall!=null && convenientall.size()>0){
                            markers.addAll(convenientall);
                        }
                        ArrayList<MapLabelData> supermarketall = shopping.get_super();
                        if(supermarketall!=null && supermarketall.size()>0){
                            markers.addAll(supermarketall);
                        }
                        ArrayList<MapLabelData> departmentall = shopping.getDepartment();
                        if(departmentall!=null && departmentall.size()>0){
                            markers.addAll(departmentall);
                        }
                        ArrayList<MapLabelData> electricall = shopping.getElectric();
                        if(electricall!=null && electricall.size()>0){
                            markers.addAll(electricall);
                        }
                        ArrayList<MapLabelData> storeall = shopping.getStore();
                        if(storeall!=null && storeall.size()>0){
                            markers.addAll(storeall);
                        }
                        break;
                }
                break;

            case "education":
                MapLabelsEducation education = labelSet.getEducation();
                if (null == education) return;
                switch (selectedSubCategory) {
                    case "primary":
                        ArrayList<MapLabelData> primary = education.getPrimary();
                        if(primary!=null && primary.size()>0){
                            markers.addAll(primary);
                        }
                        break;
                    case "middle":
                        ArrayList<MapLabelData> middle = education.getMiddle();
                        if(middle!=null && middle.size()>0){
                            markers.addAll(middle);
                        }
                        break;
                    case "high":
                        ArrayList<MapLabelData> high = education.getHigh();
                        if(high!=null && high.size()>0){
                            markers.addAll(high);
                        }
                        break;
                    case "university":
                        ArrayList<MapLabelData> university = education.getUniversity();
                        if(university!=null && university.size()>0){
                            markers.addAll(university);
                        }
                        break;
                    case "kinder":
                        ArrayList<MapLabelData> kinder = education.getKinder();
                        if(kinder!=null && kinder.size()>0){
                            markers.addAll(kinder);
                        }
                        break;
                    // Merges all five education lists in the order primary, middle, high,
                    // university, kinder, while the single-key cases above handle one list each.
                    case "educationall":
                        ArrayList<MapLabelData> primary1 = education.getPrimary();
                        if(primary1!=null && primary1.size()>0){
                            markers.addAll(primary1);
                        }
                        ArrayList<MapLabelData> middle1 = education.getMiddle();
                        if(middle1!=null && middle1.size()>0){
                            markers.addAll(middle1);
                        }
                        ArrayList<MapLabelData> high1 = education.getHigh();
                        if(high1!=null && high1.size()>0){
                            markers.addAll(high1);
                        }
                        ArrayList<MapLabelData> university1 = education.getUniversity();
                        if(university1!=null && university1.size()>0){
                            markers.addAll(university1);
                        }
                        ArrayList<MapLabelData> kinder1 = education.getKinder();
                        if(kinder1!=null && kinder1.size()>0){
                            markers.addAll(kinder1);
                        }
                        break;
                }
                break;
        }

        // With nothing to draw the method returns before clear(), so the old markers stay and the
        // map is not recentred.
        if (markers.size() <= 0) return;
        List<OverlayOptions> options = new ArrayList<>();
        for (MapLabelData marker : markers) {
            // The police icon is the starting value, so an item whose uniqueLabel matches none of
            // the cases below is drawn with it.
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_label_police); //警视厅
            // The icon follows each item's own uniqueLabel, not selectedSubCategory, so an "all"
            // selection shows each facility kind with its own icon.
            switch (marker.getUniqueLabel()){
                case "station":
                    bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_label_station); //火车站
                    break;
                case "convenient":
                    bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_label_convenient); //便利店
                    break;
                case "super":
                    bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_label_super); //超市
                    break;
                case "department":
                    bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_label_department); //百貨
                    break;
                case "electric":
                    bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_label_electric); //家电
                    break;
                case "store":
                    bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_label_store); //商業商店
                    break;
                case "library":
                    bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_label_library); //图书馆
                    break;
                case "hall":
                    bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_label_hall); //公民馆
                    break;
                case "hospital":
                    bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_label_hospital); //病院
                    break;
                case "bank":
                    bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_label_bank); //银行
                    break;
                case "police":
                    bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_label_police); //警视厅
                    break;
                case "kinder":
                    bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_label_kinder); //幼儿园
                    break;
                case "primary":
                    bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_label_primary); //小学
                    break;
                case "middle":
                    bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_label_middle); //中学
                    break;
                case "high":
                    bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_label_high); //高中
                    break;
                case "university":
                    bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_label_university); //大学
                    break;
            }
            Bundle bundle = new Bundle();

            // The item is stored as a Parcelable under the same key that buildInfoWindow passes to
            // getParcelable; the two keys must stay identical for the info window to find its
            // data.
            bundle.putParcelable("", marker); //将标签数据放入 bundle 中

            // Every facility marker gets the item id as its title, and the tap handler below
            // relies on that title to tell facility markers from the untitled room marker.
            MarkerOptions option = new MarkerOptions()
                    .position(new LatLng(marker.getLat(), marker.getLng()))
                    .extraInfo(bundle)
                    .title(marker.getItemId()) // 用marker的id当作提示文本
                    .icon(bitmap);
            options.add(option);
        }
        // Removes all overlays, the room marker included; centerMap at the end of this method puts
        // the room marker back.
        baiduMap.clear();
        baiduMap.addOverlays(options);

        // Each call installs a new listener in place of the previous one, and the handler reads
        // its data only from the tapped marker.
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The room marker from addCenterMarker has no title, so tapping it is consumed
                // here without opening an info window.
                if (TextUtils.isEmpty(marker.getTitle())) return true;

                // Only one info window is shown at a time, so the previous one is hidden before
                // the new one is built.
                baiduMap.hideInfoWindow();
                LatLng ll = marker.getPosition(); // 获取marker的位置

                // 使用自定义 InfoWindow
                InfoWindow infoWindow = new InfoWindow(buildInfoWindow(marker), ll, -77);
                // The window is anchored at the tapped marker's position; it is built with a fixed
                // vertical offset passed to the InfoWindow constructor.
                baiduMap.showInfoWindow(infoWindow);

                // Returning true marks the tap as handled by this listener.
                return true;
            }
        });

        // 重新居中地图并添加中心点 Marker
        centerMap();
    }

    // Tells whether a sub-category key belongs to a top-level category, including that category's
    // "all" key. For example ("bank", "public") returns true, ("bank", "shopping") returns false,
    // and an unknown key returns false for every category.
    private boolean isLabelInCategory(String id, String category) {
        switch (id) {
            case "trafficall":
            case "station":
                if ("traffic".equals(category)) return true;
                break;
            case "convenient":
            case "super":
            case "department":
            case "electric":
            case "store":
            case "shoppingall":
                if ("shopping".equals(category)) return true;
                break;
            case "primary":
            case "middle":
            case "high":
            case "university":
            case "kinder":
            case "educationall":
                if ("education".equals(category)) return true;
                break;
            case "library":
            case "hall":
            case "hospital":
            case "bank":
            case "police":
            case "publicall":
                if ("public".equals(category)) return true;
                break;
        }
        return false;
    }

    // Inflates item_booking_times and fills it from the MapLabelData stored in the marker's extra
    // info; with no extra info or no stored item, the layout is returned with its default texts.
    private View buildInfoWindow(Marker marker) {
        // 使用 LayoutInflater 动态生成 InfoWindow 布局
        ViewGroup tipsView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.item_booking_times, null);

        // 获取布局中的控件（标题和距离时间）
        TextView tvTitle = tipsView.findViewById(R.id.tv_title);
        // Holds the one-line summary of type, distance and walking time built below.
        TextView tvDistance = tipsView.findViewById(R.id.tv_distance);

        Bundle extraInfo = marker.getExtraInfo();
        if (null != extraInfo) {
            // 获取存储的数据
            MapLabelData myData = extraInfo.getParcelable("");
            // getParcelable returns null when nothing was stored under the key, so the texts are
            // only set for markers built by showLabelMarkers.
            if (null != myData) {
                tvTitle.setText(myData.getName());
                // For example type "Bank", distance 350 and walk 5 give "Bank | 350" followed by
                // the metres text, then 5 and the minutes text; the unit words come from string
                // resources.
                String km = myData.getType() + " | "+myData.getDistance() + getString(R.string.map_distance_meters_walk)+ myData.getWalk() + getString(R.string.map_walk_minutes);
                tvDistance.setText(km);
            }
        }

        return tipsView;
    }

    // Lets a caller receive the map image from getMapViewBitmap without depending on the Baidu
    // snapshot callback type.
    public interface SnapshotCallback {
        void onBitmapCaptured(Bitmap bitmap);
    }

    // Asks the map for a snapshot of the rectangle from (0, 0) to the map view's current width and
    // height; the bitmap arrives later through the SDK callback and is passed on, and a null
    // callback just drops it. mapView must still exist, so this works only between onCreateView
    // and onDestroyView.
    public void getMapViewBitmap(SnapshotCallback callback) {
        baiduMap.snapshotScope(new Rect(0, 0, mapView.getWidth(), mapView.getHeight()), new BaiduMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                if (callback != null) {
                    callback.onBitmapCaptured(bitmap);
                }
            }
        });
    }

    // Builds every view and adapter, starts the label request, then creates the map.
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.fragment_surround_map, container, false);
        // Records an analytics event for opening the surroundings tab of the details page.
        MobclickAgent.onEvent(getActivity(), "Details_page", "Details_page_Around");
        // 获取传递过来的参数
        Bundle bundle = getArguments();
        // Without arguments roomId and center stay null.
        if (null != bundle) {
            roomId = bundle.getString("room_id");
            // Overwrites the empty default, and may set null when the key is missing.
            roomType = bundle.getString("ROOM_TYPE");
            // Bundle.getDouble returns 0.0 for a missing key, so a missing coordinate is used as
            // 0.0 rather than failing.
            double Latitude = bundle.getDouble("Latitude");
            double Longitude = bundle.getDouble("Longitude");
            center = new LatLng(Latitude,Longitude); //设置初始化中心点为   lat,lng
        }

        mapContainer = rootView.findViewById(R.id.mapContainer);

        // The top-level categories scroll horizontally in one row.
        labelList = rootView.findViewById(R.id.categoryList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL); // 横向滚动
        labelList.setLayoutManager(layoutManager);
        labelList.setNestedScrollingEnabled(false); // 禁止嵌套滚动

        // Starts with no data; loadMapLabels supplies the four categories once the response
        // arrives.
        categoryAdapter = new HorizontalRecyclerAdapter(getActivity(), null);
        // onLabelClick builds the sub-label list for the tapped category; onLabelCancel hides the
        // grid.
        categoryAdapter.setOnLabelClickListener(new HorizontalRecyclerAdapter.SelectionListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onLabelClick(String label) {
                // 点击了一级分类
                selectedCategory = label;
                ArrayList<MapLabelName> subLabels = new ArrayList<>();

                // When labelSet is null, subLabels stays empty and the no-data branch below runs.
                if (null != labelSet) {
                    switch (label) {
                        case "traffic":
                            MapLabelsTraffic traffic = labelSet.getTraffic();
                            if (traffic != null) {
                                ArrayList<MapLabelData> station = traffic.getStation();
                                if(station!=null && station.size()>0){
                                    MapLabelName name = new MapLabelName();
                                    // A sub-label shows the type text of the first item in its
                                    // list, while its key is the fixed string used in the switches
                                    // of showLabelMarkers; an empty list gives no sub-label.
                                    name.setNameShow(station.get(0).getType());
                                    name.setNameLabel("station");
                                    subLabels.add(name);
                                }
                            }
                            break;

                        case "shopping":
                            MapLabelsShopping shopping = labelSet.getShopping();
                            if (shopping != null) {
                                ArrayList<MapLabelData> convenient = shopping.getConvenient();
                                if(convenient!=null && convenient.size()>0){
                                    MapLabelName name = new MapLabelName();
                                    name.setNameShow(convenient.get(0).getType());
                                    name.setNameLabel("convenient");
                                    subLabels.add(name);
                                }
                                ArrayList<MapLabelData> supermarket = shopping.get_super();
                                if(supermarket!=null && supermarket.size()>0){
                                    MapLabelName name = new MapLabelName();
                                    name.setNameShow(supermarket.get(0).getType());
                                    name.setNameLabel("super");
                                    subLabels.add(name);
                                }
                                ArrayList<MapLabelData> department = shopping.getDepartment();
                                if(department!=null && department.size()>0){
                                    MapLabelName name = new MapLabelName();
                                    name.setNameShow(department.get(0).getType());
                                    name.setNameLabel("department");
                                    subLabels.add(name);
                                }
                                ArrayList<MapLabelData> electric = shopping.getElectric();
                                if(electric!=null && electric.size()>0){
                                    MapLabelName name = new MapLabelName();
                                    name.setNameShow(electric.get(0).getType());
                                    name.setNameLabel("electric");
                                    subLabels.add(name);
                                }
                                ArrayList<MapLabelData> store = shopping.getStore();
                                if(store!=null && store.size()>0){
                                    MapLabelName name = new MapLabelName();
                                    name.setNameShow(store.get(0).getType());
                                    name.setNameLabel("store");
                                    subLabels.add(name);
                                }
                            }
                            break;

                        case "public":
                            MapLabelsPublic public0 = labelSet.get_public();
                            if (public0 != null) {
                                ArrayList<MapLabelData> library = public0.getLibrary();
                                if(library!=null && library.size()>0){
                                    MapLabelName name = new MapLabelName();
                                    name.setNameShow(library.get(0).getType());
                                    name.setNameLabel("library");
                                    subLabels.add(name);
                                }
                                ArrayList<MapLabelData> hospital = public0.getHospital();
                                if(hospital!=null && hospital.size()>0){
                                    MapLabelName name = new MapLabelName();
                                    name.setNameShow(hospital.get(0).getType());
                                    name.setNameLabel("hospital");
                                    subLabels.add(name);
                                }
                                ArrayList<MapLabelData> hall = public0.getHall();
                                if(hall!=null && hall.size()>0){
                                    MapLabelName name = new MapLabelName();
                                    name.setNameShow(hall.get(0).getType());
                                    name.setNameLabel("hall");
                                    subLabels.add(name);
                                }
                                ArrayList<MapLabelData> bank = public0.getBank();
                                if(bank!=null && bank.size()>0){
                                    MapLabelName name = new MapLabelName();
                                    name.setNameShow(bank.get(0).getType());
                                    name.setNameLabel("bank");
                                    subLabels.add(name);
                                }
                                ArrayList<MapLabelData> police = public0.getPolice();
                                if(police!=null && police.size()>0){
                                    MapLabelName name = new MapLabelName();
                                    name.setNameShow(police.get(0).getType());
                                    name.setNameLabel("police");
                                    subLabels.add(name);
                                }
                            }
                            break;

                        case "education":
                            MapLabelsEducation education = labelSet.getEducation();
                            if (education != null) {
                                ArrayList<MapLabelData> primary = education.getPrimary();
                                if(primary!=null && primary.size()>0){
                                    MapLabelName name = new MapLabelName();
                                    name.setNameShow(primary.get(0).getType());
                                    name.setNameLabel("primary");
                                    subLabels.add(name);
                                }
                                ArrayList<MapLabelData> middle = education.getMiddle();
                                if(middle!=null && middle.size()>0){
                                    MapLabelName name = new MapLabelName();
                                    name.setNameShow(middle.get(0).getType());
                                    name.setNameLabel("middle");
                                    subLabels.add(name);
                                }
                                ArrayList<MapLabelData> high = education.getHigh();
                                if(high!=null && high.size()>0){
                                    MapLabelName name = new MapLabelName();
                                    name.setNameShow(high.get(0).getType());
                                    name.setNameLabel("high");
                                    subLabels.add(name);
                                }
                                ArrayList<MapLabelData> university = education.getUniversity();
                                if(university!=null && university.size()>0){
                                    MapLabelName name = new MapLabelName();
                                    name.setNameShow(university.get(0).getType());
                                    name.setNameLabel("university");
                                    subLabels.add(name);
                                }
                                ArrayList<MapLabelData> kinder = education.getKinder();
                                if(kinder!=null && kinder.size()>0){
                                    MapLabelName name = new MapLabelName();
                                    name.setNameShow(kinder.get(0).getType());
                                    name.setNameLabel("kinder");
                                    subLabels.add(name);
                                }
                            }
                            break;
                    }
                }

                // An empty result never opens the grid: the first time it is silent because of
                // firstLoad, each later time it shows a toast, and the category row's selection is
                // cleared and marked as having no data.
                if (subLabels.size() <= 0) {
                    if(firstLoad) {
                        firstLoad = false;
                    }else{
                        ToastUtil.showToast(getActivity(),getString(R.string.map_no_facility_nearby), Gravity.CENTER);
                    }
                    categoryAdapter.resetSelection();
                    categoryAdapter.setNoData(true);
                    categoryAdapter.notifyDataSetChanged();
                    return;
                }

                // Clears a no-data mark left by an earlier empty category.
                categoryAdapter.setNoData(false);
                categoryAdapter.notifyDataSetChanged();

                // 加载二级分类
                subLabelList.setVisibility(View.VISIBLE);
                // Gives the grid its "all" key, such as "shopping" + "all" = "shoppingall", which
                // showLabelMarkers handles by merging every list in the category.
                subLabelAdapter.setAllLabel(selectedCategory+"all"); // 判断 显示全部二级分类文字
                subLabelAdapter.setData(subLabels);
                // Clears the grid's highlight first, so a sub-category from another category is
                // never left highlighted.
                subLabelAdapter.resetSelection(); // 二级分类设置为未选中

                // 如果当前选中的子分类属于新一级分类，则恢复其选中状态
                if (!TextUtils.isEmpty(selectedSubCategory)) {
                    // For example, with selectedSubCategory "bank", reopening "public" highlights
                    // bank again, while opening "shopping" leaves the grid unhighlighted.
                    if (isLabelInCategory(selectedSubCategory, selectedCategory)) {
                        subLabelAdapter.setSelectedLabel(selectedSubCategory);
                    }
                }
                subLabelAdapter.notifyDataSetChanged();
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onLabelCancel(String label, boolean noData) {
                categoryAdapter.notifyDataSetChanged();
                subLabelList.setVisibility(View.GONE);
                if(noData){
                    ToastUtil.showToast(getActivity(),getString(R.string.map_no_facility_nearby), Gravity.CENTER);
                }
            }
        });
        labelList.setAdapter(categoryAdapter);

        subLabelList = rootView.findViewById(R.id.subCategoryList);
        // Sub-categories are laid out four per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        subLabelList.setLayoutManager(gridLayoutManager);
        subLabelList.setNestedScrollingEnabled(false); // 显式禁用嵌套滚动

        subLabelAdapter = new MiddleRecyclerAdapter(getActivity(), null);
        // A sub-label tap commits the selection: it stores the key, closes the grid, clears the
        // category highlight and redraws the markers.
        subLabelAdapter.setOnLabelClickListener(new MiddleRecyclerAdapter.SelectionListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onLabelClick(String label) {
                // 点击了二级分类
                selectedSubCategory = label;

                subLabelAdapter.notifyDataSetChanged();
                // The grid closes once a choice is made; the next category tap opens it again.
                subLabelList.setVisibility(View.GONE); // 点击二级分类 隐藏数据

                categoryAdapter.resetSelection(); //点击二级分类 一级分类取消选中
                categoryAdapter.notifyDataSetChanged();

                // Runs with selectedCategory still holding the last tapped category, which is why
                // that field is not cleared along with the row's highlight.
                showLabelMarkers();
            }
        });
        subLabelList.setAdapter(subLabelAdapter);
        // Both adapters exist by now, so the response handler can fill categoryAdapter whenever it
        // arrives.
        loadMapLabels();

        // Stays visible until centerMap first positions the map.
        placeholderView = rootView.findViewById(R.id.map_placeholder);

        // The MapView must receive onCreate, onResume, onPause and onDestroy from this fragment's
        // lifecycle methods below.
        mapView = rootView.findViewById(R.id.mapView);
        // 关键1：创建地图实例
        mapView.onCreate(getContext(), savedInstanceState);

        // Zoom buttons are hidden; pinch zoom is not turned off here.
        mapView.showZoomControls(false); // 禁用放大缩小按钮
        // 关键2：获取 BaiduMap 对象
        baiduMap = mapView.getMap();

        // Disables the tilt gesture so the map stays flat.
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false); // 禁用 3D 手势

        // 添加地图点击事件监听器
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            // Tapping the map outside any marker closes the open info window.
            @Override
            public void onMapClick(LatLng latLng) {
                // 点击地图时隐藏 InfoWindow
                baiduMap.hideInfoWindow();
            }

            // Taps on the map's own points of interest are ignored.
            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
            }
        });

        // 监听地图状态变化
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            // All four map-status callbacks are empty, so moving or zooming the map triggers
            // nothing.
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
            }
        });

        // 创建地图显示范围
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

        // 设置地图边界范围（东京区域）
        boundsBuilder.include(new LatLng(35.543317799, 139.5864329833)); // 西南角
        // The two corners define the rectangle the map first fits itself to.
        boundsBuilder.include(new LatLng(35.9562039902, 139.9308022338)); // 东北角

        // 应用视角范围到地图
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(boundsBuilder.build());
        // This fitted view lasts only until onResume, which runs after onCreateView and calls
        // centerMap to zoom to the room at level 16.
        baiduMap.setMapStatus(mapStatusUpdate);

        // Page-time tracking starts here and ends with onPageEnd in onDestroyView.
        MobclickAgent.onPageStart("Details_page_Around");

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Forwards destruction to the map only if onDestroyView has not already done so and
        // cleared mapView.
        super.onDestroy();
        // The null check covers a fragment destroyed before onCreateView assigned mapView, or
        // after onDestroyView already destroyed it.
        if(mapView!=null){
            mapView.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroys the map with the view and sets mapView to null, so the later onDestroy does not
        // destroy it a second time.
        if(mapView!=null){
            mapView.onDestroy();
            mapView = null;
        }

        // Closes the page-time tracking started at the end of onCreateView.
        MobclickAgent.onPageEnd("Details_page_Around");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes the pause on to the map view, which must exist at this point.
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view is resumed before centerMap draws on it.
        mapView.onResume();
        // Each resume recentres on the room and adds another room marker through addCenterMarker.
        centerMap();
    }

    // Maps an outside index to a position in the category row: 0 selects position 1 (shopping), 1
    // selects 3 (education), 2 selects 2 (public) and 3 selects 0 (traffic), following the order
    // loadMapLabels adds them; any other index does nothing.
    public void selectCategoryIndex(int index) {
        // categoryAdapter is created in onCreateView, so calls made before then return here.
        if(null == categoryAdapter) return;

        if(0 == index){
            // The sub-category highlight is cleared along with each category change, so the grid
            // shows no stale choice.
            categoryAdapter.select(1);
            subLabelAdapter.resetSelection();
        }else if(1 == index){
            categoryAdapter.select(3);
            subLabelAdapter.resetSelection();
        }else if(2 == index){
            categoryAdapter.select(2);
            subLabelAdapter.resetSelection();
        }else if(3 == index){
            categoryAdapter.select(0);
            subLabelAdapter.resetSelection();
        }
    }

}
