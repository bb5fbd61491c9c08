// Stand-in for the Baidu map SDK (not served here): the map controller; keeps the overlays added and the map status set, and tells the app's listeners what a map does: a status change when the app moves or zooms it, a tap on a marker or on the map.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private static final int TAP_SLOP = 24;
    private final MapView mapView;
    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus mapStatus;
    /** Set once the view runs posted work; moves made before (while the map loads) send no status change. */
    private boolean loaded;
    private InfoWindow infoWindow;
    private HeatMap heatMap;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapStatusChangeListener mapStatusChangeListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
        mapStatus = MapStatusUpdateFactory.zoomTo(12f).applyTo(new MapStatus(new LatLng(0, 0), 12f, null), 0, 0);
        mapView.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        for (OverlayOptions option : options) {
            added.add(addOverlay(option));
        }
        return added;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        infoWindow = null;
        heatMap = null;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
    }

    public void hideInfoWindow() {
        infoWindow = null;
    }

    public void addHeatMap(HeatMap heatMap) {
        heatMap.map = this;
        this.heatMap = heatMap;
    }

    void removeHeatMap(HeatMap heatMap) {
        if (this.heatMap == heatMap) {
            this.heatMap = null;
        }
    }

    /** Moves the map, then (as the map's move ends) tells the status listener, start to finish, once the map has loaded. */
    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus, mapView.getWidth(), mapView.getHeight());
        final MapStatus moved = mapStatus;
        if (loaded) mapView.post(new Runnable() {
            @Override
            public void run() {
                if (mapStatusChangeListener != null) {
                    mapStatusChangeListener.onMapStatusChangeStart(moved);
                    mapStatusChangeListener.onMapStatusChange(moved);
                    mapStatusChangeListener.onMapStatusChangeFinish(moved);
                }
            }
        });
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public Projection getProjection() {
        return new Projection(mapStatus, mapView.getWidth(), mapView.getHeight());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mapStatusChangeListener = listener;
    }

    /** The stand-in map has nothing to load: the callback runs once the view can run posted work. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback != null) {
            mapView.post(new Runnable() {
                @Override
                public void run() {
                    callback.onMapLoaded();
                }
            });
        }
    }

    /** Draws the map view's area inside rect into a bitmap and hands it to the callback. */
    public void snapshotScope(Rect rect, SnapshotReadyCallback callback) {
        Bitmap bitmap = null;
        if (rect.width() > 0 && rect.height() > 0) {
            bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.translate(-rect.left, -rect.top);
            mapView.draw(canvas);
        }
        if (callback != null) {
            callback.onSnapshotReady(bitmap);
        }
    }

    /** A tap at a view point: the topmost marker within TAP_SLOP pixels of it, else the map at that point. */
    void tap(float x, float y) {
        Projection projection = getProjection();
        for (int i = overlays.size() - 1; i >= 0; i--) {
            if (overlays.get(i) instanceof Marker) {
                android.graphics.Point at = projection.toScreenLocation(((Marker) overlays.get(i)).position);
                if (Math.hypot(at.x - x, at.y - y) <= TAP_SLOP && markerClickListener != null) {
                    markerClickListener.onMarkerClick((Marker) overlays.get(i));
                    return;
                }
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new android.graphics.Point((int) x, (int) y)));
        }
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChangeStart(MapStatus mapStatus, int reason);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap bitmap);
    }
}
