/*
 * Shows a house's trade history and rental history in two lists. The data is cached on the host
 * MansionDetailActivity as tradeInfo. onResume shows the cached data when present; otherwise it
 * fetches the data by the "room_id" argument, stores it on the activity and then shows it.
 * onCreateView only sets up the two lists, so their adapters are built on resume.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rx.android.schedulers.AndroidSchedulers;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Adapters.HistoryRecordAdapter;
import com.jalvedor.app.Sushi.Models.TradeInfo;
import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.RequestEntity.RequestRoomDetail;
import com.jalvedor.app.Sushi.UI.Activity.MansionDetailActivity;
import com.jalvedor.app.Sushi.Utils.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import app.api.RoomApi;

import rx.schedulers.Schedulers;

import app.util.ApiClient;

import rx.Observer;

/**
 * A simple {@link BaseFragment} subclass.
 */
@Deprecated
public class TradeRecordFragment extends BaseFragment {
    /**
     * Kept for the request callbacks, which hide its cover_mask.
     */
    private View rootView;

    RecyclerView tradeList;
    RecyclerView rentalList;

    private void loadTradeInfo() {
        // The room id comes from the fragment arguments; the request runs on the io scheduler and
        // its callbacks run on the main thread.
        ApiClient.createService(RoomApi.class)
                .getTradeHistory(new RequestRoomDetail(NeoXApplication.getLanguage(), getArguments().getString("room_id")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        // The mask is hidden on completion, on error and in showTradeInfo, so
                        // whichever path finishes clears it.
                        rootView.findViewById(R.id.cover_mask).setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the user sees no message and the lists get no
                        // adapters.
                        Log.e("TradeInfo", String.valueOf(e.getLocalizedMessage()));
                        rootView.findViewById(R.id.cover_mask).setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onNext(Object o) {
                        TradeInfo tradeInfo = (TradeInfo) o;
                        // Without an activity there is nowhere to cache the result, so it is
                        // dropped.
                        if (getActivity() != null) {
                            ((MansionDetailActivity) getActivity()).tradeInfo = tradeInfo;
                            Log.d("TradeInfo", "Succeeded." + tradeInfo.toString());
                            showTradeInfo();
                        }
                    }
                });
    }

    private void showTradeInfo() {
        rootView.findViewById(R.id.cover_mask).setVisibility(View.INVISIBLE);
        // Each call builds new adapters for both lists from the cached tradeInfo.
        tradeList.setAdapter(new HistoryRecordAdapter(((MansionDetailActivity) getActivity()).tradeInfo.getTradeHistory()));
        rentalList.setAdapter(new HistoryRecordAdapter(((MansionDetailActivity) getActivity()).tradeInfo.getRentalHistory()));
    }

    public TradeRecordFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        MobclickAgent.onEvent(getActivity(), "Details_page", "Details_page_History");
        rootView = inflater.inflate(R.layout.fragment_trade_record, container, false);

        tradeList = rootView.findViewById(R.id.list_house_trade);
        tradeList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both lists have nested scrolling turned off, so they do not scroll on their own within a
        // scrolling parent.
        tradeList.setNestedScrollingEnabled(false);

        rentalList = rootView.findViewById(R.id.list_house_rental);
        rentalList.setLayoutManager(new LinearLayoutManager(getContext()));
        rentalList.setNestedScrollingEnabled(false);

        MobclickAgent.onPageStart("Details_page_History");

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the onPageStart call in onCreateView.
        MobclickAgent.onPageEnd("Details_page_History");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a cached tradeInfo is shown again with new adapters and a
        // missing one is requested again.
        if (((MansionDetailActivity) getActivity()).tradeInfo == null) {
            loadTradeInfo();
        } else {
            showTradeInfo();
        }
    }

}
