/*
 * Rx observer that rebuilds ListFragment's sub-area list from a cities response. onNext casts each
 * item to BaseV2Response and hands it to onCitiesLoaded. That method refills the fragment's shared
 * name and id lists, installs a new CitySelectedAdapter on subAreaRecycler and attaches a
 * CitySelectionListener that reads those same lists back.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import com.jalvedor.app.Sushi.Adapters.CitySelectedAdapter;
import com.jalvedor.app.Sushi.Models.GeographyOption;
import com.jalvedor.app.Sushi.response.BaseV2Response;

import java.util.ArrayList;

import rx.Observer;

class CityListSubscriber implements Observer {
    final ListFragment fragment;
    final String defaultCityId;
    final String defaultCityName;

    CityListSubscriber(ListFragment fragment, String defaultCityId, String defaultCityName) {
        this.fragment = fragment;
        this.defaultCityId = defaultCityId;
        this.defaultCityName = defaultCityName;
    }

    public void onCitiesLoaded(BaseV2Response cities) {
        fragment.subAreaNames.clear();
        fragment.subAreaIds.clear();

        // Names gets this extra first entry and ids does not, so name index i pairs with id index
        // i - 1; CitySelectionListener depends on that offset.
        fragment.subAreaNames.add("不限");

        // A code other than 200, or a null or empty list, still builds the adapter, showing only
        // the leading entry.
        if (200 == cities.getCode()) {
            ArrayList<GeographyOption> cs = (ArrayList<GeographyOption>) cities.getData();

            if (null != cs) {
                if (cs.size() > 0) {
                    for (int i = 0; i < cs.size(); i++) {
                        fragment.subAreaNames.add(cs.get(i).getName());
                        fragment.subAreaIds.add(cs.get(i).getCode());
                    }
                }
            }
        }

        fragment.subAreaAdapter = new CitySelectedAdapter(fragment.getActivity(), fragment.subAreaNames);
        fragment.subAreaRecycler.setAdapter(fragment.subAreaAdapter);

        fragment.subAreaAdapter.setOnItemClickListener(new CitySelectionListener(this));
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object response) {
        onCitiesLoaded((BaseV2Response) response);
    }
};
