/*
 * Shows a house's address, transport text and a map marker at its coordinates, all read from the
 * houseDetail field of the hosting HouseDetailActivity. onCreateView inflates the layout,
 * initializes the map SDK with the activity and then calls initViews. initViews binds the text
 * views, configures the map and finally calls showHouseLocation. The fragment must be hosted by a
 * HouseDetailActivity, because getActivity() is cast to that type. When houseDetail is null, the
 * texts and the map are left at their layout defaults.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.jalvedor.app.Sushi.Models.HouseDetail.Result;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.HouseDetailActivity;
import com.jalvedor.app.Sushi.Utils.BaseFragment;

public class SurroundInfoFragment extends BaseFragment {
    private MapView mapView;
    private BaiduMap baiduMap;

    private TextView tv_address;
    private TextView tv_traffic;

    /**
     * Adds a marker at the house's latitude and longitude and moves the camera there. It reads
     * baiduMap, so it must run after initViews has set that field.
     */
    private void showHouseLocation(){
        Result r = ((HouseDetailActivity)getActivity()).houseDetail;
        if (r != null){
            LatLng ll = new LatLng(r.getLatitude(),r.getLongitude());
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_anno_s3x);
            //描网点坐标上绘制图片覆盖物
            MarkerOptions option = new MarkerOptions()
                    .position(ll)
                    .icon(bitmap);

            //在地图上添加标记覆盖物
            baiduMap.addOverlay(option);
            // One status sets both the target and zoom level 13, so the marker is centred whatever
            // the map showed before.
            MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(
                    new MapStatus.Builder()
                            .target(ll)
                            .zoom(13.0f)
                            .build());
            //设置地图当前的状态
            baiduMap.setMapStatus(msu);
        }

    }

    private void initViews(View view){
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_traffic = (TextView) view.findViewById(R.id.tv_traffic);

        // This null check covers only the two texts. The map is still set up below, and
        // showHouseLocation checks for null again.
        if (((HouseDetailActivity)getActivity()).houseDetail != null){
            tv_address.setText(((HouseDetailActivity)getActivity()).houseDetail.getAddress());
            tv_traffic.setText(((HouseDetailActivity)getActivity()).houseDetail.getTransportation());
        }

        mapView = (MapView)view.findViewById(R.id.mapview);
        mapView = (MapView)view.findViewById(R.id.mapview);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();

        // Turns off overlooking gestures, so the user cannot change the map's viewing angle by
        // gesture.
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        showHouseLocation();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with a null parent, so the root's layout params are not resolved against a
        // container. The fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_surround_info,null);
        // Runs before initViews, which obtains the map from the MapView and adds the marker.
        SDKInitializer.initialize(getActivity());
        initViews(view);

        return view;
    }
}
