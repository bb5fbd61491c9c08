/*
 * Applies one page of bookings to BookingListFragment: it clears the loading flag and the spinner
 * and records the server total. On a refresh it replaces the list and sets the next page to 2;
 * otherwise it appends a non-empty page and advances pageIndex by one.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import com.jalvedor.app.Sushi.Models.BookingDetail;
import com.jalvedor.app.Sushi.Models.BookingListResponse;
import com.jalvedor.app.Sushi.response.BaseV2Response;

import java.util.List;

import rx.Subscriber;

class ListLoadSubscriber extends Subscriber {

    final BookingListFragment fragment;
    final boolean refresh;

    ListLoadSubscriber(BookingListFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onNext(Object o) {
        handleResponse((BaseV2Response) o);
    }

    @Override
    public void onError(Throwable e) {
        // Resets the same state as a success does, so the next scroll or pull can retry.
        fragment.loading = false;
        fragment.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onCompleted() {
        fragment.loading = false;
    }

    public void handleResponse(BaseV2Response response) {
        fragment.loading = false;
        fragment.refreshLayout.setRefreshing(false);
        
        BookingListResponse payload = response != null 
                ? ((BookingListResponse) response.getData()) 
                : null;
        List<BookingDetail> items = payload != null ? payload.items : null;
        
        // The total is updated only when meta is present; otherwise the previous value stays.
        if (payload != null && payload.meta != null) {
            fragment.totalCount = payload.meta.total;
        }
        
        if (refresh) {
            // On a refresh the list is replaced even when items is null.
            fragment.adapter.setDetails(items);
            fragment.pageIndex = 2;
        } else {
            // An empty page leaves pageIndex unchanged, so the same page is requested again next
            // time.
            if (items != null && !items.isEmpty()) {
                fragment.adapter.appendItems(items);
                fragment.pageIndex++;
            }
        }
    }
}
