/*
 * Receives the sub-area list for one region and rebuilds the fragment's sub-area list from it. On
 * failure it shows a network error, but only while the fragment is still added. It carries the
 * region id and name that AreaItemClickListener applies when the "不限" row is tapped.
 */
package com.jalvedor.app.Sushi.UI.renting.fragment;

import android.util.Log;

import com.jalvedor.app.Sushi.Models.PrefDetail;
import com.jalvedor.app.Sushi.Models.WardPref;
import com.jalvedor.app.Sushi.UI.renting.adapter.RentCitySelectedAdapter;

import java.util.Iterator;

import app.util.AppUtils;

import rx.Observer;

class RentAreaCallback implements Observer<WardPref> {
    final RentingListFragment fragment;
    final String areaId;
    final String areaName;

    RentAreaCallback(RentingListFragment fragment, String areaId, String areaName) {
        this.fragment = fragment;
        this.areaId = areaId;
        this.areaName = areaName;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (fragment.isAdded()) {
            AppUtils.showNetworkError(fragment.getContext());
        }
    }

    @Override
    public void onNext(WardPref pref) {
        fragment.areaNames.clear();
        fragment.areaIds.clear();
        // "不限" goes first, so areaNames ends up one longer than areaIds, and row n pairs with
        // areaIds entry n-1.
        fragment.areaNames.add("不限");
        Iterator iterator = pref.getDetail().iterator();
        while (iterator.hasNext()) {
            PrefDetail prefDetail = (PrefDetail) iterator.next();
            fragment.areaNames.add(prefDetail.getName());
            fragment.areaIds.add(prefDetail.getId());
        }
        Log.e(fragment.logTag, "onNext: areaNameList.size() = " + fragment.areaNames.size());
        // Each reply builds a new adapter and attaches a fresh tap listener to it, replacing
        // whatever sub-area adapter the list held before.
        fragment.subAreaAdapter = new RentCitySelectedAdapter(fragment.getActivity(), fragment.areaNames);
        fragment.subAreaList.setAdapter(fragment.subAreaAdapter);
        fragment.subAreaAdapter.setOnItemClickListener(new AreaItemClickListener(RentAreaCallback.this));
    }
}
