// Stand-in for MPAndroidChart (not served here): what a chart shows for a highlighted entry.
package com.github.mikephil.charting.components;

public interface IMarker {
}
