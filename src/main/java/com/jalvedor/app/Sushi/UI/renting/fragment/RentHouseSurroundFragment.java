/*
 * Shows the rental's address and transport notes above a map centred on its position, with a
 * single marker. onCreateView initializes the map SDK, and then initViews fills the text,
 * configures the MapView and calls showHouseLocation to place the marker and set the camera. The
 * lifecycle overrides pass resume, pause and destroy on to the MapView, and they rely on mapView
 * having been assigned in onCreateView.
 */
package com.jalvedor.app.Sushi.UI.renting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.renting.activity.RentHouseDetailActivity;
import com.jalvedor.app.Sushi.UI.renting.model.RentHouseDetailResult;
import com.jalvedor.app.Sushi.Utils.BaseFragment;

public class RentHouseSurroundFragment extends BaseFragment {
    private TextView addressText;
    private TextView trafficText;
    private MapView mapView;
    private BaiduMap baiduMap;

    /**
     * The text fields and the map all read the same detailResult from the host activity. The host
     * is cast directly, so this fragment must be hosted by RentHouseDetailActivity.
     */
    private void initViews(View view) {
        addressText = (TextView) view.findViewById(R.id.txt_address);
        trafficText = (TextView) view.findViewById(R.id.txt_traffic);
        if (((RentHouseDetailActivity) getActivity()).detailResult != null) {
            addressText.setText(((RentHouseDetailActivity) getActivity()).detailResult.getAddress());
            trafficText.setText(((RentHouseDetailActivity) getActivity()).detailResult.getTraffic());
        }
        mapView = (MapView) view.findViewById(R.id.mapView_property);
        mapView = (MapView) view.findViewById(R.id.mapView_property);
        // Zoom buttons are hidden and the overlook (tilt) gesture is disabled, so the map stays
        // flat.
        mapView.showZoomControls(false);

        baiduMap= mapView.getMap();
        UiSettings mUiSettings = baiduMap.getUiSettings();
        mUiSettings.setOverlookingGesturesEnabled(false);
        showHouseLocation();
    }

    /**
     * Adds a marker at the house and sets the camera there at zoom level 13 with one setMapStatus
     * call. With no result, nothing is added and the map keeps its default state.
     */
    private void showHouseLocation() {
        RentHouseDetailResult result = ((RentHouseDetailActivity) getActivity()).detailResult;
        if (result != null) {
            // The location array holds longitude first, so index 1 is passed as latitude and index
            // 0 as longitude. For [139.7, 35.6] the marker lands at latitude 35.6, longitude
            // 139.7, and the array must hold at least two entries.
            LatLng latLng = new LatLng(result.getLocation()[1], result.getLocation()[0]);
            //构建Marker图标
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.ic_maps_and_flags);
//构建MarkerOption，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions()
                    .position(latLng)
                    .icon(bitmap);
//在地图上添加Marker，并显示
            baiduMap.addOverlay(option);
            //定义地图状态
            MapStatus mMapStatus = new MapStatus.Builder()
                    .target(latLng)
                    .zoom(13)
                    .build();
//定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
//改变地图状态
            baiduMap.setMapStatus(mMapStatusUpdate);

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The SDK is initialized with the activity context before initViews obtains the map and
        // its settings.
        View view = inflater.inflate(R.layout.activity_rent_surround, null);
        ///初始化地图
        SDKInitializer.initialize(getActivity());
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView must be resumed and paused together with the fragment. Here it is paused
        // before super.onPause and destroyed before super.onDestroyView, while the view is still
        // attached.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The map is released together with the view. The next onCreateView builds a new MapView
        // and reassigns the field to it.
        mapView.onDestroy();
        super.onDestroyView();
    }
}
