package chart;

/**
 * Turns a chart axis value into its label.
 */
public abstract class LabelFormatter {

    public abstract String getLabel(float value);
}
