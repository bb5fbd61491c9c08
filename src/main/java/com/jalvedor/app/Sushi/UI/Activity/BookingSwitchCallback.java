/*
 * Sends the booking switch's new position to the server once a request signature is available.
 * onSuccess builds a signed BookingApi client, posts the switch body on an IO thread and hands the
 * reply to BookingSwitchSubscriber on the main thread.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import com.jalvedor.app.Sushi.Models.CustomPushBody;

import prefs.AppPrefs;

import app.api.BookingApi;

import auth.AuthProvider;
import auth.SignCallback;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

import app.util.ApiClient;

class BookingSwitchCallback implements SignCallback {
    final SettingsListActivity activity;
    /**
     * The position the user switched to; !enabled is the position restored if signing or the
     * request fails.
     */
    final boolean enabled;

    BookingSwitchCallback(SettingsListActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void onSuccess(String signInfo) {
        // One millisecond timestamp string feeds both sign and the client parameters, so the
        // signed value matches the one sent.
        long unixTimeStamp = System.currentTimeMillis();
        String unixTimeStampStr = unixTimeStamp + "";
        String sign = AuthProvider.sign(null, signInfo, unixTimeStampStr);
        BookingApi api = ApiClient.createServiceWithParams(BookingApi.class,
                AppPrefs.getToken(activity),
                sign,
                AuthProvider.getAppKey(),
                unixTimeStampStr,
                signInfo);
        CustomPushBody body = new CustomPushBody();
        body.setEnabled(enabled);
        // This is the same key that fetchBookingSwitch reads, so the refetch after success returns
        // this setting.
        body.setKey("booking_switch");
        body.setPlatform("ANDROID");
        api.updateSwitch(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BookingSwitchSubscriber(this));
    }

    @Override
    public void onFailure() {
        // Signing failed, so nothing was sent. The switch is set back to its previous position and
        // re-enabled.
        activity.bookingSwitch.setChecked(!enabled);
        activity.bookingSwitch.setEnabled(true);
    }
}
