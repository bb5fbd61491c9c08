/*
 * Shows a paged list of videos for one category and a "jp" or "th" region, fetched through the
 * content API and appended as the user scrolls. Each load runs loadPage, which asks AuthProvider
 * for a token, then requestVideos, which signs and sends the call and merges the result into the
 * list the adapter also holds. The fields page, loading and generation are shared by the scroll,
 * refresh and tab listeners and both callbacks. Every load of page 1 raises generation, so
 * callbacks from loads begun before it are dropped when they arrive.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import rx.android.schedulers.AndroidSchedulers;

import com.jalvedor.app.Sushi.Adapters.VideoListAdapter;
import com.jalvedor.app.Sushi.Models.VideoData;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Utils.BaseFragment;
import com.jalvedor.app.Sushi.response.BaseV2Response;
import com.jalvedor.app.customview.RecyclerViewWithEmpty;
import com.jalvedor.app.customview.WrapContentLinearLayoutManager;

import rx.schedulers.Schedulers;

import app.api.ContentApi;

import java.util.ArrayList;
import java.util.List;

import app.util.ApiClient;
import app.util.ErrorHandler;

import auth.AuthProvider;
import auth.SignCallback;

import rx.Subscriber;

public class VideoListFragment extends BaseFragment {
    private RecyclerViewWithEmpty recyclerView;
    private VideoListAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private TextView tabJp, tabTh;
    private ImageView emptyImage;
    private TextView emptyText;
    /**
     * True from the moment a request is sent until its response or error is handled; while true,
     * scroll-to-bottom asks for nothing more.
     */
    private boolean loading = false;
    /**
     * Highest page merged so far and the base for the next scroll load: after page 1 it is 1,
     * scrolling asks for 2, and a non-empty page 2 raises it to 2, while an empty page 2 leaves it
     * at 1, so the next scroll asks for 2 again.
     */
    private int page = 1;
    /**
     * Counter that callbacks compare with the value they captured; only page-1 loads raise it.
     */
    private int generation = 0;
    private String tag = "VideoListFragment";
    private String category = "";
    /**
     * The same list instance is handed to the adapter, so it is changed in place and the adapter
     * notified, never replaced.
     */
    private List items = new ArrayList<>();
    private String region = "jp";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if(bundle != null) {
            // Defaults to "" when the key is missing; read here so it is set before onCreateView
            // starts the first load.
            category = bundle.getString("category","");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videolist, null);

        tabJp = view.findViewById(R.id.tabJp);
        tabTh = view.findViewById(R.id.tabTh);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        emptyImage = view.findViewById(R.id.emptyImage);
        emptyText = view.findViewById(R.id.emptyText);
        recyclerView = view.findViewById(R.id.videoListRecyclerView);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Shown while the list has no items; the callbacks below switch emptyImage and emptyText
        // between the no-data and load-failed pictures.
        recyclerView.setEmptyView(view.findViewById(R.id.emptyContainer));
        adapter = new VideoListAdapter(getContext(), items);
        recyclerView.setAdapter(adapter);

        recyclerView.setOnScrollToBottomListener(new RecyclerViewWithEmpty.OnScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                // Repeated bottom events during one load therefore ask for only one next page.
                if(loading) {
                    return;
                }
                Log.e(tag, "onScrollToBottom: currentPage = " + page);
                loadPage(page + 1);
            }
        });

        // The first load starts at page 1 with the default "jp" region and raises generation to 1.
        loadPage(page);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing loading and restarting at page 1 lets the new load run even if an
                // earlier one is still out; that earlier result is then dropped by the generation
                // check.
                loading = false;
                page = 1;

                loadPage(page);
            }
        });

        tabJp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights the selected tab, greys the other and reloads from page 1, so the old
                // region's items are cleared when the new first page arrives.
                region = "jp";
                tabJp.setTextColor(Color.parseColor("#2FA9AF"));
                tabJp.setBackgroundColor(Color.parseColor("#E9F9F7"));
                tabTh.setTextColor(Color.parseColor("#333333"));
                tabTh.setBackgroundColor(Color.parseColor("#F6F6F6"));

                loading = false;
                page = 1;

                loadPage(page);
            }
        });
        tabTh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the jp tab with the two colour sets swapped.
                region = "th";
                tabTh.setTextColor(Color.parseColor("#2FA9AF"));
                tabTh.setBackgroundColor(Color.parseColor("#E9F9F7"));
                tabJp.setTextColor(Color.parseColor("#333333"));
                tabJp.setBackgroundColor(Color.parseColor("#F6F6F6"));

                loading = false;
                page = 1;

                loadPage(page);
            }
        });
        return view;
    }

    /**
     * Gets a token, then signs the request with it. If the token fails, the refresh spinner stops,
     * the load-fail view is shown, and the loading flag is left as it was.
     */
    private void loadPage(final int page) {
        // A load from page 1 starts over, so what an earlier load brings later is dropped.
        if(page == 1) {
            generation++;
        }
        // Captured so that a token arriving after a newer page-1 load is ignored instead of
        // sending a second request.
        final int signGeneration = generation;
        AuthProvider.requestSign(new SignCallback() {
            @Override
            public void onFailure() {
                if(isAdded()) {
                    // isAdded guards getResources and getString, which need the fragment attached
                    // to its activity.
                    refreshLayout.setRefreshing(false);
                    emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.empty_data_load_fail));
                    emptyText.setText(getString(R.string.try_load_page));
                }
            }

            @Override
            public void onSuccess(String token) {
                if(signGeneration != generation) {
                    return;
                }
                // The same millisecond value is signed here and passed with the signature, token
                // and app key to build the service, so both uses must share it.
                String timeStamp = System.currentTimeMillis() + "";
                String sig = AuthProvider.sign(null, token, timeStamp);
                requestVideos(page, sig, timeStamp, token);

            }
        });
    }
    private void requestVideos(final int page, String sig, String timestamp, String token) {
        // Marked busy only now, once signing has succeeded.
        loading = true;
        // Captured again here, so even a page-2 request is dropped if a page-1 load starts while
        // it is out.
        final int requestGeneration = generation;
        ContentApi api = ApiClient.createServiceWithParams(ContentApi.class, null, sig, AuthProvider.getAppKey(), timestamp, token);
        // The call runs on the io scheduler and results arrive on the main thread, which the view
        // updates below need.
        api.getVideos(page, 5, category, region)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    public void handleResponse(BaseV2Response response) {
                        // A response from before the latest page-1 load is ignored, leaving
                        // loading and the spinner to the newer load.
                        if(requestGeneration != generation) {
                            return;
                        }
                        loading = false;
                        refreshLayout.setRefreshing(false);
                        // Resets the empty view to the no-data look, replacing a load-failed look
                        // left by an earlier error.
                        emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.empty_view));
                        emptyText.setText("暂无数据");
                        // Page 1 replaces the list rather than appending to it, so refresh and tab
                        // switches start clean.
                        if(page == 1) {
                            items.clear();
                        }
                        // Items are added only for code 0 with non-null data; any other code still
                        // clears loading and stops the spinner, leaving page 1 empty or later
                        // pages unchanged.
                        if(response.getCode() == 0) {
                            if(response.getData() != null) {
                                items.addAll(((VideoData) response.getData()).getItems());
                                adapter.notifyDataSetChanged();
                            }
                        }
                        if(page == 1) {
                            recyclerView.scrollToPosition(0);
                        }
                        if(response.getCode() == 0 && response.getData() != null
                                && ((VideoData) response.getData()).getItems().size() > 0) {
                            // page already holds 1 after a first-page load, so only later pages
                            // advance it.
                            if(page != 1) {
                                VideoListFragment.this.page++;
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // Every emission is cast to BaseV2Response; any other type throws
                        // ClassCastException here.
                        handleResponse((BaseV2Response) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors count only for the current generation while attached; they clear
                        // loading, stop the spinner, show the load-failed look and pass the
                        // throwable to ErrorHandler with the activity.
                        if(isAdded() && requestGeneration == generation) {
                            loading = false;
                            refreshLayout.setRefreshing(false);
                            emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.empty_data_load_fail));
                            emptyText.setText(getString(R.string.try_load_page));
                            ErrorHandler.handleError(getActivity(), e);
                        }
                    }
                });
    }
}
