/*
 * Shows for-sale mansions on a Baidu map and lets the user filter them, drill into wards, draw an
 * area and read price data for it. Map moves, the filter popups, the menu's initial city bounds,
 * the filter screen's return and location fixes lead to loadMansionMarkers. It queries the visible
 * box, or a tapped ward's box, and draws one marker per mansion with buy rooms; when none come
 * back or the request fails it falls back to loadWardClusters, whose ward markers zoom in and
 * reload on tap. A stroke on DrawingView, or the price-matrix button, turns screen points into a
 * polygon for loadPolygonMarkers and loadAreaAverage, whose 3×3 result fills the area panel. The
 * two heat buttons fetch trade or price heat data and build the layer on a worker thread, while
 * flags such as skipNextStatusChange, drawing, drawMode, priceGraphMode and boxCorner1/2 decide
 * which of these paths a finished map move or tap takes.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Gradient;
import com.baidu.mapapi.map.HeatMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.WeightedLatLng;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.jalvedor.app.Sushi.ARchitect.ArLocationListener;
import com.jalvedor.app.Sushi.ARchitect.ArchitectCamHost;
import com.jalvedor.app.Sushi.Adapters.CitySelectedAdapter;
import com.jalvedor.app.Sushi.Models.Condition;
import com.jalvedor.app.Sushi.Models.Detail;
import com.jalvedor.app.Sushi.Models.HeatTrade;
import com.jalvedor.app.Sushi.Models.MansionCoordinates;
import com.jalvedor.app.Sushi.Models.MansionCoordinatesWithWard;
import com.jalvedor.app.Sushi.Models.Matrix;
import com.jalvedor.app.Sushi.Models.MatrixInfo;
import com.jalvedor.app.Sushi.Models.WardList;
import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.RequestEntity.RequestCoordinates;
import com.jalvedor.app.Sushi.RequestEntity.RequestHeatTrade;
import com.jalvedor.app.Sushi.UI.Fragments.MapHouseSliderFragment;
import app.util.AppConstants;
import app.util.CurrencyFormatter;
import app.util.RetryWithDelay;
import app.util.ApiClient;
import app.util.AppUtils;
import markers.MarkerIconBuilder;
import com.jalvedor.app.Sushi.data.AppSession;
import api.HouseApi;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.utils.AutoUtils;

import rx.Observable;
import rx.Observer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements View.OnClickListener for the ten matrix cells wired in onCreate; showAreaAverage also
 * calls onClick directly, and every other click uses its own anonymous listener.
 */
public class MapActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MapActivity.class.getSimpleName();

        /**
         * Screen points that become the query polygon: the sampled move points of the user's
         * stroke in draw mode, or the four map corners when the price matrix is opened without
         * drawing. Only applyDrawnPolygon converts them to map coordinates, and it does so with
         * the projection current at call time.
         */
        private List<Point> drawnPoints;
        /**
         * True while DrawingView accepts a stroke. enterDrawMode sets it, and it is cleared once a
         * polygon with more than 3 points is accepted or draw mode is exited.
         */
        private boolean drawing;
        private Paint drawPaint;
        /**
         * Index read from the "area" extra. onCreateOptionsMenu fits the camera to a fixed pair of
         * corners for 0 to 7 and leaves it alone for any other value. Without extras, or without
         * that key, it stays 0.
         */
        private int areaIndex;
        /**
         * baiduMap is the controller taken from mapView; every overlay, camera change and
         * screen-to-map projection in this activity goes through it.
         */
        private MapView mapView;
        private BaiduMap baiduMap;

        private View loadingBar;
        private TextView totalMansionText;

        private LinearLayout rootView;

        /**
         * True between enterDrawMode and exitDrawMode. While set, a map tap toggles the area
         * panel, a finished map move that is not skipped exits draw mode, and a return from the
         * filter screen redraws the polygon instead of reloading box markers.
         */
        public Boolean drawMode;
        private ImageButton drawButton;
        ImageButton priceGraphButton;
        ImageButton marketHeatButton;
        ImageButton tradeHeatButton;
        ImageButton myLocationButton;
        /**
         * Full-size overlay added to rootView in onCreate; it stays GONE until enterDrawMode.
         */
        private DrawingView drawingView;
        private RelativeLayout areaAvgView;
        private TextView pricePerSquareMeter;
        private TextView rentalPerSquareMeter;
        private TextView pricePerSquareMeterRmb;
        private TextView rentalPerSquareMeterRmb;
        private TextView areaReturnRate;
        /**
         * Last matrix response; showMatrixDetail reads it and does nothing while it is null.
         */
        MatrixInfo matrixInfo;

        /**
         * Legend bar for the heat layer; buildHeatPoints fills its min and max labels and shows
         * it, clearHeatMap hides it.
         */
        private View heatInfoBar;
        private TextView heatBarFrom;
        private TextView heatBarTo;

        /**
         * Menu entry that opens MapListActivity. It starts disabled, is enabled once a response
         * adds a mansion marker, and loadWardClusters disables it again. While it is disabled, a
         * finished map move clears all overlays before reloading.
         */
        private MenuItem gotoListItem;

        /**
         * Latest mansion response, replaced by both loadMansionMarkers and loadPolygonMarkers;
         * showHouseSlider and the list menu item read it.
         */
        public MansionCoordinates mansionCoordinates;
        public MansionCoordinatesWithWard mansionCoordinatesWithWard;
        /**
         * Filter sent with every request. onResume takes it from AppSession, the price popup edits
         * its bounds in place, and the more-conditions popup replaces the object.
         */
        public Condition condition;

        /**
         * -1 when no heat layer is wanted, 0 for the trade button (tradeHeat endpoint, counts in
         * the legend) and 1 for the market button (priceHeat endpoint, currency in the legend).
         */
        private Integer heatMapType;
        /**
         * When true, map moves, ward taps and filter returns also refresh the heat layer, and
         * loadMansionMarkers stops clearing overlays before adding markers.
         */
        private Boolean showHeatLayer;
        private HeatTrade heatTrade;
        /**
         * Heat layer currently on the map; showHeatMap's handler swaps it and clearHeatMap removes
         * it.
         */
        private HeatMap heatMap;

        /**
         * Set in onDestroy so a heat map that a worker thread finishes afterwards is not added to
         * the map.
         */
        private boolean destroyed;
        /**
         * Counts presses of the map tutorial button: steps 0 to 2 switch to the next image, step 3
         * marks the tutorial done and hides it, and later presses match no case.
         */
        private Integer tutorialStep;

        /**
         * fadeInAnimation has a listener that shows the panel's dim background when it ends;
         * fadeOutAnimation has none.
         */
        Animation fadeInAnimation;
        Animation fadeOutAnimation;

        /**
         * Slider fragment instance; showHouseSlider makes a new one when none exists or the
         * current one is still added.
         */
        private MapHouseSliderFragment houseSliderFragment;

        private Integer totalBuyRoomCount;
        /**
         * Mansion marker currently shown with its highlighted icon, paired with the normal icon
         * that restoreSelectedMarker puts back on it.
         */
        private Marker selectedMarker;
        private BitmapDescriptor selectedMarkerIcon;

        /**
         * Box of the last tapped ward cluster, in map coordinates. While both corners are set,
         * loadMansionMarkers queries this box instead of the visible region, and map moves do not
         * start marker loads. Every marker response clears them, an error included.
         */
        private LatLng boxCorner1;
        private LatLng boxCorner2;

        /**
         * True after showHouseSlider commits the fragment and false after clearHouseSlider;
         * onKeyDown reads it so Back closes the slider first.
         */
        public boolean houseSliderShown;
        /**
         * [longitude, latitude] pairs last sent as a box or polygon. loadMansionMarkers overwrites
         * it with two box corners, and applyDrawnPolygon with the converted drawnPoints.
         */
        public List<List<Double>> polygonCoordinates;
        /**
         * The same points as LatLng objects, used for the polygon overlay; only applyDrawnPolygon
         * sets it.
         */
        List<LatLng> polygonPoints;
        /**
         * When true, the next applyDrawnPolygon keeps polygonCoordinates and polygonPoints as they
         * are instead of converting drawnPoints again; applyDrawnPolygon resets it to false on
         * every call. The price-matrix button sets it when opened in draw mode.
         */
        boolean pointsDirty;
        /**
         * True while the price matrix is open from its button; finished map moves then skip the
         * box marker reload. The close button, a tap on the panel, both heat buttons and the draw
         * button set it back to false.
         */
        boolean priceGraphMode;

        /**
         * Created on the first location press with permission granted, resumed on each later
         * press, and paused after every update and in onDestroy.
         */
        protected ArchitectCamHost.CameraPlugin locationTracker;
        protected LocationListener locationListener;
        /**
         * First fix since the last press of the location button; the press resets it to null so
         * only that fix moves the camera.
         */
        protected Location myLocation;

        /**
         * Set when the filter screen is opened so the next onResume reloads once with the
         * session's condition.
         */
        private boolean returningFromFilter;

        /**
         * Puts the stored normal icon back on the last selected mansion marker; does nothing if no
         * marker was ever selected.
         */
        private void restoreSelectedMarker() {
            if (selectedMarker != null)
                selectedMarker.setIcon(selectedMarkerIcon);
        }

        /**
         * When false, the next finished map move is ignored and the flag returns to true. The
         * ward-cluster tap sets it false before its zoom animation, and every loadMansionMarkers
         * callback (next, completed, error) sets it true.
         */
        private boolean skipNextStatusChange = true;

        /**
         * Wraps listener in a new ArLocationListener bound to this activity; the location button
         * calls it once and keeps the result in locationTracker.
         */
        public ArchitectCamHost.CameraPlugin createLocationTracker(LocationListener listener) {
            return new ArLocationListener(this, listener);
        }

        /**
         * Labels for the price popup. An entry's index is the selectedPosition the price dismiss
         * listener switches on, so the order must match its cases 0 to 7.
         */
        private String[] priceRanges = new String[]{"不限", "100万以下", "100-200万", "200-300万", "300-400万", "400-500万", "500-600万", "600万以上"};
        private int[] sizeRange = new int[]{0, -1};

        /**
         * [min, max] price in server units; {0, -1} is unbounded on both sides. It outlives the
         * price popup so the more-conditions popup can rebuild condition with it.
         */
        private int[] priceRange = new int[]{0, -1};

        /**
         * [min, max] floor area from the more-conditions popup; {0, -1} means unlimited, which is
         * also the test for graying the "more" label.
         */
        private int[] areaRange = new int[]{0, -1};
        /**
         * [min, max] building age; the limited choices run from 0 up to a bound, except the last,
         * which is {30, -1}.
         */
        private int[] ageRange = new int[]{0, -1};
        /**
         * Room counts to match; empty means any count. The last room button fills it with 4
         * through 8.
         */
        private List<Integer> roomTypes = new ArrayList<>();
        /**
         * Parallel lists filled once from the AreaList resource, each entry split on a comma into
         * code and name; a position in cityNames is the city adapter's selectedPosition.
         */
        ArrayList<String> cityNames = new ArrayList<>();
        ArrayList<String> cityCodes = new ArrayList<>();

        /**
         * The adapters and popups are built on first open and reused afterwards, so selections
         * persist between openings.
         */
        private CitySelectedAdapter cityAdapter;
        private CitySelectedAdapter priceAdapter;
        private TextView cityText;
        private TextView priceText;
        private TextView moreText;
        private PopupWindow cityPopup;
        private PopupWindow pricePopup;
        private PopupWindow morePopup;

        public void setPopupAlpha(float alpha) {
        }

        /**
         * Wires the three filter labels to their popups. An "areaName" extra becomes the initial
         * city label, which the city popup later matches to preselect its entry.
         */
        private void initFilterBar() {
            cityText = (TextView) findViewById(R.id.tv_city);
            if (getIntent().getStringExtra("areaName") != null) {
                cityText.setText(getIntent().getStringExtra("areaName"));
            }
            priceText = (TextView) findViewById(R.id.tv_price);
            moreText = (TextView) findViewById(R.id.tv_more);

            cityText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCityPopup();
                }
            });

            priceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPricePopup();
                }
            });

            moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreConditionPopup();
                }
            });
        }

        /**
         * Builds the city popup on first use and only toggles it later. Choices take effect in the
         * dismiss listener, so the ensure button, an outside tap and Back all apply the current
         * selection.
         */
        private void showCityPopup() {
            if (cityPopup != null) {
                if (cityPopup.isShowing()) {
                    cityPopup.dismiss();
                } else {
                    cityPopup.showAsDropDown(cityText, 0, 0, Gravity.TOP);
                    setPopupAlpha(0.2f);
                }
            } else {
                // Parsed only when the lists are empty, so repeated builds do not duplicate
                // entries; each entry must contain a comma or items[1] throws.
                if (cityNames.size() == 0) {
                    String[] areas = getResources().getStringArray(R.array.AreaList);
                    List<String> areaCodeNameList = new ArrayList<>(Arrays.asList(areas));
                    for (String area : areaCodeNameList) {
                        String[] items = area.split(",");
                        cityCodes.add(items[0]);
                        cityNames.add(items[1]);
                    }
                }
                // The same layout serves the price popup; its recycler shows a 4-column grid of
                // labels.
                View view = LayoutInflater.from(this).inflate(R.layout.pop_city_select1, null);
                AutoUtils.autoSize(view);
                RecyclerView cityRecycler = (RecyclerView) view.findViewById(R.id.recyclerView);
                TextView ensureText = (TextView) view.findViewById(R.id.tv_ensure);
                ensureText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cityPopup != null && cityPopup.isShowing()) {
                            cityPopup.dismiss();
                        }
                    }
                });
                cityRecycler.setLayoutManager(new GridLayoutManager(this, 4));
                cityAdapter = new CitySelectedAdapter(this, cityNames);
                // Preselects the entry equal to the current label; with no match the adapter keeps
                // its own default position.
                for (int i = 0; i < cityNames.size(); i++) {
                    if (cityNames.get(i).equals(cityText.getText())) {
                        cityAdapter.selectedPosition = i;
                    }
                }
                cityRecycler.setAdapter(cityAdapter);
                // Focusable and outside-touchable, so an outside tap or Back dismisses it and runs
                // the dismiss listener below.
                cityPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                cityPopup.setOutsideTouchable(true);
                cityPopup.setFocusable(true);
                cityPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Log.e(TAG, "cityPopupWindow   onDismiss: ");
                        setPopupAlpha(1f);
                        // Nothing changes unless the selection differs from the label, so closing
                        // without a new choice keeps the map and slider as they are.
                        if (!cityNames.get(cityAdapter.selectedPosition).equals(MapActivity.this.cityText.getText().toString())) {
                            MapActivity.this.cityText.setText(cityNames.get(cityAdapter.selectedPosition));
                            // Each known city adds two corners that the camera is fitted to, and
                            // logs its own analytics event.
                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                            switch (MapActivity.this.cityText.getText().toString()) {
                                case "东京":
                                    MobclickAgent.onEvent(MapActivity.this, "Map", "Filter_City_DongJing");
                                    builder.include(new LatLng(35.543317799, 139.5864329833));
                                    builder.include(new LatLng(35.9562039902, 139.9308022338));
                                    break;
                                case "京都":
                                    MobclickAgent.onEvent(MapActivity.this, "Map", "Filter_City_JingDu");
                                    builder.include(new LatLng(34.894209, 135.6539466));
                                    builder.include(new LatLng(35.084345, 135.8338339));
                                    break;
                                case "横滨":
                                    MobclickAgent.onEvent(MapActivity.this, "Map", "Filter_City_HengBin");
                                    builder.include(new LatLng(35.2184863964, 139.4154004782));
                                    builder.include(new LatLng(35.5924905222, 139.7260018162));
                                    break;
                                case "大阪":
                                    MobclickAgent.onEvent(MapActivity.this, "Map", "Filter_City_DaBan");
                                    builder.include(new LatLng(34.463621, 135.4130525));
                                    builder.include(new LatLng(34.7653883, 135.5868517));
                                    break;
                                case "神户":
                                    MobclickAgent.onEvent(MapActivity.this, "Map", "Filter_City_ShenHu");
                                    builder.include(new LatLng(34.6112128035, 135.1097962771));
                                    builder.include(new LatLng(34.7737379714, 135.2435959406));
                                    break;
                                case "名古屋":
                                    MobclickAgent.onEvent(MapActivity.this, "Map", "Filter_City_MingGuWu");
                                    builder.include(new LatLng(35.0512246, 136.8027462));
                                    builder.include(new LatLng(35.257918, 137.0424529));
                                    break;
                                case "北海道":
                                    MobclickAgent.onEvent(MapActivity.this, "Map", "Filter_City_BeiHaiDao");
                                    builder.include(new LatLng(42.9557989, 141.1615282));
                                    builder.include(new LatLng(43.1612999, 141.4907679));
                                    break;
                                case "福岡":
                                    MobclickAgent.onEvent(MapActivity.this, "Map", "Filter_City_FuGang");
                                    builder.include(new LatLng(33.525647337, 130.3523363006));
                                    builder.include(new LatLng(33.8741146, 130.442999873));
                                    break;
                                default:
                                    break;
                            }
                            // Markers are loaded 100 ms after the camera change so the bound read
                            // then is the fitted region, and the house slider is cleared as well.
                            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    loadMansionMarkers(baiduMap.getMapStatus().bound,null);
                                }
                            }, 100);
                            clearHouseSlider();
                        }
                    }
                });
                cityPopup.showAsDropDown(cityText, 0, 0, Gravity.TOP);
                setPopupAlpha(0.2f);
            }
        }

        /**
         * Same lazy build and toggle as the city popup, with priceRanges as items and also
         * anchored under the city label. Unlike the city popup, its dismiss listener applies the
         * selection and reloads markers on every dismissal, even when nothing changed.
         */
        private void showPricePopup() {
            if (pricePopup != null) {
                if (pricePopup.isShowing()) {
                    pricePopup.dismiss();
                } else {
                    pricePopup.showAsDropDown(cityText, 0, 0, Gravity.TOP);
                    setPopupAlpha(0.2f);

                }
            } else {

                View view = LayoutInflater.from(this).inflate(R.layout.pop_city_select1, null);
                AutoUtils.autoSize(view);
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
                TextView tv_ensure = (TextView) view.findViewById(R.id.tv_ensure);
                tv_ensure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pricePopup != null && pricePopup.isShowing()) {
                            pricePopup.dismiss();
                        }
                    }
                });
                recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
                priceAdapter = new CitySelectedAdapter(this, Arrays.asList(priceRanges));
                recyclerView.setAdapter(priceAdapter);
                pricePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                pricePopup.setOutsideTouchable(true);
                pricePopup.setFocusable(true);
                pricePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Log.e(TAG, "areaPopupWindow  onDismiss: ");
                        setPopupAlpha(1f);
                        // Label and color are updated for every choice, the unlimited one
                        // included.
                        priceText.setText(priceRanges[priceAdapter.selectedPosition]);
                        priceText.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));
                        // The index matches priceRanges, and a max of -1 means no upper bound.
                        // Bounds pass through CurrencyFormatter.toServerUnit; index 2, for example,
                        // sends toServerUnit(1000000) to toServerUnit(2000000).
                        switch (priceAdapter.selectedPosition) {
                            case 0:
                                priceRange[0] = 0;
                                priceRange[1] = -1;
                                MobclickAgent.onEvent(MapActivity.this, "Map", "Filter_Price_Unlimited");
                                break;
                            case 1:
                                priceRange[0] = 0;
                                priceRange[1] = CurrencyFormatter.toServerUnit(MapActivity.this, 1000000);
                                MobclickAgent.onEvent(MapActivity.this, "Map", "Filter_Price_100");
                                break;
                            case 2:
                                priceRange[0] = CurrencyFormatter.toServerUnit(MapActivity.this, 1000000);
                                priceRange[1] = CurrencyFormatter.toServerUnit(MapActivity.this, 2000000);
                                MobclickAgent.onEvent(MapActivity.this, "Map", "Filter_Price_100_200");
                                break;
                            case 3:
                                priceRange[0] = CurrencyFormatter.toServerUnit(MapActivity.this, 2000000);
                                priceRange[1] = CurrencyFormatter.toServerUnit(MapActivity.this, 3000000);
                                MobclickAgent.onEvent(MapActivity.this, "Map", "Filter_Price_200_300");
                                break;
                            case 4:
                                priceRange[0] = CurrencyFormatter.toServerUnit(MapActivity.this, 3000000);
                                priceRange[1] = CurrencyFormatter.toServerUnit(MapActivity.this, 4000000);
                                MobclickAgent.onEvent(MapActivity.this, "Map", "Filter_Price_300_400");
                                break;
                            case 5:
                                priceRange[0] = CurrencyFormatter.toServerUnit(MapActivity.this, 4000000);
                                priceRange[1] = CurrencyFormatter.toServerUnit(MapActivity.this, 5000000);
                                MobclickAgent.onEvent(MapActivity.this, "Map", "Filter_Price_400_500");
                                break;
                            case 6:
                                priceRange[0] = CurrencyFormatter.toServerUnit(MapActivity.this, 5000000);
                                priceRange[1] = CurrencyFormatter.toServerUnit(MapActivity.this, 6000000);
                                MobclickAgent.onEvent(MapActivity.this, "Map", "Filter_Price_500_600");
                                break;
                            case 7:
                                priceRange[0] = CurrencyFormatter.toServerUnit(MapActivity.this, 6000000);
                                priceRange[1] = -1;
                                MobclickAgent.onEvent(MapActivity.this, "Map", "Filter_Price_600");
                                break;
                            default:
                                break;
                        }
                        // condition is still null only if onResume's session lookup returned none.
                        // Only the two price bounds are set, so the object's other fields are left
                        // as they were.
                        if (condition == null)
                            condition = new Condition();
                        condition.setMinPrice(priceRange[0]);
                        condition.setMaxPrice(priceRange[1]);
                        // Queries the current visible bound without a ward.
                        loadMansionMarkers(baiduMap.getMapStatus().bound,null);
                    }
                });
                priceAdapter.notifyDataSetChanged();

                pricePopup.showAsDropDown(cityText, 0, 0, Gravity.TOP);
                setPopupAlpha(0.2f);

            }
        }

        /**
         * Lazily builds a popup with three single-choice groups: room type, area and age. Each tap
         * updates its list or array at once and recolors its group, and dismissal builds a new
         * condition from them and reloads markers.
         */
        private void showMoreConditionPopup() {
            if (morePopup != null) {
                if (morePopup.isShowing()) {
                    morePopup.dismiss();
                } else {
                    morePopup.showAsDropDown(cityText, 0, 0, Gravity.TOP);
                    setPopupAlpha(0.2f);
                }
            } else {
                View view = LayoutInflater.from(this).inflate(R.layout.pop_morecondition, null);
                AutoUtils.autoSize(view);
                final TextView type0 = (TextView) view.findViewById(R.id.tv_type0);
                final TextView type1 = (TextView) view.findViewById(R.id.tv_type1);
                final TextView type2 = (TextView) view.findViewById(R.id.tv_type2);
                final TextView type3 = (TextView) view.findViewById(R.id.tv_type3);
                final TextView type4 = (TextView) view.findViewById(R.id.tv_type4);
                // Each case empties roomTypes before adding, so choices never accumulate; tv_type0
                // leaves it empty, meaning any room count.
                View.OnClickListener typeClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_type0:
                                roomTypes.clear();
                                type0.setBackgroundColor(getResources().getColor(R.color.bg_btn_city_selected));
                                type0.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));
                                type1.setBackgroundColor(getResources().getColor(R.color.gray));
                                type1.setTextColor(getResources().getColor(R.color.simplegray));
                                type2.setBackgroundColor(getResources().getColor(R.color.gray));
                                type2.setTextColor(getResources().getColor(R.color.simplegray));
                                type3.setBackgroundColor(getResources().getColor(R.color.gray));
                                type3.setTextColor(getResources().getColor(R.color.simplegray));
                                type4.setBackgroundColor(getResources().getColor(R.color.gray));
                                type4.setTextColor(getResources().getColor(R.color.simplegray));
                                MobclickAgent.onEvent(MapActivity.this, "Map", "Filter_More_Layout_Unlimited");
                                break;
                            case R.id.tv_type1:
                                roomTypes.clear();
                                roomTypes.add(1);
                                type1.setBackgroundColor(getResources().getColor(R.color.bg_btn_city_selected));
                                type1.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));
                                type0.setBackgroundColor(getResources().getColor(R.color.gray));
                                type0.setTextColor(getResources().getColor(R.color.simplegray));
                                type2.setBackgroundColor(getResources().getColor(R.color.gray));
                                type2.setTextColor(getResources().getColor(R.color.simplegray));
                                type3.setBackgroundColor(getResources().getColor(R.color.gray));
                                type3.setTextColor(getResources().getColor(R.color.simplegray));
                                type4.setBackgroundColor(getResources().getColor(R.color.gray));
                                type4.setTextColor(getResources().getColor(R.color.simplegray));
                                MobclickAgent.onEvent(MapActivity.this, "Map", "Filter_More_Layout_1Room");
                                break;
                            case R.id.tv_type2:
                                roomTypes.clear();
                                roomTypes.add(2);
                                type2.setBackgroundColor(getResources().getColor(R.color.bg_btn_city_selected));
                                type2.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));
                                type1.setBackgroundColor(getResources().getColor(R.color.gray));
                                type1.setTextColor(getResources().getColor(R.color.simplegray));
                                type0.setBackgroundColor(getResources().getColor(R.color.gray));
                                type0.setTextColor(getResources().getColor(R.color.simplegray));
                                type3.setBackgroundColor(getResources().getColor(R.color.gray));
                                type3.setTextColor(getResources().getColor(R.color.simplegray));
                                type4.setBackgroundColor(getResources().getColor(R.color.gray));
                                type4.setTextColor(getResources().getColor(R.color.simplegray));
                                MobclickAgent.onEvent(MapActivity.this, "Map", "Filter_More_Layout_2Room");
                                break;
                            case R.id.tv_type3:
                                roomTypes.clear();
                                roomTypes.add(3);
                                type3.setBackgroundColor(getResources().getColor(R.color.bg_btn_city_selected));
                                type3.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));
                                type1.setBackgroundColor(getResources().getColor(R.color.gray));
                                type1.setTextColor(getResources().getColor(R.color.simplegray));
                                type2.setBackgroundColor(getResources().getColor(R.color.gray));
                                type2.setTextColor(getResources().getColor(R.color.simplegray));
                                type0.setBackgroundColor(getResources().getColor(R.color.gray));
                                type0.setTextColor(getResources().getColor(R.color.simplegray));
                                type4.setBackgroundColor(getResources().getColor(R.color.gray));
                                type4.setTextColor(getResources().getColor(R.color.simplegray));
                                MobclickAgent.onEvent(MapActivity.this, "Map", "Filter_More_Layout_3Room");
                                break;
                            case R.id.tv_type4:
                                roomTypes.clear();
                                roomTypes.add(4);
                                roomTypes.add(5);
                                roomTypes.add(6);
                                roomTypes.add(7);
                                roomTypes.add(8);
                                type4.setBackgroundColor(getResources().getColor(R.color.bg_btn_city_selected));
                                type4.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));
                                type1.setBackgroundColor(getResources().getColor(R.color.gray));
                                type1.setTextColor(getResources().getColor(R.color.simplegray));
                                type2.setBackgroundColor(getResources().getColor(R.color.gray));
                                type2.setTextColor(getResources().getColor(R.color.simplegray));
                                type3.setBackgroundColor(getResources().getColor(R.color.gray));
                                type3.setTextColor(getResources().getColor(R.color.simplegray));
                                type0.setBackgroundColor(getResources().getColor(R.color.gray));
                                type0.setTextColor(getResources().getColor(R.color.simplegray));
                                MobclickAgent.onEvent(MapActivity.this, "Map", "Filter_More_Layout_4Room");
                                break;
                            default:
                                break;
                        }
                    }
                };

                type0.setOnClickListener(typeClick);
                type1.setOnClickListener(typeClick);
                type2.setOnClickListener(typeClick);
                type3.setOnClickListener(typeClick);
                type4.setOnClickListener(typeClick);

                final TextView area0 = (TextView) view.findViewById(R.id.tv_area0);
                final TextView area1 = (TextView) view.findViewById(R.id.tv_area1);
                final TextView area2 = (TextView) view.findViewById(R.id.tv_area2);
                final TextView area3 = (TextView) view.findViewById(R.id.tv_area3);
                final TextView area4 = (TextView) view.findViewById(R.id.tv_area4);
                // Sets areaRange to [min, max]: for example tv_area2 gives {30, 60}, and tv_area4
                // gives {90, -1}, open at the top.
                View.OnClickListener areaClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_area0:
                                areaRange[0] = 0;
                                areaRange[1] = -1;
                                area0.setBackgroundColor(getResources().getColor(R.color.bg_btn_city_selected));
                                area0.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));
                                area1.setBackgroundColor(getResources().getColor(R.color.gray));
                                area1.setTextColor(getResources().getColor(R.color.simplegray));
                                area2.setBackgroundColor(getResources().getColor(R.color.gray));
                                area2.setTextColor(getResources().getColor(R.color.simplegray));
                                area3.setBackgroundColor(getResources().getColor(R.color.gray));
                                area3.setTextColor(getResources().getColor(R.color.simplegray));
                                area4.setBackgroundColor(getResources().getColor(R.color.gray));
                                area4.setTextColor(getResources().getColor(R.color.simplegray));
                                MobclickAgent.onEvent(MapActivity.this, "Map", "Filter_More_Area_Unlimited");
                                break;
                            case R.id.tv_area1:
                                areaRange[0] = 0;
                                areaRange[1] = 30;
                                area1.setBackgroundColor(getResources().getColor(R.color.bg_btn_city_selected));
                                area1.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));
                                area0.setBackgroundColor(getResources().getColor(R.color.gray));
                                area0.setTextColor(getResources().getColor(R.color.simplegray));
                                area2.setBackgroundColor(getResources().getColor(R.color.gray));
                                area2.setTextColor(getResources().getColor(R.color.simplegray));
                                area3.setBackgroundColor(getResources().getColor(R.color.gray));
                                area3.setTextColor(getResources().getColor(R.color.simplegray));
                                area4.setBackgroundColor(getResources().getColor(R.color.gray));
                                area4.setTextColor(getResources().getColor(R.color.simplegray));
                                MobclickAgent.onEvent(MapActivity.this, "Map", "Filter_More_Area_30");
                                break;
                            case R.id.tv_area2:
                                areaRange[0] = 30;
                                areaRange[1] = 60;
                                area2.setBackgroundColor(getResources().getColor(R.color.bg_btn_city_selected));
                                area2.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));
                                area1.setBackgroundColor(getResources().getColor(R.color.gray));
                                area1.setTextColor(getResources().getColor(R.color.simplegray));
                                area0.setBackgroundColor(getResources().getColor(R.color.gray));
                                area0.setTextColor(getResources().getColor(R.color.simplegray));
                                area3.setBackgroundColor(getResources().getColor(R.color.gray));
                                area3.setTextColor(getResources().getColor(R.color.simplegray));
                                area4.setBackgroundColor(getResources().getColor(R.color.gray));
                                area4.setTextColor(getResources().getColor(R.color.simplegray));
                                MobclickAgent.onEvent(MapActivity.this, "Map", "Filter_More_Area_30_60");
                                break;
                            case R.id.tv_area3:
                                areaRange[0] = 60;
                                areaRange[1] = 90;
                                area3.setBackgroundColor(getResources().getColor(R.color.bg_btn_city_selected));
                                area3.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));
                                area1.setBackgroundColor(getResources().getColor(R.color.gray));
                                area1.setTextColor(getResources().getColor(R.color.simplegray));
                                area2.setBackgroundColor(getResources().getColor(R.color.gray));
                                area2.setTextColor(getResources().getColor(R.color.simplegray));
                                area0.setBackgroundColor(getResources().getColor(R.color.gray));
                                area0.setTextColor(getResources().getColor(R.color.simplegray));
                                area4.setBackgroundColor(getResources().getColor(R.color.gray));
                                area4.setTextColor(getResources().getColor(R.color.simplegray));
                                MobclickAgent.onEvent(MapActivity.this, "Map", "Filter_More_Area_60_90");
                                break;
                            case R.id.tv_area4:
                                areaRange[0] = 90;
                                areaRange[1] = -1;
                                area4.setBackgroundColor(getResources().getColor(R.color.bg_btn_city_selected));
                                area4.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));
                                area1.setBackgroundColor(getResources().getColor(R.color.gray));
                                area1.setTextColor(getResources().getColor(R.color.simplegray));
                                area2.setBackgroundColor(getResources().getColor(R.color.gray));
                                area2.setTextColor(getResources().getColor(R.color.simplegray));
                                area3.setBackgroundColor(getResources().getColor(R.color.gray));
                                area3.setTextColor(getResources().getColor(R.color.simplegray));
                                area0.setBackgroundColor(getResources().getColor(R.color.gray));
                                area0.setTextColor(getResources().getColor(R.color.simplegray));
                                MobclickAgent.onEvent(MapActivity.this, "Map", "Filter_More_Area_90");
                                break;
                            default:
                                break;
                        }
                    }
                };
                area0.setOnClickListener(areaClick);
                area1.setOnClickListener(areaClick);
                area2.setOnClickListener(areaClick);
                area3.setOnClickListener(areaClick);
                area4.setOnClickListener(areaClick);

                final TextView age0 = (TextView) view.findViewById(R.id.tv_age0);
                final TextView age1 = (TextView) view.findViewById(R.id.tv_age1);
                final TextView age2 = (TextView) view.findViewById(R.id.tv_age2);
                final TextView age3 = (TextView) view.findViewById(R.id.tv_age3);
                final TextView age4 = (TextView) view.findViewById(R.id.tv_age4);
                final TextView age5 = (TextView) view.findViewById(R.id.tv_age5);
                final TextView age6 = (TextView) view.findViewById(R.id.tv_age6);
                final TextView age7 = (TextView) view.findViewById(R.id.tv_age7);
                // The limited choices before the last are upper bounds from 0, e.g. tv_age3 gives
                // {0, 15}; tv_age7 gives {30, -1} instead.
                View.OnClickListener ageClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_age0:
                                ageRange[0] = 0;
                                ageRange[1] = -1;
                                age0.setBackgroundColor(getResources().getColor(R.color.bg_btn_city_selected));
                                age0.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));
                                age1.setBackgroundColor(getResources().getColor(R.color.gray));
                                age1.setTextColor(getResources().getColor(R.color.simplegray));
                                age2.setBackgroundColor(getResources().getColor(R.color.gray));
                                age2.setTextColor(getResources().getColor(R.color.simplegray));
                                age3.setBackgroundColor(getResources().getColor(R.color.gray));
                                age3.setTextColor(getResources().getColor(R.color.simplegray));
                                age4.setBackgroundColor(getResources().getColor(R.color.gray));
                                age4.setTextColor(getResources().getColor(R.color.simplegray));
                                age5.setBackgroundColor(getResources().getColor(R.color.gray));
                                age5.setTextColor(getResources().getColor(R.color.simplegray));
                                age6.setBackgroundColor(getResources().getColor(R.color.gray));
                                age6.setTextColor(getResources().getColor(R.color.simplegray));
                                age7.setBackgroundColor(getResources().getColor(R.color.gray));
                                age7.setTextColor(getResources().getColor(R.color.simplegray));
                                MobclickAgent.onEvent(MapActivity.this, "Map", "Filter_More_Age_Unlimited");
                                break;
                            case R.id.tv_age1:
                                ageRange[0] = 0;
                                ageRange[1] = 5;
                                age1.setBackgroundColor(getResources().getColor(R.color.bg_btn_city_selected));
                                age1.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));
                                age0.setBackgroundColor(getResources().getColor(R.color.gray));
                                age0.setTextColor(getResources().getColor(R.color.simplegray));
                                age2.setBackgroundColor(getResources().getColor(R.color.gray));
                                age2.setTextColor(getResources().getColor(R.color.simplegray));
                                age3.setBackgroundColor(getResources().getColor(R.color.gray));
                                age3.setTextColor(getResources().getColor(R.color.simplegray));
                                age4.setBackgroundColor(getResources().getColor(R.color.gray));
                                age4.setTextColor(getResources().getColor(R.color.simplegray));
                                age5.setBackgroundColor(getResources().getColor(R.color.gray));
                                age5.setTextColor(getResources().getColor(R.color.simplegray));
                                age6.setBackgroundColor(getResources().getColor(R.color.gray));
                                age6.setTextColor(getResources().getColor(R.color.simplegray));
                                age7.setBackgroundColor(getResources().getColor(R.color.gray));
                                age7.setTextColor(getResources().getColor(R.color.simplegray));
                                MobclickAgent.onEvent(MapActivity.this, "Map", "Filter_More_Age_Below5");
                                break;
                            case R.id.tv_age2:
                                ageRange[0] = 0;
                                ageRange[1] = 10;
                                age2.setBackgroundColor(getResources().getColor(R.color.bg_btn_city_selected));
                                age2.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));
                                age1.setBackgroundColor(getResources().getColor(R.color.gray));
                                age1.setTextColor(getResources().getColor(R.color.simplegray));
                                age0.setBackgroundColor(getResources().getColor(R.color.gray));
                                age0.setTextColor(getResources().getColor(R.color.simplegray));
                                age3.setBackgroundColor(getResources().getColor(R.color.gray));
                                age3.setTextColor(getResources().getColor(R.color.simplegray));
                                age4.setBackgroundColor(getResources().getColor(R.color.gray));
                                age4.setTextColor(getResources().getColor(R.color.simplegray));
                                age5.setBackgroundColor(getResources().getColor(R.color.gray));
                                age5.setTextColor(getResources().getColor(R.color.simplegray));
                                age6.setBackgroundColor(getResources().getColor(R.color.gray));
                                age6.setTextColor(getResources().getColor(R.color.simplegray));
                                age7.setBackgroundColor(getResources().getColor(R.color.gray));
                                age7.setTextColor(getResources().getColor(R.color.simplegray));
                                MobclickAgent.onEvent(MapActivity.this, "Map", "Filter_More_Age_Below10");
                                break;
                            case R.id.tv_age3:
                                ageRange[0] = 0;
                                ageRange[1] = 15;
                                age3.setBackgroundColor(getResources().getColor(R.color.bg_btn_city_selected));
                                age3.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));
                                age1.setBackgroundColor(getResources().getColor(R.color.gray));
                                age1.setTextColor(getResources().getColor(R.color.simplegray));
                                age2.setBackgroundColor(getResources().getColor(R.color.gray));
                                age2.setTextColor(getResources().getColor(R.color.simplegray));
                                age0.setBackgroundColor(getResources().getColor(R.color.gray));
                                age0.setTextColor(getResources().getColor(R.color.simplegray));
                                age4.setBackgroundColor(getResources().getColor(R.color.gray));
                                age4.setTextColor(getResources().getColor(R.color.simplegray));
                                age5.setBackgroundColor(getResources().getColor(R.color.gray));
                                age5.setTextColor(getResources().getColor(R.color.simplegray));
                                age6.setBackgroundColor(getResources().getColor(R.color.gray));
                                age6.setTextColor(getResources().getColor(R.color.simplegray));
                                age7.setBackgroundColor(getResources().getColor(R.color.gray));
                                age7.setTextColor(getResources().getColor(R.color.simplegray));
                                MobclickAgent.onEvent(MapActivity.this, "Map", "Filter_More_Age_Below15");
                                break;
                            case R.id.tv_age4:
                                ageRange[0] = 0;
                                ageRange[1] = 20;
                                age4.setBackgroundColor(getResources().getColor(R.color.bg_btn_city_selected));
                                age4.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));
                                age1.setBackgroundColor(getResources().getColor(R.color.gray));
                                age1.setTextColor(getResources().getColor(R.color.simplegray));
                                age2.setBackgroundColor(getResources().getColor(R.color.gray));
                                age2.setTextColor(getResources().getColor(R.color.simplegray));
                                age3.setBackgroundColor(getResources().getColor(R.color.gray));
                                age3.setTextColor(getResources().getColor(R.color.simplegray));
                                age0.setBackgroundColor(getResources().getColor(R.color.gray));
                                age0.setTextColor(getResources().getColor(R.color.simplegray));
                                age5.setBackgroundColor(getResources().getColor(R.color.gray));
                                age5.setTextColor(getResources().getColor(R.color.simplegray));
                                age6.setBackgroundColor(getResources().getColor(R.color.gray));
                                age6.setTextColor(getResources().getColor(R.color.simplegray));
                                age7.setBackgroundColor(getResources().getColor(R.color.gray));
                                age7.setTextColor(getResources().getColor(R.color.simplegray));
                                MobclickAgent.onEvent(MapActivity.this, "Map", "Filter_More_Age_Below20");
                                break;
                            case R.id.tv_age5:
                                ageRange[0] = 0;
                                ageRange[1] = 25;
                                age5.setBackgroundColor(getResources().getColor(R.color.bg_btn_city_selected));
                                age5.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));
                                age1.setBackgroundColor(getResources().getColor(R.color.gray));
                                age1.setTextColor(getResources().getColor(R.color.simplegray));
                                age2.setBackgroundColor(getResources().getColor(R.color.gray));
                                age2.setTextColor(getResources().getColor(R.color.simplegray));
                                age3.setBackgroundColor(getResources().getColor(R.color.gray));
                                age3.setTextColor(getResources().getColor(R.color.simplegray));
                                age4.setBackgroundColor(getResources().getColor(R.color.gray));
                                age4.setTextColor(getResources().getColor(R.color.simplegray));
                                age0.setBackgroundColor(getResources().getColor(R.color.gray));
                                age0.setTextColor(getResources().getColor(R.color.simplegray));
                                age6.setBackgroundColor(getResources().getColor(R.color.gray));
                                age6.setTextColor(getResources().getColor(R.color.simplegray));
                                age7.setBackgroundColor(getResources().getColor(R.color.gray));
                                age7.setTextColor(getResources().getColor(R.color.simplegray));
                                MobclickAgent.onEvent(MapActivity.this, "Map", "Filter_More_Age_Below25");
                                break;
                            case R.id.tv_age6:
                                ageRange[0] = 0;
                                ageRange[1] = 30;
                                age6.setBackgroundColor(getResources().getColor(R.color.bg_btn_city_selected));
                                age6.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));
                                age1.setBackgroundColor(getResources().getColor(R.color.gray));
                                age1.setTextColor(getResources().getColor(R.color.simplegray));
                                age2.setBackgroundColor(getResources().getColor(R.color.gray));
                                age2.setTextColor(getResources().getColor(R.color.simplegray));
                                age3.setBackgroundColor(getResources().getColor(R.color.gray));
                                age3.setTextColor(getResources().getColor(R.color.simplegray));
                                age4.setBackgroundColor(getResources().getColor(R.color.gray));
                                age4.setTextColor(getResources().getColor(R.color.simplegray));
                                age5.setBackgroundColor(getResources().getColor(R.color.gray));
                                age5.setTextColor(getResources().getColor(R.color.simplegray));
                                age0.setBackgroundColor(getResources().getColor(R.color.gray));
                                age0.setTextColor(getResources().getColor(R.color.simplegray));
                                age7.setBackgroundColor(getResources().getColor(R.color.gray));
                                age7.setTextColor(getResources().getColor(R.color.simplegray));
                                MobclickAgent.onEvent(MapActivity.this, "Map", "Filter_More_Age_Below30");
                                break;
                            case R.id.tv_age7:
                                ageRange[0] = 30;
                                ageRange[1] = -1;
                                age7.setBackgroundColor(getResources().getColor(R.color.bg_btn_city_selected));
                                age7.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));
                                age1.setBackgroundColor(getResources().getColor(R.color.gray));
                                age1.setTextColor(getResources().getColor(R.color.simplegray));
                                age2.setBackgroundColor(getResources().getColor(R.color.gray));
                                age2.setTextColor(getResources().getColor(R.color.simplegray));
                                age3.setBackgroundColor(getResources().getColor(R.color.gray));
                                age3.setTextColor(getResources().getColor(R.color.simplegray));
                                age4.setBackgroundColor(getResources().getColor(R.color.gray));
                                age4.setTextColor(getResources().getColor(R.color.simplegray));
                                age5.setBackgroundColor(getResources().getColor(R.color.gray));
                                age5.setTextColor(getResources().getColor(R.color.simplegray));
                                age6.setBackgroundColor(getResources().getColor(R.color.gray));
                                age6.setTextColor(getResources().getColor(R.color.simplegray));
                                age0.setBackgroundColor(getResources().getColor(R.color.gray));
                                age0.setTextColor(getResources().getColor(R.color.simplegray));
                                MobclickAgent.onEvent(MapActivity.this, "Map", "Filter_More_Age_Over30");
                                break;
                            default:
                                break;
                        }
                    }
                };
                age0.setOnClickListener(ageClick);
                age1.setOnClickListener(ageClick);
                age2.setOnClickListener(ageClick);
                age3.setOnClickListener(ageClick);
                age4.setOnClickListener(ageClick);
                age5.setOnClickListener(ageClick);
                age6.setOnClickListener(ageClick);
                age7.setOnClickListener(ageClick);
                TextView textClear = (TextView) view.findViewById(R.id.tv_clear);
                TextView textEnsure = (TextView) view.findViewById(R.id.tv_ensure);
                // performClick runs the listeners above, so the unlimited choices are written into
                // roomTypes and the arrays and recolored; the popup stays open until ensure or
                // dismissal.
                textClear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        type0.performClick();
                        area0.performClick();
                        age0.performClick();
                    }
                });
                textEnsure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (morePopup != null && morePopup.isShowing()) {
                            morePopup.dismiss();
                        }
                    }
                });
                morePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setPopupAlpha(1f);
                        Log.e(TAG, "onDismiss: " + roomTypes.size());
                        // The label is gray only when all three groups are unlimited; the price
                        // range plays no part in this test.
                        if (roomTypes.size() == 0 && areaRange[0] == 0 && areaRange[1] == -1 && ageRange[0] == 0 && ageRange[1] == -1) {
                            moreText.setTextColor(getResources().getColor(R.color.simplegray));
                        } else {
                            moreText.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));
                        }
                        // A new Condition replaces the old object, with price from priceRange, the
                        // rest from this popup, 0 as its first argument and null as its last,
                        // whatever the previous condition held.
                        condition = new Condition(0, priceRange[0], priceRange[1], roomTypes, areaRange[0], areaRange[1], ageRange[0], ageRange[1], null);
                        loadMansionMarkers(baiduMap.getMapStatus().bound,null);
                    }
                });
                morePopup.setOutsideTouchable(true);
                morePopup.setFocusable(true);
                morePopup.showAsDropDown(cityText, 0, 0, Gravity.TOP);
                setPopupAlpha(0.2f);
            }
        }

    /**
     * Besides the menu, the first camera placement and marker load happen here: the camera is
     * fitted to the city chosen by areaIndex, and markers load 100 ms later from the resulting
     * bound. It uses baiduMap, which onCreate sets up before the menu is created.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.areas_spinner, menu);
        this.gotoListItem = menu.findItem(R.id.gotoList);
        // Disabled until a marker load adds at least one mansion.
        this.gotoListItem.setEnabled(false);
        this.gotoListItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The list shows this map's mansions, kept where MapListActivity reads them.
                AppUtils.mapData.searchResult = new MansionCoordinatesWithWard(mansionCoordinates.getCount(), mansionCoordinates.getBox(), mansionCoordinates.getDetail(), mansionCoordinates.getStats());
                Intent activityChangeIntent = new Intent(MapActivity.this, MapListActivity.class);
                MapActivity.this.startActivity(activityChangeIntent);
                return false;
            }
        });
        // Each case 0 to 7 fits the camera to a fixed pair of corners; any other index leaves
        // onCreate's zoom-15 status.
        switch (areaIndex) {
            case 0: {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(new LatLng(35.543317799, 139.5864329833));
                builder.include(new LatLng(35.9562039902, 139.9308022338));
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
                break;
            }
            case 1: {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(new LatLng(34.894209, 135.6539466));
                builder.include(new LatLng(35.084345, 135.8338339));
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
                break;
            }
            case 2: {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(new LatLng(35.2184863964, 139.4154004782));
                builder.include(new LatLng(35.5924905222, 139.7260018162));
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
                break;
            }
            case 3: {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(new LatLng(34.463621, 135.4130525));
                builder.include(new LatLng(34.7653883, 135.5868517));
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
                break;
            }
            case 4: {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(new LatLng(34.6112128035, 135.1097962771));
                builder.include(new LatLng(34.7737379714, 135.2435959406));
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
                break;
            }
            case 5: {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(new LatLng(35.0512246, 136.8027462));
                builder.include(new LatLng(35.257918, 137.0424529));
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
                break;
            }
            case 6: {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(new LatLng(42.9557989, 141.1615282));
                builder.include(new LatLng(43.1612999, 141.4907679));
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
                break;
            }
            case 7: {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(new LatLng(33.525647337, 130.3523363006));
                builder.include(new LatLng(33.637233041, 130.442999873));
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
                break;
            }
        }
        // Reading the bound 100 ms after setMapStatus gives the query the fitted region; the
        // slider is cleared in case one is open.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                loadMansionMarkers(baiduMap.getMapStatus().bound,null);
            }
        }, 100);
        clearHouseSlider();
        return true;
    }

    /**
     * Sets up the map, listeners and view references; network loads start only later, from
     * onCreateOptionsMenu's posted load or from user actions.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        drawMode = false;
        showHeatLayer = false;
        priceGraphMode = false;
        heatMapType = -1;
        // The Baidu SDK has to be initialized before the layout containing the MapView is
        // inflated.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_map);
        setTitle(R.string.titlemap);

        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        // The dim background behind the area panel appears only when the fade-in ends;
        // hideAreaAverage hides it at once.
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                MapActivity.this.findViewById(R.id.areaAvgViewBg).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);

        totalMansionText = (TextView) findViewById(R.id.totalMansionCurrent);
        loadingBar = findViewById(R.id.loading_bar);
        heatInfoBar = findViewById(R.id.heatinfobar);
        heatBarFrom = (TextView) findViewById(R.id.heatbarfrom);
        heatBarTo = (TextView) findViewById(R.id.heatbarto);

        // Without extras areaIndex keeps its default 0, so the first city's bounds are used.
        final Bundle extra = getIntent().getExtras();
        if (extra != null) {
            this.areaIndex = extra.getInt("area");
        }

        // MapView receives this activity's lifecycle: onCreate here, and onResume, onPause and
        // onDestroy in the matching callbacks below.
        mapView = (MapView) findViewById(R.id.bmapView);
        mapView.onCreate(this, savedInstanceState);
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        mapView.setZoomControlsPosition(new Point(10, 10));

        baiduMap = mapView.getMap();
        // Starting zoom until onCreateOptionsMenu fits city bounds. Tilt gestures are off, and the
        // location layer is on so setMyLocationData can show the user's fix.
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15));
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        baiduMap.setMyLocationEnabled(true);

        ((ImageButton) findViewById(R.id.closeInfo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapActivity.this.priceGraphButton.setImageResource(R.drawable.icon_price_matrix3x);
                MapActivity.this.priceGraphMode = false;
                MapActivity.this.hideAreaAverage();
            }
        });

        // Markers carry a Bundle: mansion markers hold "cid" and "isMultiple", ward clusters hold
        // a wardId, centre and box instead, and the presence of "cid" selects the branch.
        // Returning true consumes the tap.
        BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle data = marker.getExtraInfo();
                if (data != null) {
                    if (data.getString("cid") != null) {
                        // Icon pair for a mansion marker, single or multiple rooms. The
                        // highlighted icon is set now and the normal one stored, so
                        // restoreSelectedMarker can undo it when another marker is chosen or the
                        // slider closes.
                        BitmapDescriptor iconNormal = BitmapDescriptorFactory.fromResource(R.drawable.icon_anno_s3x);
                        BitmapDescriptor iconFocus = BitmapDescriptorFactory.fromResource(R.drawable.icon_anno_s_hl3x);
                        if (data.getBoolean("isMultiple")) {
                            iconNormal = BitmapDescriptorFactory.fromResource(R.drawable.icon_anno_m3x);
                            iconFocus = BitmapDescriptorFactory.fromResource(R.drawable.icon_anno_m_hl3x);
                        }
                        marker.setIcon(iconFocus);
                        // Skipped when the same marker is tapped again, since restoring it would
                        // undo the highlight just set.
                        if (selectedMarker != marker) {
                            restoreSelectedMarker();
                        }
                        selectedMarker = marker;
                        selectedMarkerIcon = iconNormal;
                        final String cid = data.getString("cid");
                        showHouseSlider(cid);
                    } else {
                        // Ward cluster: fit the camera to the ward's box and centre, then reload
                        // mansions for that ward.
                        final LatLng center = new LatLng(data.getDouble("centerlat"), data.getDouble("centerlng"));
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        // loadMansionMarkers also reads these corners as its query box until a
                        // response, successful or not, clears them.
                        boxCorner1 = new LatLng(data.getDouble("box1lat"), data.getDouble("box1lng"));
                        boxCorner2 = new LatLng(data.getDouble("box2lat"), data.getDouble("box2lng"));
                        builder.include(boxCorner1).include(boxCorner2).include(center);
                        // Set false so the finish of this animation is ignored and does not clear
                        // the map, exit draw mode or start its own heat load.
                        skipNextStatusChange = false;
                        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
                        // 400 ms after the animation starts, the map is cleared and mansions for
                        // the ward are requested; the bound passed is unused for the query while
                        // boxCorner1/2 are set, but becomes the region for the ward fallback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing here removes the cluster markers even when the heat
                                // layer stops loadMansionMarkers' response from clearing.
                                baiduMap.clear();
                                Log.e(TAG, "run: 聚类被点击后的获取标记点");
                                loadMansionMarkers(baiduMap.getMapStatus().bound,data.getString("wardId"));
                                if (showHeatLayer) {
                                    loadHeatTrade(baiduMap.getMapStatus().bound);
                                }
                            }
                        }, 400);
                    }
                }
                return true;
            }
        };
        baiduMap.setOnMarkerClickListener(markerClickListener);
        // Only in draw mode does a map tap do anything: it hides the area panel if visible,
        // otherwise fades it in.
        BaiduMap.OnMapClickListener clickListener = new BaiduMap.OnMapClickListener() {
            public void onMapClick(LatLng latLng) {
                if (MapActivity.this.drawMode) {
                    if (MapActivity.this.areaAvgView.getVisibility() == View.VISIBLE) {
                        MapActivity.this.hideAreaAverage();
                    } else {
                        MapActivity.this.areaAvgView.startAnimation(fadeInAnimation);
                        MapActivity.this.areaAvgView.setVisibility(View.VISIBLE);
                    }
                }
            }

            public void onMapPoiClick(MapPoi mapPoi) {

            }
        };
        baiduMap.setOnMapClickListener(clickListener);
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            }

            public void onMapStatusChange(MapStatus mapStatus) {
            }

            // Runs when a camera change finishes, unless skipNextStatusChange asked to ignore this
            // one.
            public void onMapStatusChangeFinish(final MapStatus mapStatus) {
                if (skipNextStatusChange == false) {
                    skipNextStatusChange = true;
                } else {
                    // Overlays are cleared here only while the list item is disabled, i.e. before
                    // any mansion marker has been added since menu creation or the last cluster
                    // load; otherwise clearing is left to loadMansionMarkers' response.
                    if (!MapActivity.this.gotoListItem.isEnabled())
                        baiduMap.clear();

                    // exitDrawMode also clears every overlay and the stroke bitmap.
                    if (MapActivity.this.drawMode)
                        exitDrawMode();
                    // No reload while the price matrix is open, nor while a ward box is pending,
                    // since the ward tap's delayed load covers that case.
                    if (!priceGraphMode) {
                        if (boxCorner1 == null || boxCorner2 == null) {
                            Log.e(TAG, "onMapStatusChangeFinish:addMarkers 地图移动获取标记点");
                            loadMansionMarkers(mapStatus.bound,null);
                        }
                    }
                    if (MapActivity.this.showHeatLayer) {
                        MapActivity.this.loadHeatTrade(mapStatus.bound);
                    }

                    Log.i("onMapStatusChangeFinish", mapStatus.toString());
                }

            }
        });
        priceGraphButton = (ImageButton) findViewById(R.id.priceGraph);
        priceGraphButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Ignored while a stroke can still be drawn. drawing turns false once a
                // polygon is accepted or draw mode is exited.
                if (!drawing) {
                    // Opening: without draw mode the four screen corners form the polygon, e.g.
                    // (0,0), (w,0), (w,h), (0,h), four points so it passes the size check; in draw
                    // mode pointsDirty makes applyDrawnPolygon reuse the stored coordinates.
                    // applyDrawnPolygon(false) only fetches the matrix, without overlay or
                    // markers.
                    if (!priceGraphMode) {
                        MobclickAgent.onEvent(MapActivity.this, "Map", "Map_PriceSheet");
                        if (!drawMode) {
                            drawnPoints = new ArrayList<>();
                            Point topLeft = new Point(0, 0);
                            drawnPoints.add(topLeft);
                            Point topRight = new Point(mapView.getWidth(), 0);
                            drawnPoints.add(topRight);
                            Point bottomRight = new Point(mapView.getWidth(), mapView.getHeight());
                            drawnPoints.add(bottomRight);
                            Point bottomLeft = new Point(0, mapView.getHeight());
                            drawnPoints.add(bottomLeft);
                        } else {
                            pointsDirty = true;
                        }
                        applyDrawnPolygon(false);
                        MapActivity.this.priceGraphButton.setImageResource(R.drawable.icon_price_matrix_hl3x);
                        MapActivity.this.priceGraphMode = true;
                    } else {
                        // Closing: in draw mode markers reload 10 ms later, which runs after
                        // exitDrawMode below has cleared the overlays.
                        if (MapActivity.this.drawMode) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    loadMansionMarkers(baiduMap.getMapStatus().bound,null);
                                }
                            }, 10);
                        }
                        exitDrawMode();
                        MapActivity.this.priceGraphButton.setImageResource(R.drawable.icon_price_matrix3x);
                        MapActivity.this.priceGraphMode = false;
                    }
                }
            }
        });
        marketHeatButton = (ImageButton) findViewById(R.id.marketHotGraph);
        // The market and trade buttons share heatMapType: pressing the active one clears the
        // layer, pressing the other switches type and refetches for the visible bound. Both leave
        // price-matrix mode.
        marketHeatButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MobclickAgent.onEvent(MapActivity.this, "Map", "Map_PriceHeatMap");
                MapActivity.this.priceGraphButton.setImageResource(R.drawable.icon_price_matrix3x);
                MapActivity.this.priceGraphMode = false;
                // Type 1 is the market layer; from -1 or 0 this press switches to it.
                if (heatMapType != 1) {
                    tradeHeatButton.setImageResource(R.drawable.icon_hm_trade3x);
                    marketHeatButton.setImageResource(R.drawable.icon_hm_market_hl3x);
                    showHeatLayer = true;
                    heatMapType = 1;
                    loadHeatTrade(baiduMap.getMapStatus().bound);
                } else {
                    clearHeatMap();
                }
            }
        });
        tradeHeatButton = (ImageButton) findViewById(R.id.tradedHotgraph);
        tradeHeatButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MobclickAgent.onEvent(MapActivity.this, "Map", "Map_Volume_of_Transaction");
                MapActivity.this.priceGraphButton.setImageResource(R.drawable.icon_price_matrix3x);
                MapActivity.this.priceGraphMode = false;
                // Type 0 is the trade layer; from -1 or 1 this press switches to it.
                if (heatMapType != 0) {
                    tradeHeatButton.setImageResource(R.drawable.icon_hm_trade_hl3x);
                    marketHeatButton.setImageResource(R.drawable.icon_hm_market3x);
                    showHeatLayer = true;
                    heatMapType = 0;
                    loadHeatTrade(baiduMap.getMapStatus().bound);
                } else {
                    clearHeatMap();
                }
            }
        });

        drawButton = (ImageButton) findViewById(R.id.handDraw);
        // Toggles draw mode; leaving it reloads box markers 10 ms later, after exitDrawMode has
        // cleared all overlays.
        drawButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MobclickAgent.onEvent(MapActivity.this, "Map", "Map_Mark");
                MapActivity.this.priceGraphButton.setImageResource(R.drawable.icon_price_matrix3x);
                MapActivity.this.priceGraphMode = false;
                if (!drawMode) {
                    enterDrawMode();
                } else {
                    exitDrawMode();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            loadMansionMarkers(baiduMap.getMapStatus().bound,null);
                        }
                    }, 10);
                }
            }
        });

        myLocationButton = (ImageButton) findViewById(R.id.myLocation);
        // Each press resets myLocation so the next fix recenters the map. The coarse permission is
        // checked; without it a fine-location request is made and no tracker starts on this press.
        myLocationButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                myLocation = null;
                if (PermissionChecker.checkSelfPermission(MapActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestLocationPermission();
                } else {
                    if (locationTracker == null) {
                        locationListener = new LocationListener() {
                            // Only the first fix after a press sets the location dot, moves the
                            // camera there at zoom 17 and reloads markers 100 ms later.
                            public void onLocationChanged(Location location) {
                                if (myLocation == null) {
                                    System.out.println("locationListener-" + location.getLatitude() + "," + location.getLongitude());
                                    myLocation = location;
                                    MyLocationData data = new MyLocationData.Builder()
                                            .latitude(myLocation.getLatitude())
                                            .longitude(myLocation.getLongitude())
                                            .build();
                                    baiduMap.setMyLocationData(data);
                                    baiduMap.setMapStatus(MapStatusUpdateFactory
                                            .newLatLng(new LatLng(myLocation.getLatitude(), myLocation.getLongitude())));
                                    baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17));
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            loadMansionMarkers(baiduMap.getMapStatus().bound,null);
                                        }
                                    }, 100);
                                }
                                // locationTracker is assigned before onResume(), so it is set
                                // by the time updates arrive.
                                locationTracker.onPause();
                            }

                            public void onStatusChanged(String provider, int status, Bundle extras) {
                                System.out.println("locationListener-onStatusChanged");
                            }

                            public void onProviderEnabled(String provider) {
                                System.out.println("locationListener-onProviderEnabled");
                            }

                            public void onProviderDisabled(String provider) {
                                System.out.println("locationListener-onProviderDisabled");
                            }
                        };
                        // The listener and tracker are created once; later presses only resume the
                        // same tracker.
                        locationTracker = createLocationTracker(locationListener);
                        locationTracker.onResume();
                    } else {
                        locationTracker.onResume();
                    }
                }
            }
        });

        // Paint for DrawingView's strokes; its style switches between STROKE during a stroke and
        // FILL_AND_STROKE when the stroke is committed to the bitmap.
        drawPaint = new Paint();
        drawPaint.setAntiAlias(true);
        drawPaint.setDither(true);
        drawPaint.setColor(Color.parseColor("#BBe65858"));
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        drawPaint.setStrokeWidth(6);

        areaAvgView = (RelativeLayout) findViewById(R.id.areaAvgView);
        // Tapping the panel closes it and leaves price-matrix mode, like the close button.
        areaAvgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MapActivity.this.priceGraphButton.setImageResource(R.drawable.icon_price_matrix3x);
                MapActivity.this.priceGraphMode = false;
                MapActivity.this.hideAreaAverage();
            }
        });

        rootView = (LinearLayout) findViewById(R.id.rootViewGroup);
        pricePerSquareMeter = (TextView) findViewById(R.id.pricePerSM);
        rentalPerSquareMeter = (TextView) findViewById(R.id.rentalPerSM);
        pricePerSquareMeterRmb = (TextView) findViewById(R.id.pricePerSMRMB);
        rentalPerSquareMeterRmb = (TextView) findViewById(R.id.rentalPerSMRMB);
        areaReturnRate = (TextView) findViewById(R.id.areaReturnRate);

        // Added last to rootView, hidden until enterDrawMode.
        drawingView = new DrawingView(this);
        drawingView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        drawingView.setVisibility(View.GONE);
        rootView.addView(drawingView);

        matrixAllText = (TextView) findViewById(R.id.matrixAll);
        matrix00Text = (TextView) findViewById(R.id.matrix00);
        matrix01Text = (TextView) findViewById(R.id.matrix01);
        matrix02Text = (TextView) findViewById(R.id.matrix02);
        matrix10Text = (TextView) findViewById(R.id.matrix10);
        matrix11Text = (TextView) findViewById(R.id.matrix11);
        matrix12Text = (TextView) findViewById(R.id.matrix12);
        matrix20Text = (TextView) findViewById(R.id.matrix20);
        matrix21Text = (TextView) findViewById(R.id.matrix21);
        matrix22Text = (TextView) findViewById(R.id.matrix22);
        // Captured before any cell is highlighted, so onClick can restore the original text
        // colors.
        defaultTextColors = matrix02Text.getTextColors();

        // All ten cells route to this activity's onClick.
        matrixAllText.setOnClickListener(this);
        matrix00Text.setOnClickListener(this);
        matrix01Text.setOnClickListener(this);
        matrix02Text.setOnClickListener(this);
        matrix10Text.setOnClickListener(this);
        matrix11Text.setOnClickListener(this);
        matrix12Text.setOnClickListener(this);
        matrix20Text.setOnClickListener(this);
        matrix21Text.setOnClickListener(this);
        matrix22Text.setOnClickListener(this);

        AppSession.init(this);
        // Marks the matrix tutorial done so showAreaAverage stops showing it, and puts back the
        // dark background that showAreaAverage made transparent.
        Button btnCloseTutorial1 = (Button) findViewById(R.id.btnCloseTutorial1);
        btnCloseTutorial1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.markSystemDone(MapActivity.this,
                        "TUTORIAL_DONE_MAP_MATRIX");
                MapActivity.this.findViewById(R.id.tutorial1).setVisibility(View.GONE);
                MapActivity.this.findViewById(R.id.tutorial1).setBackgroundResource(R.color.bgBlackTrans);

            }
        });
        // The map tutorial covers the screen with the action bar hidden until its button has been
        // pressed four times.
        if (!AppUtils
                .isDone(this, "TUTORIAL_DONE_MAP")) {
            findViewById(R.id.tutorialmap).setVisibility(View.VISIBLE);
            getSupportActionBar().hide();
        }
        Button btnCloseTutorial = (Button) findViewById(R.id.btnCloseTutorialMap);
        tutorialStep = 0;
        btnCloseTutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example the first press shows image 2, the fourth press marks the tutorial
                // done and restores the action bar.
                switch (tutorialStep) {
                    case 0:
                        ((ImageView) MapActivity.this.findViewById(R.id.tutorialmapImageview)).setImageResource(R.drawable.maptutorial2_3x);
                        break;
                    case 1:
                        ((ImageView) MapActivity.this.findViewById(R.id.tutorialmapImageview)).setImageResource(R.drawable.maptutorial3_3x);
                        break;
                    case 2:
                        ((ImageView) MapActivity.this.findViewById(R.id.tutorialmapImageview)).setImageResource(R.drawable.maptutorial4_3x);
                        break;
                    case 3:
                        AppUtils.markSystemDone(MapActivity.this,
                                "TUTORIAL_DONE_MAP");
                        MapActivity.this.findViewById(R.id.tutorialmap).setVisibility(View.GONE);
                        MapActivity.this.getSupportActionBar().show();

                        break;
                    default:
                        break;
                }
                tutorialStep++;
            }
        });
        initFilterBar();

    }

    /**
     * Requests ACCESS_FINE_LOCATION with request code 0.
     */
    private void requestLocationPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
    }

    /**
     * Does nothing when the panel is already hidden; otherwise hides the dim background at once
     * and fades the panel out.
     */
    private void hideAreaAverage() {
        if (areaAvgView.getVisibility() == View.VISIBLE) {
            findViewById(R.id.areaAvgViewBg).setVisibility(View.GONE);
            areaAvgView.startAnimation(fadeOutAnimation);
            areaAvgView.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a fresh point list and lets DrawingView accept touches; the label asks the user to
     * draw.
     */
    private void enterDrawMode() {
        this.drawMode = true;
        this.drawnPoints = new ArrayList<>();
        drawing = true;
        drawingView.setVisibility(View.VISIBLE);
        drawButton.setImageResource(R.drawable.icon_draw_hl3x);
        totalMansionText.setText(R.string.please_draw);
    }

    /**
     * Clears the drawn bitmap and every map overlay, markers included; callers reload markers if
     * they want them back. drawnPoints is left as it is, and drawing is turned off.
     */
    private void exitDrawMode() {
        this.drawMode = false;
        drawing = false;
        hideAreaAverage();
        drawingView.clearCanvas();
        baiduMap.clear();
        drawingView.setVisibility(View.GONE);
        drawButton.setImageResource(R.drawable.icon_draw3x);
    }

    /**
     * heatMapType becomes -1 first, so a heat map still being built is dropped by showHeatMap's
     * handler. The layer is removed, showHeatLayer cleared and markers reloaded only when a layer
     * had been added.
     */
    private void clearHeatMap() {
        heatMapType = -1;
        tradeHeatButton.setEnabled(true);
        marketHeatButton.setEnabled(true);
        tradeHeatButton.setImageResource(R.drawable.icon_hm_trade3x);
        marketHeatButton.setImageResource(R.drawable.icon_hm_market3x);
        if (heatMap != null) {
            heatMap.removeHeatMap();
            heatMap = null;
            showHeatLayer = false;
            drawButton.setImageResource(R.drawable.icon_draw3x);
            priceGraphButton.setImageResource(R.drawable.icon_price_matrix3x);
            loadMansionMarkers(baiduMap.getMapStatus().bound,null);
        }
        // The legend is hidden even when no layer existed.
        heatInfoBar.setVisibility(View.INVISIBLE);
    }

    /**
     * destroyed blocks late heat-map results, and the tracker is paused so location updates stop
     * with the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        destroyed = true;
        if (locationTracker != null)
            locationTracker.onPause();
    }

    /**
     * Back first closes an open house slider and is consumed; otherwise it gets the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && houseSliderShown) {
            clearHouseSlider();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Removes the slider with an exit animation and puts the normal icon back on the selected
     * marker; it runs whenever a fragment instance exists, shown or not.
     */
    public void clearHouseSlider() {
        if (houseSliderFragment != null) {
            houseSliderFragment.rootView.setBackgroundColor(ContextCompat.getColor(MapActivity.this, android.R.color.transparent));
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.enter, R.anim.pop_exit)
                    .remove(houseSliderFragment)
                    .commit();
            houseSliderShown = false;
            restoreSelectedMarker();
        }
    }

    /**
     * The filter action flags the return so onResume reloads with the saved filter, and tells the
     * filter screen it was opened from the map.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean processed;
        switch (item.getItemId()) {
            case R.id.dofilter:
                returningFromFilter = true;
                Intent intent = new Intent(this, FilterSettingsActivity.class);
                intent.putExtra("EXTRA_FILTER_TYPE", "map");
                startActivity(intent);
                processed = true;
                break;
            default:
                processed = super.onOptionsItemSelected(item);
                break;
        }
        return processed;
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        AppUtils.onActivityResume(this);
        Log.d("FromFilter", "onResume");
        // condition is taken from the session while it is unset and after the filter screen,
        // null included, so choices made in the filter popups survive other returns.
        if (returningFromFilter || condition == null)
            condition = AppSession.getFilterCondition(this);
        // Reloads only after the filter screen: in draw mode the polygon is requeried (recomputed
        // from drawnPoints at the current projection unless pointsDirty is set), otherwise the
        // visible box is reloaded. Overlays are cleared before either.
        if (returningFromFilter && condition != null) {
            returningFromFilter = false;
            Log.d("FromFilter", condition.toString());
            baiduMap.clear();
            if (drawMode) {
                applyDrawnPolygon(true);
            } else {
                loadMansionMarkers(baiduMap.getMapStatus().bound,null);
            }
            if (showHeatLayer) {
                loadHeatTrade(baiduMap.getMapStatus().bound);
            }
        }
    }

    /**
     * Sends the bound as "lng,lat" strings, south-west then north-east, e.g. SW (35.5, 139.6)
     * becomes "139.6,35.5", to the trade or price endpoint chosen by heatMapType, with
     * RetryWithDelay(3, 3000). Results arrive on the main thread.
     */
    public void loadHeatTrade(LatLngBounds bounds) {
        this.loadingBar.setVisibility(View.VISIBLE);
        RequestHeatTrade request = new RequestHeatTrade(bounds.southwest.longitude + "," + bounds.southwest.latitude,
                bounds.northeast.longitude + "," + bounds.northeast.latitude);
        Log.e("Before get heat info", request.toString());
        (heatMapType == 0 ? ApiClient.createService(HouseApi.class).tradeHeat(request)
                : ApiClient.createService(HouseApi.class).priceHeat(request))
                .retryWhen(new RetryWithDelay(3, 3000)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer() {

            public void onCompleted() {
                MapActivity.this.loadingBar.setVisibility(View.INVISIBLE);
            }

            public void onNext(Object model) {
                onHeatTrade((HeatTrade) model);
            }

            // Once retries are exhausted, the spinner is hidden and a network error toast shown;
            // the existing layer is kept.
            public void onError(Throwable e) {
                Log.e("getHeatMapInfo-ERROR", String.valueOf(e.getLocalizedMessage()));
                MapActivity.this.loadingBar.setVisibility(View.INVISIBLE);
                Toast.makeText(MapActivity.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }

            // Stores the response, then builds the weighted points and the layer from it.
            public void onHeatTrade(HeatTrade heatTrade) {
                Log.d("HeatTRade", "Succeeded.");
                MapActivity.this.heatTrade = heatTrade;
                showHeatMap(buildHeatPoints());
            }
        });
    }

    /**
     * Also fills the legend from the response's min and max, as a room count for trade heat or as
     * currency otherwise. Each data item is [lng, lat, value] with weight 2 + value / 3, e.g.
     * value 9 gives 5.0 and value 0 gives 2.0.
     */
    private List<WeightedLatLng> buildHeatPoints() {
        List<WeightedLatLng> values = new ArrayList();
        if (heatMapType == 0) {
            heatBarFrom.setText(heatTrade.getMin() + "套");
            heatBarTo.setText(heatTrade.getMax() + "套");
        } else {
            heatBarFrom.setText(CurrencyFormatter.formatCurrencyInteger(this, heatTrade.getMin()));
            heatBarTo.setText(CurrencyFormatter.formatCurrencyInteger(this, heatTrade.getMax()));
        }
        heatInfoBar.setVisibility(View.VISIBLE);
        for (List<Double> item : heatTrade.getData()) {
            double lat = item.get(1);
            double lng = item.get(0);
            double value = item.get(2);
            values.add(new WeightedLatLng(new LatLng(lat, lng), 2.0d + (value / 3)));
        }
        return values;
    }

    /**
     * A null or empty list adds nothing and leaves any current layer. The HeatMap is built on a
     * new thread and handed to a Handler on the calling thread's looper, here the main thread; the
     * handler drops it if the activity was destroyed or heat cleared meanwhile, otherwise it
     * replaces the previous layer.
     */
    private void showHeatMap(final List<WeightedLatLng> values) {
        if (values != null) {
            if (values.size() != 0) {
                Handler handler = new Handler() {
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (!destroyed && heatMapType != -1) {
                            if (heatMap != null)
                                heatMap.removeHeatMap();
                            heatMap = (HeatMap) msg.obj;
                            baiduMap.addHeatMap(MapActivity.this.heatMap);
                        }
                    }
                };
                final Handler handler2 = handler;
                new Thread() {
                    public void run() {
                        super.run();
                        // Gradient colors and stops come from AppConstants; radius 25 and opacity
                        // 0.5 apply to every layer built here.
                        Gradient gradient = new Gradient(AppConstants.chartColors, AppConstants.chartPositions);
                        HeatMap built = new HeatMap.Builder().gradient(gradient)
                                .weightedData(values)
                                .radius(25)
                                .opacity(0.5d)
                                .build();
                        handler2.sendMessage(handler2.obtainMessage(0, built));
                    }
                }.start();
            }
        }
    }

    /**
     * Fallback when the box load finds no mansions or fails: requests per-ward counts for bounds
     * and draws one cluster marker per ward with rooms. Draw, price-matrix and the list item are
     * disabled from the request onward; the next loadMansionMarkers re-enables draw and
     * price-matrix.
     */
    private void loadWardClusters(LatLngBounds bounds) {
        loadingBar.setVisibility(View.VISIBLE);
        drawButton.setEnabled(false);
        drawButton.setImageResource(R.drawable.icon_draw_dsab3x);
        priceGraphButton.setEnabled(false);
        priceGraphButton.setImageResource(R.drawable.icon_price_matrix_dsab3x);
        gotoListItem.setEnabled(false);

        // Box as [lng, lat] pairs, north-east first, then south-west; the condition filters the
        // ward counts as well.
        List<List<Double>> coordinates = Arrays.asList(
                Arrays.asList(bounds.northeast.longitude, bounds.northeast.latitude),
                Arrays.asList(bounds.southwest.longitude, bounds.southwest.latitude)
        );
        ApiClient.createService(HouseApi.class).getCoordinatesWithWard(new RequestCoordinates(NeoXApplication.getLanguage(), 150, 30, coordinates, "box", condition))
                .retryWhen(new RetryWithDelay(3, 3000)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer() {
            public void onCompleted() {
                loadingBar.setVisibility(View.INVISIBLE);
            }

            public void onNext(Object model) {
                onCoordinatesWithWard((MansionCoordinatesWithWard) model);
            }

            public void onError(Throwable e) {
                Log.e("addWards-ERROR", String.valueOf(e.getLocalizedMessage()));
                loadingBar.setVisibility(View.INVISIBLE);
                Toast.makeText(MapActivity.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }

            public void onCoordinatesWithWard(MansionCoordinatesWithWard model) {
                Log.d("CoordinatesWithWard", "Succeeded." + model.toString());
                // exitDrawMode resets the draw icon to normal, so the button is disabled again
                // right after.
                exitDrawMode();
                drawButton.setEnabled(false);
                drawButton.setImageResource(R.drawable.icon_draw_dsab3x);
                baiduMap.clear();
                mansionCoordinatesWithWard = model;
                totalBuyRoomCount = 0;
                Observable.from(mansionCoordinatesWithWard.getWard().getWardList()).map(new rx.functions.Func1() {
                    public Integer sumBuyRooms(WardList ward) {
                        totalBuyRoomCount = totalBuyRoomCount.intValue() + ward.getBuyRoom();
                        return 0;
                    }

                    @Override
                    public Object call(Object o) {
                        return sumBuyRooms((WardList) o);
                    }
                }).subscribe();
                for (WardList ward : mansionCoordinatesWithWard.getWard().getWardList()) {
                    // Wards with zero rooms get no marker. Centre and box corners arrive as [lng,
                    // lat], so index 1 is latitude.
                    if (ward.getBuyRoom() != 0) {
                        LatLng lng = new LatLng(ward.getCenter().get(1), ward.getCenter().get(0));
                        MarkerIconBuilder iconFactory = new MarkerIconBuilder(MapActivity.this);

                        View view;
                        // More than 1000 rooms uses the big template: 1001 does, 1000 does not.
                        if (ward.getBuyRoom() > 1000) {
                            view = getLayoutInflater().inflate(R.layout.cluster_template_big, null);
                        } else {
                            view = getLayoutInflater().inflate(R.layout.cluster_template_small, null);
                        }
                        iconFactory.setView(view);
                        // The inflated view is rendered by MarkerIconBuilder into the marker
                        // bitmap, with the room count and the ward's short name.
                        iconFactory.setPadding(15, 5, 15, 15);
                        ((TextView) view.findViewById(R.id.cluster_room)).setText("" + ward.getBuyRoom());
                        ((TextView) view.findViewById(R.id.cluster_area)).setText(ward.getSingleName());
                        BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(iconFactory.build());

                        // No "cid" is stored, which sends taps on this marker to the cluster
                        // branch of the marker listener, where these keys are read.
                        Bundle data = new Bundle();
                        data.putString("wardId", ward.getWardId());
                        data.putDouble("centerlat", ward.getCenter().get(1));
                        data.putDouble("centerlng", ward.getCenter().get(0));
                        data.putDouble("box1lat", ward.getMansionBox().get(0).get(1));
                        data.putDouble("box1lng", ward.getMansionBox().get(0).get(0));
                        data.putDouble("box2lat", ward.getMansionBox().get(1).get(1));
                        data.putDouble("box2lng", ward.getMansionBox().get(1).get(0));
                        MarkerOptions markerOptions =
                                new MarkerOptions()
                                        .position(lng)
                                        .extraInfo(data)
                                        .icon(bd);
                        baiduMap.addOverlay(markerOptions);
                    }
                }
            }
        });
    }

    /**
     * A mansion with no buy rooms only gets a toast. A cid that is not in the current list still
     * opens the slider. The fragment instance is reused with new arguments unless it is still
     * added.
     */
    private void showHouseSlider(String cid) {
        for (Detail mansion : mansionCoordinates.getDetail()) {
            if (mansion.getCid().equals(cid)) {
                if (mansion.getBuyRooms().size() == 0) {
                    Toast.makeText(MapActivity.this, "没有房源", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            }
        }
        // Only when the container exists in the layout; otherwise houseSliderShown is left
        // unchanged.
        if (findViewById(R.id.housesSliderViewContainer) != null) {
            if (houseSliderFragment == null || houseSliderFragment.isAdded())
                houseSliderFragment = new MapHouseSliderFragment();

            Bundle args = new Bundle();
            args.putString("cid", cid);
            houseSliderFragment.setArguments(args);

            // replace swaps out any slider already in the container, using the same animations as
            // clearHouseSlider.
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.enter, R.anim.pop_exit)
                    .replace(R.id.housesSliderViewContainer, houseSliderFragment)
                    .commit();
            houseSliderShown = true;
        }
    }

    /**
     * Searches mansions inside the polygon and adds markers over the polygon overlay without
     * clearing the map. Unlike the box load, a null detail list simply stops, with no ward
     * fallback.
     */
    private void loadPolygonMarkers(final List<List<Double>> coordinates) {
        this.loadingBar.setVisibility(View.VISIBLE);
        ApiClient.createService(HouseApi.class).searchMansions(new RequestCoordinates(NeoXApplication.getLanguage(), 150, 30, coordinates, "polygon", condition))
                .retryWhen(new RetryWithDelay(3, 3000)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer() {
            public void onCompleted() {
                MapActivity.this.loadingBar.setVisibility(View.INVISIBLE);
            }

            public void onNext(Object model) {
                Log.d("addMarkersByPolygon", "Succeeded.");
                // The response is serialized and parsed again with fastjson to turn it into
                // MansionCoordinates.
                MansionCoordinates coordinates = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(model), MansionCoordinates.class);
                mansionCoordinates = coordinates;
                if (mansionCoordinates.getDetail() == null)
                    return;
                for (Detail mansion : mansionCoordinates.getDetail()) {
                    if(mansion.getBuyRooms().size()==0)
                        continue;
                    LatLng lng = new LatLng(mansion.getLat(), mansion.getLng());
                    BitmapDescriptor bdNormal = BitmapDescriptorFactory.fromResource(R.drawable.icon_anno_s3x);
                    if (mansion.getBuyRooms().size() > 1) {
                        bdNormal = BitmapDescriptorFactory.fromResource(R.drawable.icon_anno_m3x);
                    }
                    Bundle data = new Bundle();
                    data.putString("cid", mansion.getCid());
                    data.putBoolean("isMultiple", mansion.getBuyRooms().size() > 1);
                    MarkerOptions markerOptions =
                            new MarkerOptions()
                                    .position(lng)
                                    .extraInfo(data)
                                    .icon(bdNormal);
                    baiduMap.addOverlay(markerOptions);
                    // The list item is enabled once a marker is actually added, so a result of
                    // only empty mansions leaves it as it was.
                    MapActivity.this.gotoListItem.setEnabled(true);
                }
            }

            public void onError(Throwable e) {
                Log.e("byPolygon-ERROR", String.valueOf(e.getLocalizedMessage()));
                MapActivity.this.loadingBar.setVisibility(View.INVISIBLE);
                Toast.makeText(MapActivity.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the matrix for the coordinates and shows it in the area panel; unlike the heat, ward
     * and polygon requests it has no retry.
     */
    private void loadAreaAverage(List<List<Double>> coordinates, String coordinateType) {
        this.loadingBar.setVisibility(View.VISIBLE);
        ApiClient.createService(HouseApi.class).matrixInfo(new RequestCoordinates(NeoXApplication.getLanguage(), 150, 30, coordinates, coordinateType, condition))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer() {
            public void onCompleted() {
                loadingBar.setVisibility(View.INVISIBLE);
            }

            public void onNext(Object model) {
                onMatrixInfo((MatrixInfo) model);
            }

            public void onError(Throwable e) {
                loadingBar.setVisibility(View.INVISIBLE);
                Log.e("getAreaAvgInfo-ERROR", String.valueOf(e.getLocalizedMessage()));
                Toast.makeText(MapActivity.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }

            public void onMatrixInfo(MatrixInfo avgInfo) {
                Log.d("MatrixInfo", "Succeeded.");
                showAreaAverage(avgInfo);
            }
        });
    }

    /**
     * Converts drawnPoints to map coordinates with the current projection unless pointsDirty keeps
     * the last result. At least 4 points are needed: a stroke that produced 3 move points gets a
     * toast, and drawing stays true so the next stroke's points join the same list. With
     * updateArea it clears the map, draws the filled polygon, hides the stroke view and loads
     * markers and matrix; without it only the matrix loads.
     */
    private void applyDrawnPolygon(boolean updateArea) {
        if (!pointsDirty || polygonCoordinates == null || polygonPoints == null) {
            this.polygonCoordinates = new ArrayList<>();
            this.polygonPoints = new ArrayList<>();
            for (Point pt : this.drawnPoints) {
                List<Double> latlng = new ArrayList<>();
                LatLng llp = baiduMap.getProjection().fromScreenLocation(pt);
                latlng.add(llp.longitude);
                latlng.add(llp.latitude);
                this.polygonCoordinates.add(latlng);
                this.polygonPoints.add(llp);
            }
        }
        pointsDirty = false;
        // Accepting a polygon ends drawing, so DrawingView stops taking touches and the
        // price-matrix button responds again.
        if (polygonPoints.size() > 3) {
            drawing = false;
            if (updateArea) {
                baiduMap.clear();
                PolygonOptions polygonOption = new PolygonOptions()
                        .points(polygonPoints)
                        .stroke(new Stroke(5, 0xaae65858))
                        .fillColor(0x90e65858);
                baiduMap.addOverlay(polygonOption);
                loadPolygonMarkers(polygonCoordinates);
                this.drawingView.setVisibility(View.GONE);
                loadAreaAverage(polygonCoordinates, "polygon");
            } else {
                loadAreaAverage(polygonCoordinates, "polygon");
            }
        } else {
            AppUtils.showToast(this, getString(R.string.please_draw_longer));
        }
    }

    /**
     * Queries the tapped ward box while boxCorner1/2 are set, otherwise mapRegion, narrowed by
     * wardId when given, and with no retry. Every response clears the box corners and resets
     * skipNextStatusChange. Success draws one marker per mansion with buy rooms; a null or empty
     * detail list, or an error, falls back to ward clusters for mapRegion 10 ms later.
     */
    private void loadMansionMarkers(LatLngBounds mapRegion,final String wardId) {
        this.loadingBar.setVisibility(View.VISIBLE);
        // Re-enables draw and price-matrix, which loadWardClusters disables.
        drawButton.setEnabled(true);
        drawButton.setImageResource(R.drawable.icon_draw3x);
        priceGraphButton.setEnabled(true);
        priceGraphButton.setImageResource(R.drawable.icon_price_matrix3x);
        if (boxCorner1 != null && boxCorner2 != null) {
            // The ward box is sent as boxCorner2 then boxCorner1, each as [lng, lat].
            polygonCoordinates = Arrays.asList(
                    Arrays.asList(boxCorner2.longitude, boxCorner2.latitude),
                    Arrays.asList(boxCorner1.longitude, boxCorner1.latitude)
            );
        } else {
            polygonCoordinates = Arrays.asList(
                    Arrays.asList(mapRegion.northeast.longitude, mapRegion.northeast.latitude),
                    Arrays.asList(mapRegion.southwest.longitude, mapRegion.southwest.latitude)
            );
        }

        RequestCoordinates requestCoordinates;
        // wardId adds the ward to the request; null keeps the plain box query.
        if(wardId!=null) {
            requestCoordinates = new RequestCoordinates(NeoXApplication.getLanguage(), 150, 30, polygonCoordinates, "box", wardId, condition);
        }else{
            requestCoordinates = new RequestCoordinates(NeoXApplication.getLanguage(), 150, 30, polygonCoordinates, "box", condition);
        }
        Log.d("RequestCoordinates", requestCoordinates.toString());
        ApiClient.createService(HouseApi.class).searchMansions(requestCoordinates)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer() {
            public void onCompleted() {
                skipNextStatusChange = true;
                loadingBar.setVisibility(View.INVISIBLE);
            }

            public void onNext(Object model) {
                skipNextStatusChange = true;
                boxCorner1 = null;
                boxCorner2 = null;
                MansionCoordinates coordinates = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(model), MansionCoordinates.class);
                Log.d("addMarkers", "Succeeded.");
                // With the heat layer on, nothing is cleared before the new markers are added.
                if (!MapActivity.this.showHeatLayer)
                    baiduMap.clear();
                mansionCoordinates = coordinates;
                // Mansions with no buy rooms get no marker; if all of them are skipped, no marker
                // is added and no fallback runs.
                if (mansionCoordinates.getDetail() != null && mansionCoordinates.getDetail().size() > 0) {
                    int markerCount = 0;
                    for (Detail mansion : mansionCoordinates.getDetail()) {
                        if(mansion.getBuyRooms().size()==0)
                            continue;
                        markerCount++;
                        LatLng lng = new LatLng(mansion.getLat(), mansion.getLng());
                        BitmapDescriptor bdNormal = BitmapDescriptorFactory.fromResource(R.drawable.icon_anno_s3x);
                        if (mansion.getBuyRooms().size() > 1) {
                            bdNormal = BitmapDescriptorFactory.fromResource(R.drawable.icon_anno_m3x);
                        }
                        Bundle data = new Bundle();
                        data.putString("cid", mansion.getCid());
                        data.putBoolean("isMultiple", mansion.getBuyRooms().size() > 1);
                        MarkerOptions markerOptions =
                                new MarkerOptions()
                                        .position(lng)
                                        .extraInfo(data)
                                        .icon(bdNormal);
                        baiduMap.addOverlay(markerOptions);
                        gotoListItem.setEnabled(true);
                    }
                } else {
                    // The fallback uses mapRegion even when the query used a ward box.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadWardClusters(mapRegion);
                        }
                    }, 10);
                }
            }

            // Errors drop the ward box and try the ward cluster view for mapRegion instead.
            public void onError(Throwable e) {
                skipNextStatusChange = true;
                boxCorner1 = null;
                boxCorner2 = null;
                Log.e("addMarkers-ERROR", String.valueOf(e.getLocalizedMessage()));
                loadingBar.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadWardClusters(mapRegion);
                    }
                }, 10);
            }
        });
    }

    /**
     * Freehand overlay: committed strokes live in bitmap cb drawn through canvas cc, the live
     * stroke in p, and cp2 is a circle of radius 30 following the finger. Touches are handled only
     * while the activity's drawing flag is true.
     */
    public class DrawingView extends View {
        private Path p;
        private Paint circlePaint;
        private Canvas cc;
        private Paint cp;
        private Path cp2;
        private Bitmap cb;
        private float lx;
        private float ly;
        private Context context;
        /**
         * Minimum move in pixels, along either axis, before a new point is recorded.
         */
        private static final float TOUCH_TOLERANCE = 4f;

        public DrawingView(Context c) {
            super(c);
            context = c;
            p = new Path();
            cp = new Paint(Paint.DITHER_FLAG);
            this.cp2 = new Path();
            Paint circlePaint;
            circlePaint = new Paint();
            this.circlePaint = circlePaint;

            circlePaint.setAntiAlias(true);
            circlePaint.setColor(Color.BLUE);
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setStrokeJoin(Paint.Join.MITER);
            circlePaint.setStrokeWidth(3.0f);

        }

        /**
         * Starts the live path at the touch point without recording it in drawnPoints, and leaves
         * drawnPoints intact, so points from a rejected short stroke remain.
         */
        private void startStroke(float x, float y) {
            MapActivity.this.drawPaint.setStyle(Paint.Style.STROKE);
            if (drawing) {
                p.reset();
                p.moveTo(x, y);
                lx = x;
                ly = y;
            }
        }

        /**
         * Smooths with a quadratic curve to the midpoint. From last (100,100), a move to (103,102)
         * has dx 3 and dy 2, both under 4, so nothing is recorded; a move to (106,100) has dx 6,
         * so the curve ends at (103,100), (106,100) becomes last and is added to drawnPoints.
         */
        private void moveStroke(float x, float y) {
            if (drawing) {
                float dx = Math.abs(x - lx);
                float dy = Math.abs(y - ly);
                if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                    p.quadTo(lx, ly, (x + lx) / 2, (y + ly) / 2);
                    lx = x;
                    ly = y;
                    cp2.reset();
                    cp2.addCircle(lx, ly, 30, Path.Direction.CW);
                    Point pt2 = new Point((int) x, (int) y);
                    drawnPoints.add(pt2);
                }
            }
        }

        /**
         * Closes the live path at the last point, commits it to the bitmap with the fill style,
         * and submits drawnPoints through applyDrawnPolygon(true).
         */
        private void endStroke() {
            MapActivity.this.drawPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            if (drawing) {
                p.lineTo(lx, ly);
                this.cp2.reset();
                // commit the path to our offscreen
                cc.drawPath(p, MapActivity.this.drawPaint);
                // kill this so we don't double draw
                p.reset();
                applyDrawnPolygon(true);
            }
        }

        /**
         * Erases committed strokes; before the first layout cc is null and nothing happens.
         */
        public void clearCanvas() {
            if (cc != null)
                cc.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }

        /**
         * Draws committed strokes first, then the live stroke, then the finger circle on top.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawBitmap(cb, 0, 0, cp);
            canvas.drawPath(p, MapActivity.this.drawPaint);
            canvas.drawPath(cp2, circlePaint);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // The bitmap is recreated at the new size, which drops strokes drawn before.
            cb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            cc = new Canvas(cb);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            boolean result;
            // When not drawing the event is not consumed; when drawing, every action returns true,
            // so after ACTION_DOWN the rest of the gesture comes to this view.
            if (!drawing) {
                result = false;
            } else {
                float x = event.getX();
                float y = event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startStroke(x, y);
                        invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        moveStroke(x, y);
                        invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        endStroke();
                        invalidate();
                        break;
                }
                result = true;
            }
            return result;
        }
    }

    /**
     * Null responses are ignored. The "all" cell is selected, the nine cells show each cell's
     * average price from a 3-by-3 getMatrix(), and the panel fades in; the matrix tutorial shows
     * over it until its button marks it done.
     */
    private void showAreaAverage(MatrixInfo avgInfo) {
        if (avgInfo != null) {
            matrixInfo = avgInfo;
            // Selects the "all" cell and shows the totals, unless its text is "-".
            onClick(matrixAllText);
            matrix00Text.setText(CurrencyFormatter.formatCurrencyDouble(this, avgInfo.getMatrix().get(0).get(0).getAvgPrice()));
            matrix01Text.setText(CurrencyFormatter.formatCurrencyDouble(this, avgInfo.getMatrix().get(0).get(1).getAvgPrice()));
            matrix02Text.setText(CurrencyFormatter.formatCurrencyDouble(this, avgInfo.getMatrix().get(0).get(2).getAvgPrice()));
            matrix10Text.setText(CurrencyFormatter.formatCurrencyDouble(this, avgInfo.getMatrix().get(1).get(0).getAvgPrice()));
            matrix11Text.setText(CurrencyFormatter.formatCurrencyDouble(this, avgInfo.getMatrix().get(1).get(1).getAvgPrice()));
            matrix12Text.setText(CurrencyFormatter.formatCurrencyDouble(this, avgInfo.getMatrix().get(1).get(2).getAvgPrice()));
            matrix20Text.setText(CurrencyFormatter.formatCurrencyDouble(this, avgInfo.getMatrix().get(2).get(0).getAvgPrice()));
            matrix21Text.setText(CurrencyFormatter.formatCurrencyDouble(this, avgInfo.getMatrix().get(2).get(1).getAvgPrice()));
            matrix22Text.setText(CurrencyFormatter.formatCurrencyDouble(this, avgInfo.getMatrix().get(2).get(2).getAvgPrice()));
            // Shows the totals even if onClick skipped because the "all" cell reads "-".
            showMatrixDetail(R.id.matrixAll);
            areaAvgView.startAnimation(fadeInAnimation);
            areaAvgView.setVisibility(View.VISIBLE);
            if (!AppUtils
                    .isDone(this, "TUTORIAL_DONE_MAP_MATRIX")) {
                findViewById(R.id.tutorial1).setBackgroundResource(R.color.trans);
                findViewById(R.id.tutorial1).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * matrixAllText shows the totals, and matrixRC shows row R, column C of getMatrix().
     */
    TextView matrixAllText;
    TextView matrix00Text;
    TextView matrix01Text;
    TextView matrix02Text;
    TextView matrix10Text;
    TextView matrix11Text;
    TextView matrix12Text;
    TextView matrix20Text;
    TextView matrix21Text;
    TextView matrix22Text;
    ColorStateList defaultTextColors;

    /**
     * Cells reading "-" cannot be selected. Otherwise all ten cells are reset to gray with their
     * default colors, the tapped one is highlighted, and its values fill the detail fields.
     */
    @Override
    public void onClick(View v) {
        if (!((TextView) v).getText().equals("-")) {
            matrixAllText.setBackgroundColor(ContextCompat.getColor(this, R.color.bgGray));
            matrix00Text.setBackgroundColor(ContextCompat.getColor(this, R.color.bgGray));
            matrix01Text.setBackgroundColor(ContextCompat.getColor(this, R.color.bgGray));
            matrix02Text.setBackgroundColor(ContextCompat.getColor(this, R.color.bgGray));
            matrix10Text.setBackgroundColor(ContextCompat.getColor(this, R.color.bgGray));
            matrix11Text.setBackgroundColor(ContextCompat.getColor(this, R.color.bgGray));
            matrix12Text.setBackgroundColor(ContextCompat.getColor(this, R.color.bgGray));
            matrix20Text.setBackgroundColor(ContextCompat.getColor(this, R.color.bgGray));
            matrix21Text.setBackgroundColor(ContextCompat.getColor(this, R.color.bgGray));
            matrix22Text.setBackgroundColor(ContextCompat.getColor(this, R.color.bgGray));
            matrixAllText.setTextColor(defaultTextColors);
            matrix00Text.setTextColor(defaultTextColors);
            matrix01Text.setTextColor(defaultTextColors);
            matrix02Text.setTextColor(defaultTextColors);
            matrix10Text.setTextColor(defaultTextColors);
            matrix11Text.setTextColor(defaultTextColors);
            matrix12Text.setTextColor(defaultTextColors);
            matrix20Text.setTextColor(defaultTextColors);
            matrix21Text.setTextColor(defaultTextColors);
            matrix22Text.setTextColor(defaultTextColors);
            v.setBackgroundColor(ContextCompat.getColor(this, R.color.colorYellow));
            ((TextView) v).setTextColor(ContextCompat.getColor(this, R.color.white));
            showMatrixDetail(v.getId());
        }
    }

    /**
     * Starts from the totals, wrapped in a new Matrix with 0 as its last argument, which the
     * matrixAll id or any unknown id keeps. A cell id maps to getMatrix().get(row).get(column),
     * e.g. matrix12 is row 1, column 2. The selection fills the return rate and the price and rent
     * fields, compact and as currency.
     */
    private void showMatrixDetail(int id) {
        if (matrixInfo != null) {
            Matrix selectedMatrix = new Matrix(matrixInfo.getTotal().getAvgPrice(), matrixInfo.getTotal().getAvgRentPrice(), matrixInfo.getTotal().getInterest(), 0);
            switch (id) {
                case R.id.matrix00:
                    selectedMatrix = matrixInfo.getMatrix().get(0).get(0);
                    break;
                case R.id.matrix01:
                    selectedMatrix = matrixInfo.getMatrix().get(0).get(1);
                    break;
                case R.id.matrix02:
                    selectedMatrix = matrixInfo.getMatrix().get(0).get(2);
                    break;
                case R.id.matrix10:
                    selectedMatrix = matrixInfo.getMatrix().get(1).get(0);
                    break;
                case R.id.matrix11:
                    selectedMatrix = matrixInfo.getMatrix().get(1).get(1);
                    break;
                case R.id.matrix12:
                    selectedMatrix = matrixInfo.getMatrix().get(1).get(2);
                    break;
                case R.id.matrix20:
                    selectedMatrix = matrixInfo.getMatrix().get(2).get(0);
                    break;
                case R.id.matrix21:
                    selectedMatrix = matrixInfo.getMatrix().get(2).get(1);
                    break;
                case R.id.matrix22:
                    selectedMatrix = matrixInfo.getMatrix().get(2).get(2);
                    break;
            }
            areaReturnRate.setText(selectedMatrix.getInterest());
            pricePerSquareMeter.setText(CurrencyFormatter.formatDoubleCompact(selectedMatrix.getAvgPrice()));
            rentalPerSquareMeter.setText(CurrencyFormatter.formatDoubleCompact(selectedMatrix.getAvgRentPrice()));
            pricePerSquareMeterRmb.setText(CurrencyFormatter.formatCurrencyDouble(MapActivity.this, selectedMatrix.getAvgPrice()));
            rentalPerSquareMeterRmb.setText(CurrencyFormatter.formatCurrencyDouble(MapActivity.this, selectedMatrix.getAvgRentPrice()));
        }
    }
}
