// Stand-in for the Baidu map SDK (not served here): the map's centre, zoom level and visible bounds.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatus {
    public final LatLng target;
    public final float zoom;
    public final LatLngBounds bound;

    MapStatus(LatLng target, float zoom, LatLngBounds bound) {
        this.target = target;
        this.zoom = zoom;
        this.bound = bound;
    }

    /** Degrees per screen pixel at a zoom level, at 256 px per tile: 360 degrees across 2^zoom tiles. */
    static double degreesPerPixel(float zoom) {
        return 360d / (256d * Math.pow(2, zoom));
    }

    public static final class Builder {
        private LatLng target;
        private float zoom = 12f;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom, null);
        }
    }
}
