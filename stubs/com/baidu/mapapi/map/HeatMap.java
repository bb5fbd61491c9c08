// Stand-in for the Baidu map SDK (not served here): a heat map layer; holds its points and style.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HeatMap {
    final List<WeightedLatLng> data;
    final Gradient gradient;
    final int radius;
    final double opacity;
    BaiduMap map;

    HeatMap(Builder builder) {
        data = builder.data;
        gradient = builder.gradient;
        radius = builder.radius;
        opacity = builder.opacity;
    }

    public void removeHeatMap() {
        if (map != null) {
            map.removeHeatMap(this);
            map = null;
        }
    }

    public static class Builder {
        private List<WeightedLatLng> data = new ArrayList<>();
        /**
         * No gradient is set by default here, while the SDK's builder starts from its default
         * gradient.
         */
        private Gradient gradient;
        private int radius = 12;
        private double opacity = 0.6d;

        public Builder weightedData(Collection<WeightedLatLng> data) {
            this.data = new ArrayList<>(data);
            return this;
        }

        public Builder gradient(Gradient gradient) {
            this.gradient = gradient;
            return this;
        }

        public Builder radius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder opacity(double opacity) {
            this.opacity = opacity;
            return this;
        }

        public HeatMap build() {
            return new HeatMap(this);
        }
    }
}
