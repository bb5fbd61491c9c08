// Stand-in for the Baidu map SDK (not served here): the colour stops of a heat map.
package com.baidu.mapapi.map;

public class Gradient {
    final int[] colors;
    final float[] startPoints;

    public Gradient(int[] colors, float[] startPoints) {
        this.colors = colors;
        this.startPoints = startPoints;
    }
}
