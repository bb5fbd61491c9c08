/*
 * Runs a join or cancel request for one booking once a signing nonce arrives.
 * MeFragment.submitBookingAction passes an instance to AuthProvider.requestSign. onSuccess then
 * builds a signed BookingApi and hands the result to a BookingActionSubscriber, which reads this
 * object's fragment, join flag and booking id.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import app.api.BookingApi;

import prefs.AppPrefs;

import app.util.ApiClient;

import auth.AuthProvider;
import auth.SignCallback;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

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
  public void onFailure() {}

  @Override
  public void onSuccess(String nonce) {
    long timestamp = System.currentTimeMillis();
    // The time is turned into a string once, so the signature and the request parameters carry the
    // same value.
    String time = "" + timestamp;

    String sign = AuthProvider.sign(null, nonce, time);

    BookingApi api = ApiClient.createServiceWithParams(BookingApi.class, AppPrefs.getToken(this.fragment.getContext()), sign, AuthProvider.getAppKey(), time, nonce);

    (this.join ? api.joinBooking(this.bookingId) : api.cancelBooking(this.bookingId))
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BookingActionSubscriber(this));
  }
}
