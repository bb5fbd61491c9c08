/*
 * Labels chart positions by index into the list given at construction, so value 2.7 truncates to 2
 * and shows the third label.
 */
package app.util;

import android.content.Context;

import chart.LabelFormatter;

import java.util.ArrayList;
import java.util.List;

public class WardValueFormatter extends LabelFormatter {
        Context context;
        int dimension;
        private List labels = new ArrayList();

        public WardValueFormatter(Context context, int dimension, List labels) {
            this.context = context;
            this.dimension = dimension;
            this.labels = labels;
        }

        @Override
        public String getLabel(float value) {
            // Each call copies the list into an array; the items must be Strings or the cast
            // fails.
            String[] items = new String[labels.size()];
            for (int i = 0; i < labels.size(); i++) {
                items[i] = (String) labels.get(i);
            }
            int index = (int) value;
            // A negative or too-large index returns "".
            if (index < 0 || index >= items.length) {
                return "";
            }
            return items[index];
        }
    }
