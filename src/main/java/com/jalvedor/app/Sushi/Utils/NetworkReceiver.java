/*
 * Logs what kind of connection is active each time a broadcast reaches this receiver, telling
 * Wi-Fi apart from any other connection and from no connection at all.
 */
package com.jalvedor.app.Sushi.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkReceiver extends BroadcastReceiver {
    private static final String TAG = NetworkReceiver.class.getName();

    public interface Callback {
    }

    public NetworkReceiver(Callback callback) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network; any non-null type other than Wi-Fi
        // is logged as mobile.
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            Log.i(TAG, "Network state has changed to WIFI");
        } else if (info != null) {
            Log.i(TAG, "Network state has changed to MOBILE");
        } else {
            Log.i(TAG, "I have no idea...");
        }
    }
}
