package com.jalvedor.app.Sushi.UI.Fragments;

import com.jalvedor.app.Sushi.Adapters.CitySelectedAdapter;

/**
 * position indexes subAreaNames, which has one more entry than subAreaIds. Both selections close
 * areaPopup.
 */
class CitySelectionListener implements CitySelectedAdapter.OnItemClickListener {
    final CityListSubscriber subscriber;

    CitySelectionListener(CityListSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onItemClick(int position) {
        if (position != 0) {
            // The id list has no entry for the leading "不限" item, hence the offset
            ListFragment fragment = subscriber.fragment;
            fragment.cityId = (String) fragment.subAreaIds.get(position - 1);
            ListFragment fragment1 = subscriber.fragment;
            // No offset here, because "不限" is itself entry 0 of the names list.
            fragment1.cityName = (String) fragment1.subAreaNames.get(position);
            subscriber.fragment.areaFilterView.setText(subscriber.fragment.cityName);
            subscriber.fragment.areaPopup.dismiss();
        } else {
            // "不限" falls back to the defaults the request was made with
            subscriber.fragment.cityId = subscriber.defaultCityId;
            subscriber.fragment.cityName = subscriber.defaultCityName;
            subscriber.fragment.areaFilterView.setText(subscriber.fragment.cityName);
            subscriber.fragment.areaPopup.dismiss();
        }
    }
}
