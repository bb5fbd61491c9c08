// Stand-in for MPAndroidChart (not served here): the line sets of a chart.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData {
    private final List<LineDataSet> dataSets;
    private boolean drawValues = true;

    public LineData(List<LineDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }
}
