// Stand-in for the Baidu map SDK (not served here): a change of centre, zoom or bounds, applied by BaiduMap.setMapStatus.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    final LatLng target;
    final Float zoom;
    final LatLngBounds bounds;

    MapStatusUpdate(LatLng target, Float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }

    MapStatus applyTo(MapStatus current, int width, int height) {
        LatLng newTarget = target != null ? target : current.target;
        float newZoom = zoom != null ? zoom : current.zoom;
        if (bounds != null) {
            // The bounds are centred, at the largest zoom that shows them whole.
            newTarget = new LatLng((bounds.northeast.latitude + bounds.southwest.latitude) / 2,
                    (bounds.northeast.longitude + bounds.southwest.longitude) / 2);
            double lngSpan = Math.max(1e-6, bounds.northeast.longitude - bounds.southwest.longitude);
            double latSpan = Math.max(1e-6, bounds.northeast.latitude - bounds.southwest.latitude);
            newZoom = (float) Math.min(log2(360d * (width > 0 ? width : 256) / (256d * lngSpan)), log2(360d * (height > 0 ? height : 256) / (256d * latSpan)));
        }
        // The bounds use a flat, equal degrees-per-pixel scale around the centre rather than the
        // SDK's Mercator projection, and the zoom is not held to the SDK's range.
        double degreesPerPixel = MapStatus.degreesPerPixel(newZoom);
        double halfLng = degreesPerPixel * (width > 0 ? width : 256) / 2;
        double halfLat = degreesPerPixel * (height > 0 ? height : 256) / 2;
        LatLngBounds newBound = new LatLngBounds.Builder()
                .include(new LatLng(newTarget.latitude + halfLat, newTarget.longitude + halfLng))
                .include(new LatLng(newTarget.latitude - halfLat, newTarget.longitude - halfLng))
                .build();
        return new MapStatus(newTarget, newZoom, newBound);
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
