/*
 * Shows a paged two-column grid of sale listings with pull-to-refresh and load-on-scroll. Each
 * page load first gets an auth token through AuthProvider.requestSign and signs the request with
 * the current time. It then fetches eight items per page on the io scheduler and handles the
 * result on the main thread. The fields loading, page, noMore and generation are shared by the
 * scroll, refresh and response paths: loading keeps one page request in flight, noMore stops
 * further paging, and generation lets a reload discard responses and sign callbacks that started
 * before it.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import rx.android.schedulers.AndroidSchedulers;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Adapters.SaleListAdapter;
import com.jalvedor.app.Sushi.Models.SaleHomeResp;
import com.jalvedor.app.Sushi.Utils.BaseFragment;
import com.jalvedor.app.Sushi.Views.GridSpaceItemDecoration;
import com.jalvedor.app.Sushi.response.BaseV2Response;
import com.jalvedor.app.customview.RecyclerScrollPreLoadViewWithEmpty;

import app.api.EstateApi;

import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.util.ApiClient;
import app.util.ErrorHandler;

import auth.AuthProvider;
import auth.SignCallback;

import rx.Subscriber;

import config.DimenUtil;

public class SaleListFragment extends BaseFragment {
   private RecyclerScrollPreLoadViewWithEmpty recyclerView;
    private TextView emptyText;
    private ImageView emptyImage;
    /**
     * Set when a page load starts and cleared by the response or error handler; while it is true,
     * loadPage and loadNextPage ignore new requests.
     */
    private boolean loading = false;
    /**
     * Last page number that returned items; loadNextPage asks for page + 1.
     */
    private int page = 1;
    private SwipeRefreshLayout refreshLayout;
    private SaleListAdapter adapter;
    private final String tag = "SaleListFragment";
    /**
     * The list the adapter is built from; it is changed only in handleResponse, on the main
     * thread, and each change is followed by a notify call on the adapter.
     */
    private List items = new ArrayList<>();
    /**
     * Set once the server shows nothing more to load; only reload clears it.
     */
    private boolean noMore = false;
    /**
     * Incremented by each reload; requests and sign callbacks capture it and drop their result
     * when it has changed since.
     */
    private int generation = 0;

    public SaleListFragment() {
        // Required empty public constructor
    }

    private void requestSaleList(int pageNo, String sign, String timestamp, String authToken) {
        // Captured here so the handlers below can tell whether a reload happened while this
        // request was outstanding.
        final int requestGeneration = generation;
        // The page number is sent as a string and the page size is fixed at "8", the same size
        // used below to detect the last page when the server sends no meta.
        ApiClient.createServiceWithParams(
                EstateApi.class,
                null,
                sign,
                AuthProvider.getAppKey(),
                timestamp,
                authToken).getSales("" + pageNo, "8")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    public void handleResponse(BaseV2Response response) {
                        // The response can arrive after the fragment is detached. getResources()
                        // and the views are then unusable, so the result is dropped. A result
                        // issued before the latest reload is dropped as well.
                        if (!isAdded() || requestGeneration != generation) {
                            return;
                        }
                        loading = false;
                        refreshLayout.setRefreshing(false);
                        // Each response resets the empty view to the no-data image and text,
                        // replacing the no-network state that an earlier failed first page may
                        // have left.
                        emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_empty_house));
                        emptyText.setText("暂无数据");
                        // A first-page response replaces the whole list, so a refresh clears the
                        // old items before the new ones are appended.
                        if (pageNo == 1) {
                            items.clear();
                            adapter.notifyDataSetChanged();
                        }
                        if (response.getCode() == 0 && response.getData() != null) {
                            List<SaleHomeResp.Item> resultItems = ((SaleHomeResp) response.getData()).getItems();
                            SaleHomeResp.Meta meta = ((SaleHomeResp) response.getData()).getMeta();
                            if (resultItems != null && !resultItems.isEmpty()) {
                                int oldSize = items.size();
                                items.addAll(resultItems);
                                adapter.notifyItemRangeInserted(oldSize + 1, resultItems.size());
                                // page advances only when items arrived, so a page that returns
                                // nothing is requested again on the next scroll unless noMore is
                                // set.
                                page = pageNo;
                            }
                            // With meta, the end is reached once the loaded count reaches the
                            // server total; with total 20 and pages of 8, 8 and 4 items, the list
                            // holds 20 after page 3 and noMore becomes true.
                            if (meta != null) {
                                int total = meta.getTotal();
                                if (items.size() >= total) {
                                    noMore = true;
                                }
                            } else {
                                // Without meta, a short page marks the end: a page of 5 items
                                // (fewer than 8) sets noMore, while a full page of 8 leaves paging
                                // open.
                                if (resultItems == null || resultItems.size() < 8) {
                                    noMore = true;
                                }
                            }
                        } else {
                            // A non-zero code or missing data also ends paging until the next
                            // reload.
                            noMore = true;
                        }
                        if (pageNo == 1) {
                            recyclerView.scrollToPosition(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same stale-result guard as in handleResponse.
                        if (!isAdded() || requestGeneration != generation) {
                            return;
                        }
                        loading = false;
                        refreshLayout.setRefreshing(false);
                        // The no-network empty state appears only when nothing is on screen; a
                        // failed later page keeps the loaded items and only reports the error.
                        if (pageNo == 1 && items.isEmpty()) {
                            emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_nonetwork));
                            emptyText.setText(getString(R.string.no_network));
                        }
                        ErrorHandler.handleApiErrorMessage(getActivity(), e);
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

    /**
     * Starts a load for pageNo unless one is already running; the spinner is shown only for page
     * 1, since later pages are triggered by scrolling.
     */
    private void loadPage(int pageNo) {
        if (loading) {
            return;
        }
        loading = true;
        if (pageNo == 1) {
            refreshLayout.setRefreshing(true);
        }
        final int signGeneration = generation;
        // Signing is asynchronous, so the real request is issued from onSuccess.
        AuthProvider.requestSign(new SignCallback() {
            @Override
            public void onFailure() {
                if (null != refreshLayout) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(String authToken) {
                // A reload during signing makes this callback stale, so it issues no request.
                if (signGeneration != generation) {
                    return;
                }
                // The same timestamp string goes into the signature and into the request.
                String currentTimeMillis = "" + System.currentTimeMillis();
                String sign = AuthProvider.sign(null, authToken, currentTimeMillis);
                requestSaleList(pageNo, sign, currentTimeMillis, authToken);
            }
        });
    }

    private void loadFirstPage() {
        loadPage(1);
    }

    private void initViews(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        emptyImage = view.findViewById(R.id.iv_empty_image);
        emptyText = view.findViewById(R.id.tv_empty_text);

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setEmptyView(view.findViewById(R.id.empty_layout));

        // Each row has two spans, so ordinary items sit two to a row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 0 takes the full row
                if (adapter.getItemViewType(position) == 0) {
                    return 2;
                }
                return 1;
            }
        });
        int edgePadding = DimenUtil.dp2px(15.0F);
        int innerSpace = DimenUtil.dp2px(10.0F);
        // The count check keeps a second spacing decoration from being stacked on the view, which
        // would double the 15dp edge and 10dp inner gaps.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpaceItemDecoration(2, edgePadding, innerSpace));
        }
        recyclerView.setLayoutManager(manager);
        // Because items is a field, a recreated view's new adapter starts with the items already
        // loaded.
        adapter = new SaleListAdapter(getContext(), items);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(() -> reload());
        recyclerView.setOnScrollToBottomListener(() -> loadNextPage());
    }

    /**
     * Starts a fresh first page even while a request is running: the new generation makes that
     * older request's result ignored, and clearing loading lets loadPage proceed.
     */
    private void reload() {
        generation++;
        loading = false;
        noMore = false;
        page = 1;
        loadPage(1);
    }

    /**
     * Scroll-to-bottom handler; it does nothing while a page is loading or after the end was
     * reached.
     */
    private void loadNextPage() {
        if (loading || noMore) {
            return;
        }
        Log.e(tag, "onScrollToBottom: Requesting page " + (page + 1));
        loadPage(page + 1);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sale_list, null);

        initViews(view);

        // Every newly created view starts a first-page load.
        loadFirstPage();

        return view;
    }
}
