/*
 * Formats chart axis values by truncating the float to an int and passing it to
 * CurrencyFormatter.formatIntegerCompact, so 2.9 becomes 2.
 */
package app.util;

import android.content.Context;

import chart.LabelFormatter;

public class PositionFormatter extends LabelFormatter {
    Context context;

    public PositionFormatter(Context context) {
        this.context = context;
    }

    @Override
    public String getLabel(float value) {
        // 返回最终的格式化结果
        return CurrencyFormatter.formatIntegerCompact((int)value) ;
    }
}
