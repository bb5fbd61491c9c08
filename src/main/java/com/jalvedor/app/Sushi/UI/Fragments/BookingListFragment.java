/*
 * Shows a paged, pull-to-refresh list of bookings and lets the user cancel or join a single
 * booking. Every request first gets a signature through callService, which builds a signed
 * BookingApi and passes it to a callback. Results arrive on the main thread in ListLoadSubscriber,
 * CancelSubscriber or DetailSubscriber, which write back into this fragment's package-visible
 * adapter, pageIndex, totalCount, loading and refreshLayout. A local broadcast with the refresh
 * action reloads the first page, and every subscription is collected so that onDestroyView can
 * stop them.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.BookingApi;
import app.util.ApiClient;

import rx.android.schedulers.AndroidSchedulers;

import com.jalvedor.app.Sushi.Adapters.BookingAdapter;
import com.jalvedor.app.Sushi.Models.BookingDetail;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.CancelMakeActivity;
import com.jalvedor.app.Sushi.response.BaseV2Response;
import com.jalvedor.app.customview.RecyclerScrollPreLoadViewWithEmpty;
import com.umeng.analytics.MobclickAgent;

import prefs.AppPrefs;
import rx.schedulers.Schedulers;

import auth.AuthProvider;
import auth.SignCallback;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class BookingListFragment extends Fragment {

    SwipeRefreshLayout refreshLayout;
    private RecyclerScrollPreLoadViewWithEmpty recyclerView;
    private View emptyView;
    
    BookingAdapter adapter;
    
    /**
     * 1 for the editable list and 2 for the read-only one; set from the arguments in onCreate.
     */
    private int listType = 1;
    /**
     * Next page to request when loading more; ListLoadSubscriber sets it to 2 after a refresh and
     * adds 1 after each non-empty appended page.
     */
    int pageIndex = 1;
    private final int pageSize = 5;
    /**
     * Total reported by the server, used by loadMore to stop paging; it stays 0 until a response
     * that carries meta arrives.
     */
    int totalCount = 0;
    /**
     * True while a list request is outstanding, so scroll-to-bottom events do not start a second
     * one.
     */
    boolean loading = false;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Reloads page 1 whenever the refresh broadcast arrives, including the one this fragment's own
     * CancelSubscriber sends after a cancel or join succeeds.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestBookings(true);
        }
    };

    interface ServiceCallback {
        void accept(BookingApi apiService);
    }

    private void refreshBookings() {
        loading = false;
        pageIndex = 1;
        requestBookings(true);
    }

    /**
     * A refresh always asks for page 1, whatever pageIndex holds.
     */
    private void subscribeBookingPage(boolean refresh, BookingApi apiService) {
        int requestPage = refresh ? 1 : pageIndex;
        subscriptions.add(apiService.listBookings(requestPage, pageSize, listType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListLoadSubscriber(this, refresh)));
    }
    
    void fetchBookingDetail(int position, String bid) {
        callService((service) -> this.requestBookingDetail(bid, position, service));
    }
    
    /**
     * Keeps totalCount in step with the shorter list, never going below 0, so the comparison in
     * loadMore stays correct.
     */
    void onBookingRemoved(int position) {
        if (adapter != null) {
            adapter.removeItem(position);
            if (totalCount > 0) {
                totalCount--;
            }
            Toast.makeText(getContext(), getString(R.string.txt_cancel_onsuccess), Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * With pageSize 5 and a total of 12: a refresh gives 5 items and pageIndex 2, the next load
     * gives 10 items and pageIndex 3, the next gives 12; 12 < 12 is false, so paging stops. While
     * totalCount is still 0, a request is made anyway.
     */
    private void loadMore() {
        if (loading) {
            return;
        }
        int currentCount = adapter.getItemCount();
        if (currentCount < totalCount || totalCount == 0) {
            requestBookings(false);
        }
    }

    /**
     * Argument 0 becomes listType 1 and any other value becomes listType 2, as decoded in
     * onCreate.
     */
    public static BookingListFragment newInstance(int listType) {
        BookingListFragment fragment = new BookingListFragment();
        Bundle args = new Bundle();
        args.putInt("arg_page", listType);
        fragment.setArguments(args);
        return fragment;
    }
    
    private void registerRefreshReceiver() {
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            refreshReceiver, 
            new IntentFilter("com.jalvedor.app.Sushi.REFRESH_BOOKING_ACTION")
        );
    }

    /**
     * Sets loading before the asynchronous sign request, so a scroll event during the wait is
     * ignored.
     */
    private void requestBookings(boolean refresh) {
        loading = true;
        callService((service) -> subscribeBookingPage(refresh, service));
    }

    private void setupRecyclerView() {
        adapter = new BookingAdapter();
        adapter.setReadOnly(listType == 2);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(emptyView);
        recyclerView.setItemAnimator(null);
        // Cancel opens a separate screen with the booking attached; the other action calls the
        // join endpoint directly through cancelBooking with isTomorrow set to true.
        adapter.setOnBookingActionListener(new BookingAdapter.OnBookingActionListener() {
            @Override
            public void onCancelBooking(int position, BookingDetail item) {
                MobclickAgent.onEvent(requireActivity(), "预约商谈","cancle_time_start(取消时间)");
                Intent intent = new Intent(getContext(), CancelMakeActivity.class);
                intent.putExtra("extra_booking_detail", item);
                startActivity(intent);
            }

            @Override
            public void onTomorrowAction(int position, BookingDetail item) {
                cancelBooking(position, item.id, true);
            }
        });
        recyclerView.setOnScrollToBottomListener(this::loadMore);
    }

    /**
     * Fetches a signature asynchronously, then builds a BookingApi with the stored user token, the
     * signature, the app key, the request time and the raw sign, and passes it to the callback.
     */
    private void callService(ServiceCallback callback) {
        AuthProvider.requestSign(new SignCallback() {
            @Override
            public void onSuccess(String sign) {
                // The sign result can arrive after the fragment has been removed, when
                // requireContext would throw, so the request is dropped.
                if (!isAdded()) {
                    return;
                }
                long timestamp = System.currentTimeMillis();
                String requestTime = String.valueOf(timestamp);
                String signature = AuthProvider.sign(null, sign, requestTime);
                BookingApi service = ApiClient.createServiceWithParams(
                    BookingApi.class, 
                    AppPrefs.getToken(requireContext()),
                    signature, 
                    AuthProvider.getAppKey(), 
                    requestTime,
                    sign
                );
                callback.accept(service);
            }

            @Override
            public void onFailure() {
                // After a failed sign no list request starts, so the loading flag and the spinner
                // are reset here.
                loading = false;
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void cancelBooking(int position, String bookingId, boolean isTomorrow) {
        callService((service) -> requestCancelBooking(isTomorrow, bookingId, position, service));
    }


    private void bindViews(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.rclview);
        emptyView = view.findViewById(R.id.emptyView);
        
        refreshLayout.setOnRefreshListener(this::refreshBookings);
    }

    /**
     * isTomorrow selects the join endpoint, otherwise the cancel endpoint; both results go to
     * CancelSubscriber along with the row position.
     */
    private void requestCancelBooking(boolean isTomorrow, String bookingId, int position, BookingApi apiService) {
        Observable<BaseV2Response<Object>> itemObservable = isTomorrow 
                ? apiService.joinBooking(bookingId)
                : apiService.cancelBooking(bookingId);
                
        subscriptions.add(itemObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancelSubscriber(this, isTomorrow, position, bookingId)));
    }

    private void requestBookingDetail(String bookingId, int position, BookingApi apiService) {
        subscriptions.add(apiService.getBookingDetail(bookingId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DetailSubscriber(this, position)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int page = 0;
        if (getArguments() != null) {
            page = getArguments().getInt("arg_page", 0);
        }
        // Missing arguments count as page 0, so a fragment built without newInstance shows list
        // type 1.
        listType = page == 0 ? 1 : 2;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookinglist, container, false);
        bindViews(view);
        setupRecyclerView();
        
        // Register for refresh events
        registerRefreshReceiver();
        
        // Loads the first page as soon as the views exist.
        requestBookings(true);
        return view;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the receiver registered in onCreateView and unsubscribes every pending
        // request, so its subscriber no longer touches these views.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(refreshReceiver);
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }
}
