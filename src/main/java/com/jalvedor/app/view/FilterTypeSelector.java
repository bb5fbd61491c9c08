/*
 * Shows a bottom popup with a single-choice list for one rent filter type and reports the tapped
 * option through FilterTypeListener. show maps the type string to a title, an option array and a
 * starting code, rebuilds the popup each time and checks the row remembered for that type in
 * selected; a tap stores the row, closes the popup and reports code and label. reset forgets the
 * stored row, so the next show starts from the first option.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvedor.app.Sushi.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Bottom list popup for one rent filter type; reports the chosen option's code and label.
 */
public class FilterTypeSelector {

    private final Context context;
    /**
     * Row position last chosen per type key; an absent key means row 0.
     */
    private final Map<String, Integer> selected = new HashMap<>();
    private FilterTypeListener listener;

    public FilterTypeSelector(Context context) {
        this.context = context;
    }

    public void setListener(FilterTypeListener listener) {
        this.listener = listener;
    }

    /**
     * Option codes are the option positions: "1" to "7" for TYPE_SORT ("1" the default order),
     * "0" ("不限") upwards for the other types. Unknown types and contexts that are no Activity
     * show nothing.
     */
    public void show(final String type) {
        int titleId;
        int optionsId;
        final int firstCode;
        // firstCode is added to the row position to form the code, so sort codes start at 1 and
        // all others at 0.
        switch (type) {
            case "TYPE_SORT":
                titleId = R.string.filter_type_selector_title_sort;
                optionsId = R.array.filter_type_selector_sort;
                firstCode = 1;
                break;
            case "TYPE_SIZE":
                titleId = R.string.filter_type_selector_title_size;
                optionsId = R.array.filter_type_selector_size;
                firstCode = 0;
                break;
            case "TYPE_FLOOR":
                titleId = R.string.filter_type_selector_title_floor;
                optionsId = R.array.filter_type_selector_floor;
                firstCode = 0;
                break;
            case "TYPE_BUILD_AGE":
                titleId = R.string.filter_type_selector_title_build_age;
                optionsId = R.array.filter_type_selector_build_age;
                firstCode = 0;
                break;
            case "TYPE_BUILD_DIRECTION":
                titleId = R.string.filter_type_selector_title_direction;
                optionsId = R.array.filter_type_selector_direction;
                firstCode = 0;
                break;
            case "TYPE_STRUCTURE":
                titleId = R.string.filter_type_selector_title_structure;
                optionsId = R.array.filter_type_selector_structure;
                firstCode = 0;
                break;
            default:
                return;
        }
        // showAtLocation below needs the Activity's decor view as its anchor.
        if (!(context instanceof Activity)) {
            return;
        }
        // Read on every show, so the labels follow the current resources and locale.
        final String[] options = context.getResources().getStringArray(optionsId);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_filter_type_selector, null);
        ((TextView) contentView.findViewById(R.id.filter_type_selector_title)).setText(titleId);
        ListView list = contentView.findViewById(R.id.filter_type_selector_list);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, options));
        Integer current = selected.get(type);
        list.setItemChecked(current == null ? 0 : current, true);

        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background together with outside touch lets a tap outside the popup dismiss
        // it; the last constructor argument makes the popup focusable.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored before dismissing so the next show checks this row.
                selected.put(type, position);
                popupWindow.dismiss();
                if (listener != null) {
                    // Row 2 reports "3" for TYPE_SORT and "2" for the other types, with that row's
                    // label from the same array.
                    listener.onTypeSelected(type, String.valueOf(firstCode + position), options[position]);
                }
            }
        });
        // Anchored at the bottom of the window with no offset, spanning the full width.
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Marks the first option ("不限", or the default order for TYPE_SORT) as chosen again; the
     * listener is not called.
     */
    public void reset(String type) {
        selected.remove(type);
    }

    public interface FilterTypeListener {
        void onTypeSelected(String filterType, String optionCode, String optionLabel);
    }
}
