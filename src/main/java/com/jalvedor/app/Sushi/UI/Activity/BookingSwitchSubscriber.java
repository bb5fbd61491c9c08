/*
 * Handles the server's reply to a booking switch update: on success it refetches the stored state,
 * and on error it restores the previous position and shows a toast.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.widget.Toast;

import com.jalvedor.app.Sushi.response.BaseV2Response;

import rx.Subscriber;

class BookingSwitchSubscriber extends Subscriber<BaseV2Response> {
    final BookingSwitchCallback callback;

    BookingSwitchSubscriber(BookingSwitchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onNext(BaseV2Response pushMessageBaseResponse) {
        // The refetch disables the switch again and re-enables it when the fetch ends, so the
        // switch is not re-enabled here.
        callback.activity.fetchBookingSwitch();
    }

    // Reverts the switch when the update fails
    @Override
    public void onError(Throwable e) {
        callback.activity.bookingSwitch.setChecked(!callback.enabled);
        callback.activity.bookingSwitch.setEnabled(true);
        Toast.makeText(callback.activity, e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCompleted() {

    }
}
