// Stand-in for the Baidu map SDK (not served here): turns a screen point into a map point around the current map status.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private final MapStatus status;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    Point toScreenLocation(LatLng latLng) {
        double degreesPerPixel = MapStatus.degreesPerPixel(status.zoom);
        return new Point((int) Math.round(width / 2d + (latLng.longitude - status.target.longitude) / degreesPerPixel),
                (int) Math.round(height / 2d - (latLng.latitude - status.target.latitude) / degreesPerPixel));
    }

    public LatLng fromScreenLocation(Point point) {
        double degreesPerPixel = MapStatus.degreesPerPixel(status.zoom);
        return new LatLng(status.target.latitude - (point.y - height / 2d) * degreesPerPixel,
                status.target.longitude + (point.x - width / 2d) * degreesPerPixel);
    }
}
