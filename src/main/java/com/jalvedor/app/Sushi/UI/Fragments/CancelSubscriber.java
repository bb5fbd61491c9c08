/*
 * Handles the result of a cancel or join request for one row of BookingListFragment. On a response
 * with data it broadcasts a refresh to the booking lists and shows a success toast. It then
 * reloads that row's detail after a join, or removes the row after a cancel; any error shows a
 * failure toast instead.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.response.BaseV2Response;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

class CancelSubscriber extends Subscriber {

    final BookingListFragment fragment;
    final boolean isTomorrow;
    final int position;
    final String bookingId;

    CancelSubscriber(BookingListFragment fragment, boolean isTomorrow, int position, String bookingId) {
        this.fragment = fragment;
        this.isTomorrow = isTomorrow;
        this.position = position;
        this.bookingId = bookingId;
    }

    @Override
    public void onNext(Object o) {
        handleResult((BaseV2Response) o);
    }

    @Override
    public void onError(Throwable e) {
        Toast.makeText(fragment.getContext(), fragment.getString(R.string.err_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCompleted() {
    }

    public void handleResult(BaseV2Response response) {
        // A null response or null data counts as no result: no broadcast, no toast, and the row
        // stays.
        if (response == null || response.getData() == null) {
            return;
        }
        
        // Ask the booking lists to reload their data
        Intent refreshIntent = new Intent("com.jalvedor.app.Sushi.REFRESH_BOOKING_ACTION");
        LocalBroadcastManager.getInstance(fragment.requireContext()).sendBroadcast(refreshIntent);
        
        String successMessage = isTomorrow ? fragment.requireActivity().getString(R.string.txt_join_onsuccess) : fragment.requireActivity().getString(R.string.txt_cancel_onsuccess);
        Toast.makeText(fragment.getContext(), successMessage, Toast.LENGTH_SHORT).show();
        
        // After a join the row stays and is updated in place by a fresh detail request; after a
        // cancel it is removed at the stored position.
        if (isTomorrow) {
            fragment.fetchBookingDetail(position, bookingId);
        } else {
            MobclickAgent.onEvent(fragment.requireActivity(), "预约商谈","cancle_time_finish(取消成功)");
            fragment.onBookingRemoved(position);
        }
    }
}
