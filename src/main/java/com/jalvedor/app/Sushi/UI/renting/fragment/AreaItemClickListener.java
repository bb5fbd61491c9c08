/*
 * Handles taps in the sub-area list that RentAreaCallback fills. It writes the chosen area id and
 * name into the fragment, shows the name on the region button and closes the city popup, whose
 * dismiss handler reloads the listings.
 */
package com.jalvedor.app.Sushi.UI.renting.fragment;

import android.util.Log;

import com.jalvedor.app.Sushi.UI.renting.adapter.RentCitySelectedAdapter;

class AreaItemClickListener implements RentCitySelectedAdapter.OnCityClickListener {
    final RentAreaCallback callback;

    AreaItemClickListener(RentAreaCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(int position) {
        Log.e(callback.fragment.logTag, "onItemClick: position1 = " + position);
        if (position == 0) {
            //区域不限
            callback.fragment.areaId = callback.areaId;
            callback.fragment.areaName = callback.areaName;
            callback.fragment.regionButton.setText(callback.fragment.areaName);
            callback.fragment.cityPopup.dismiss();
        } else {
            // Row 0 is the "不限" entry, which only areaNames holds, so ids are read one place back;
            // for example, row 3 takes areaIds[2] and areaNames[3].
            callback.fragment.areaId = callback.fragment.areaIds.get(position - 1);
            callback.fragment.areaName = callback.fragment.areaNames.get(position);
            callback.fragment.regionButton.setText(callback.fragment.areaName);
            callback.fragment.cityPopup.dismiss();
        }
    }
}
