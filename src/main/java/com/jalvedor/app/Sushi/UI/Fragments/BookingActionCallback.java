package com.jalvedor.app.Sushi.UI.Fragments;

import app.api.BookingApi;

import prefs.AppPrefs;

import app.util.ApiClient;

import auth.AuthProvider;
import auth.SignCallback;

import androidschedulers.MainThreadScheduler;
import schedulers.IoScheduler;

/**
 * Signs a request, then sends a join or cancel request for one booking. The same millisecond
 * timestamp string is used for the signature and the request. A signing failure does nothing.
 */
class BookingActionCallback implements SignCallback {
  final MeFragment fragment;
  final boolean join;
  final String bookingId;

  BookingActionCallback(MeFragment fragment, boolean join, String bookingId) {
    this.fragment = fragment;
    this.join = join;
    this.bookingId = bookingId;
  }

  @Override
  public void onFailed() {}

  @Override
  public void onSuccess(String nonce) {
    long timestamp = System.currentTimeMillis();
    String time = "" + timestamp;

    String sign = AuthProvider.buildSignature(null, nonce, time);

    BookingApi api = ((BookingApi)ApiClient.createServiceWithParams(BookingApi.class, AppPrefs.getAuthToken(this.fragment.getContext()), sign, AuthProvider.getAppId(), time, nonce));

    (this.join ? api.joinBooking(this.bookingId) : api.cancelBooking(this.bookingId))
        .v(IoScheduler.ioSerial()).j(MainThreadScheduler.mainThread())
        .t(new BookingActionSubscriber(this));
  }
}
