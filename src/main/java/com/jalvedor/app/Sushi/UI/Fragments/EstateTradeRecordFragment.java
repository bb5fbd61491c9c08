/*
 * Shows the trade history and rental history for one item, identified by the "id" argument, in two
 * vertical lists. On resume it either rebinds data it already holds or obtains a signature, builds
 * a signed API service and fetches the history off the main thread. A non-null response is stored
 * in tradeInfo and bound to both lists. The progress bar is hidden on completion, on error and
 * whenever data is shown. Analytics page start and end follow view creation and destruction.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.EstateApi;
import app.util.ApiClient;

import auth.AuthProvider;
import auth.SignCallback;

import com.jalvedor.app.Sushi.Adapters.HistoryRecordV2Adapter;
import com.jalvedor.app.Sushi.Models.TradeInfoV2;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Utils.BaseFragment;
import com.jalvedor.app.Sushi.response.BaseV2Response;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

public class EstateTradeRecordFragment extends BaseFragment {
    private TradeInfoV2 tradeInfo;
    private View rootView;
    RecyclerView tradeRecyclerView;
    RecyclerView rentalRecyclerView;

    /**
     * A failed signature request is ignored, which leaves the progress bar visible and both lists
     * empty.
     */
    private void requestSignature() {
        AuthProvider.requestSign(new SignCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(String sign) {
                String timeMillis = System.currentTimeMillis() + "";
                String param = AuthProvider.sign(null, sign, timeMillis);
                requestTradeInfo(param, timeMillis, sign);
            }
        });
    }

    private void requestTradeInfo(String param, String timestamp, String sign) {
        EstateApi service = ApiClient.createServiceWithParams(EstateApi.class, null,
            param,
            AuthProvider.getAppKey(),
            timestamp, sign);

        // Needs arguments holding "id". The value is sent to getRoomTrade as the item whose
        // records are loaded.
        String RoomName = getArguments().getString("id");
        service.getRoomTrade(RoomName)
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new Subscriber() {
                public void handleResponse(BaseV2Response response) {
                    // A null response leaves tradeInfo null, so the next onResume fetches again.
                    if (response == null) {
                        return;
                    }
                    tradeInfo = (TradeInfoV2) response.getData();
                    EstateTradeRecordFragment.this.showTradeInfo();
                }

                @Override
                public void onCompleted() {
                    rootView.findViewById(R.id.progress_bar).setVisibility(View.INVISIBLE);
                }

                @Override
                public void onError(Throwable e) {
                    // An error only hides the progress bar. No message is shown, and tradeInfo
                    // stays null.
                    rootView.findViewById(R.id.progress_bar).setVisibility(View.INVISIBLE);
                }

                @Override
                public void onNext(Object o) {
                    handleResponse((BaseV2Response) o);
                }
            });
    }

    /**
     * Builds a new adapter for each list from the stored data every time it runs, including on
     * each resume with cached data.
     */
    private void showTradeInfo() {
        rootView.findViewById(R.id.progress_bar).setVisibility(View.INVISIBLE);
        tradeRecyclerView.setAdapter(new HistoryRecordV2Adapter(tradeInfo.getTradeHistory()));
        rentalRecyclerView.setAdapter(new HistoryRecordV2Adapter(tradeInfo.getRentalHistory()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MobclickAgent.onEvent(getActivity(), "Details_page", "Details_page_History");
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_estate_trade_record, container, false);
        tradeRecyclerView = (RecyclerView) rootView.findViewById(R.id.trade_record);
        tradeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both lists have nested scrolling turned off, so neither takes part in nested scrolling
        // with a parent view.
        tradeRecyclerView.setNestedScrollingEnabled(false);

        rentalRecyclerView = (RecyclerView) rootView.findViewById(R.id.rental_record);
        rentalRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        rentalRecyclerView.setNestedScrollingEnabled(false);
        MobclickAgent.onPageStart("Details_page_History");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MobclickAgent.onPageEnd("Details_page_History");
    }

    @Override
    public void onResume() {
        super.onResume();
        // tradeInfo survives view recreation, so a later resume only rebinds the lists instead of
        // fetching again.
        if (tradeInfo == null) {
            requestSignature();
        } else {
            showTradeInfo();
        }
    }
}
