/*
 * Receives one booking's detail and replaces the adapter row at the stored position with it;
 * errors are ignored.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import com.jalvedor.app.Sushi.Models.BookingDetail;
import com.jalvedor.app.Sushi.response.BaseV2Response;

import rx.Subscriber;

class DetailSubscriber extends Subscriber {

    final BookingListFragment fragment;
    final int position;

    DetailSubscriber(BookingListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onNext(Object o) {
        handleDetail((BaseV2Response) o);
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onCompleted() {
    }

    public void handleDetail(BaseV2Response response) {
        // Null data leaves the row as it was.
        if (response.getData() == null) {
            return;
        }
        if (fragment.adapter != null) {
            fragment.adapter.updateItem(position, (BookingDetail) response.getData());
        }
    }
}
