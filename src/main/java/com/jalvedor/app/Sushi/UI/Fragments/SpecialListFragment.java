/*
 * Shows a category's special-topic list with pull-to-refresh and load-on-scroll, five items per
 * page. Every load goes through loadData, which cancels the previous request before starting a new
 * one, so only the latest request updates the list. The category comes from the fragment arguments
 * at attach time. Tapping an entry opens its URL in WebViewActivity. The fields loading and page
 * are shared by the scroll, refresh and response paths.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import rx.android.schedulers.AndroidSchedulers;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Adapters.ListSpecialAdapter;
import com.jalvedor.app.Sushi.Models.SpecialListResp;
import com.jalvedor.app.Sushi.UI.Activity.WebViewActivity;
import com.jalvedor.app.Sushi.Utils.BaseFragment;
import com.jalvedor.app.Sushi.response.BaseV2Response;
import com.jalvedor.app.customview.RecyclerViewWithEmpty;
import com.jalvedor.app.customview.WrapContentLinearLayoutManager;

import app.api.EstateApi;

import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.util.ApiClient;
import app.util.ErrorHandler;

import rx.Subscriber;
import rx.Subscription;

public class SpecialListFragment extends BaseFragment {
    private RecyclerViewWithEmpty recyclerView;
    private TextView emptyText;
    private ImageView emptyImage;
    private boolean loading = false;
    private int page = 1;
    private SwipeRefreshLayout refreshLayout;
    private ListSpecialAdapter adapter;
    private String tag = "SpecialListFragment";
    /**
     * The list the adapter is built from; page-1 responses clear it and later pages append to it.
     */
    private List items = new ArrayList<>();
    /**
     * Read from the "category" argument in onAttach; it stays null when the fragment has no
     * arguments.
     */
    private String category;
    /**
     * The request in flight, kept so the next load can cancel it.
     */
    private Subscription subscription;

    public SpecialListFragment() {
        // Required empty public constructor
    }

    private void loadData(int pageNo, String category) {
        // The scroll listener skips loading while this is set; the handlers of the request clear
        // it.
        loading = true;
        // Unsubscribing stops the earlier request's handlers from delivering, so a refresh started
        // during a page load cannot have that old page appended afterwards.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // pageNo and category are passed through and the page size is fixed at 5.
        subscription = ApiClient.createService(EstateApi.class)
                .getSpecialList(pageNo, 5, category)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    public void handleResponse(BaseV2Response response) {
                        loading = false;
                        refreshLayout.setRefreshing(false);
                        // Every response resets the empty view to the no-data image and text,
                        // undoing an earlier no-network state.
                        emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_empty_house));
                        emptyText.setText("暂无数据");
                        // Page 1 replaces the list and other pages append to it.
                        if (pageNo == 1) {
                            items.clear();
                        }
                        // A response with a non-zero code or no data adds nothing.
                        if (response.getCode() == 0 && response.getData() != null) {
                            items.addAll(((SpecialListResp) response.getData()).getItems());
                            adapter.notifyDataSetChanged();
                        }
                        if (pageNo == 1) {
                            recyclerView.scrollToPosition(0);
                        }
                        // `page` stays at 1 after the first page and advances by one after each
                        // later page that brought items. After page 1, a scroll requests page 2;
                        // on success `page` becomes 2.
                        if (response.getCode() == 0 && response.getData() != null
                                && ((SpecialListResp) response.getData()).getItems().size() > 0 && pageNo != 1) {
                            page++;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Resources and views are used below, so the error is handled only while
                        // the fragment is attached.
                        if (isAdded()) {
                            loading = false;
                            refreshLayout.setRefreshing(false);
                            // Any failed page switches the empty view to the no-network image and
                            // text.
                            emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_nonetwork));
                            emptyText.setText(getString(R.string.no_network));
                            ErrorHandler.handleApiErrorMessage(getActivity(), e);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseV2Response) o);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    private void loadPage(int pageNo) {
        loadData(pageNo, category);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        BaseBundle bundle = getArguments();
        if (bundle != null) {
            // "region" is used when the bundle has no "category" key.
            this.category = bundle.getString("category", "region");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_special_list, null);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        emptyImage = view.findViewById(R.id.iv_empty_image);
        emptyText = view.findViewById(R.id.tv_empty_text);
        recyclerView = view.findViewById(R.id.recycler_view);
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(getContext());
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setEmptyView(view.findViewById(R.id.empty_layout));
        adapter = new ListSpecialAdapter(getContext(), items);
        adapter.setOnNewsClickListener(new ListSpecialAdapter.OnNewsClickListener() {
            @Override
            public void onNewsClick(String title, String url) {
                // The tapped entry's url and title are passed as extras to WebViewActivity.
                Intent intent = new Intent(requireActivity(), WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollToBottomListener(new RecyclerViewWithEmpty.OnScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                // Only the loading flag blocks paging; no end-of-list flag exists, so reaching the
                // bottom while idle always asks for page + 1.
                if (loading) {
                    return;
                }
                Log.e(tag, "onScrollToBottom: " + "currentPage = " + page);
                loadPage(page + 1);
            }
        });

        // The first load uses the current page, which is 1 for a new fragment.
        loadPage(page);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears loading so a request in progress does not block the refresh; loadData
                // cancels that request.
                loading = false;
                page = 1;
                loadPage(page);
            }
        });
        return view;
    }
}
