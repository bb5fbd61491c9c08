// Stand-in for MPAndroidChart (not served here): one labelled line: its entries and style.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet {
    private final List<Entry> entries;
    private final String label;
    /**
     * This starts at 1 here, whereas the library's line sets start at 2.5.
     */
    private float lineWidth = 1f;
    private boolean drawCircles = true;
    private int color;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
