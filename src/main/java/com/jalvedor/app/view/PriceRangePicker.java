/*
 * Builds a popup with two single-choice lists over the same price labels, one for each end of the
 * range, and on confirm reports both ends as a price code and label. The checked rows persist in
 * minIndex and maxIndex between shows, so reopening shows the last confirmed range, and reset
 * returns both to row 0. Each label row maps by position to PRICES.
 */
package com.jalvedor.app.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jalvedor.app.Sushi.R;

/**
 * Bottom popup for the rent price range: a lowest and a highest monthly rent, reported as
 * code/label pairs.
 */
public class PriceRangePicker {

    /**
     * Monthly rent in yen for each entry of R.array.rent_price_range_options; 0 ("不限") leaves that
     * end open.
     */
    private static final int[] PRICES = {0, 30000, 40000, 50000, 60000, 70000, 80000, 100000, 150000, 200000};

    private final Context context;
    private PriceRangeListener callback;
    /**
     * Rows into both the label array and PRICES; 0 is the open end.
     */
    private int minIndex = 0;
    private int maxIndex = 0;

    public PriceRangePicker(Context context) {
        this.context = context;
    }

    public void setCallback(PriceRangeListener callback) {
        this.callback = callback;
    }

    /**
     * Opens with the last confirmed range checked. Confirming a maximum below the minimum swaps
     * the two. Contexts that are no Activity show nothing.
     */
    public void show() {
        if (!(context instanceof Activity)) {
            return;
        }
        // PRICES is indexed by these rows, so the label array must hold the same ten entries in
        // the same order.
        final String[] labels = context.getResources().getStringArray(R.array.rent_price_range_options);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_price_range_picker, null);
        final ListView minList = contentView.findViewById(R.id.price_range_picker_min);
        final ListView maxList = contentView.findViewById(R.id.price_range_picker_max);
        minList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        maxList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        minList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, labels));
        maxList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, labels));
        minList.setItemChecked(minIndex, true);
        maxList.setItemChecked(maxIndex, true);

        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        contentView.findViewById(R.id.price_range_picker_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCheckedItemPosition gives INVALID_POSITION (-1) when no row is checked;
                // clamping turns that into row 0, the open end.
                int min = Math.max(minList.getCheckedItemPosition(), 0);
                int max = Math.max(maxList.getCheckedItemPosition(), 0);
                // Row 5 (70000) as minimum and row 3 (50000) as maximum swap to 3 and 5; an open
                // end on either side skips the swap, since 0 means no limit there.
                if (min > 0 && max > 0 && max < min) {
                    int tmp = min;
                    min = max;
                    max = tmp;
                }
                minIndex = min;
                maxIndex = max;
                popupWindow.dismiss();
                if (callback != null) {
                    // Codes are the yen amounts as strings, "0" for an open end: rows 3 and 5
                    // report "50000" and "70000".
                    callback.onSelected(String.valueOf(PRICES[min]), labels[min], String.valueOf(PRICES[max]), labels[max]);
                }
            }
        });
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Marks "不限" on both ends again; the callback is not called.
     */
    public void reset() {
        minIndex = 0;
        maxIndex = 0;
    }

    public interface PriceRangeListener {
        void onSelected(String minCode, String minLabel, String maxCode, String maxLabel);
    }
}
