package com.jalvedor.app.Sushi.CustomViews;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;

/**
 * Marker shown on the market graph charts, inflated from the given layout.
 */
public class MyMarkerView extends MarkerView {

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
