package chart;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Turns a chart axis value into its label.
 */
public abstract class LabelFormatter extends ValueFormatter {

    public abstract String getLabel(float value);

    @Override
    public String getFormattedValue(float value) {
        return getLabel(value);
    }
}
