/*
 * Receives the result of a booking join or cancel on the main thread and reports it to the user. A
 * response with data shows a success toast, reloads the card through MeFragment.loadBookingRecord
 * and sends a local refresh broadcast. An error shows a retry toast. Both paths read the join flag
 * from the owning BookingActionCallback to pick their texts.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.response.BaseV2Response;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

/**
 * Handles the join or cancel result on the main thread. A result that arrives after the fragment
 * has left is dropped, since requireActivity and requireContext need it attached.
 */
class BookingActionSubscriber extends Subscriber {
  final BookingActionCallback callback;

  BookingActionSubscriber(BookingActionCallback callback) {
    this.callback = callback;
  }

  public void handleResponse(BaseV2Response response) {
    if (!this.callback.fragment.isAdded()) {
      return;
    }
    // A null response, or one without data, counts as no result: no toast, no reload, no
    // broadcast.
    if (response != null && response.getData() != null) {
      // Only a successful cancel is logged to analytics; a successful join is not.
      if (!this.callback.join) {
        MobclickAgent.onEvent(this.callback.fragment.requireActivity(), "预约商谈", "cancle_time_finish(取消成功)");
      }

      Context context = this.callback.fragment.getContext();

      Toast.makeText(context, this.callback.fragment.requireActivity().getString(this.callback.join ? R.string.msg_rsvp_enabled : R.string.msg_rsvp_canceled), Toast.LENGTH_SHORT).show();
      this.callback.fragment.loadBookingRecord();
      // MeFragment's refreshReceiver listens for this action and calls refresh, which loads the
      // booking record again, so a success can reload the card twice.
      Intent intent = new Intent("com.jalvedor.app.Sushi.REFRESH_BOOKING_ACTION");
      LocalBroadcastManager.getInstance(this.callback.fragment.requireContext()).sendBroadcast(intent);
    }
  }

  @Override
  public void onError(Throwable e) {
    if (!this.callback.fragment.isAdded()) {
      return;
    }
    Context context = this.callback.fragment.getContext();
    StringBuilder builder = new StringBuilder();

    // The failure text is a prefix chosen by the join flag, followed by the retry message.
    builder.append(this.callback.fragment.getString(this.callback.join ? R.string.failed : R.string.btn_rsvp_cancel));
    builder.append("");
    builder.append(this.callback.fragment.getString(R.string.msg_please_retry));

    Toast.makeText(context, builder.toString(), Toast.LENGTH_SHORT)
        .show();
  }

  @Override
  public void onNext(Object o) {
    // Each emitted item is cast to BaseV2Response; any other type throws ClassCastException here.
    handleResponse((BaseV2Response) o);
  }

  @Override
  public void onCompleted() {}
}
