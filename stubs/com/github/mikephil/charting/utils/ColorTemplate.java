// Stand-in for MPAndroidChart (not served here): a colour palette for chart lines (own colours).
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(214, 69, 65), Color.rgb(242, 135, 5), Color.rgb(235, 190, 20),
            Color.rgb(90, 160, 60), Color.rgb(50, 120, 190)
    };
}
