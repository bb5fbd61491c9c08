/*
 * Background service that, while alive, registers one UpdateReceiver for three broadcast actions,
 * each formed by appending a suffix to the package name. It unregisters that receiver when
 * destroyed. onBind returns null, so clients cannot bind to it; it runs only when started.
 */
package com.jalvedor.app.update.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import android.os.Build;

public class UpdateService extends Service {

    private UpdateReceiver receiver = new UpdateReceiver();

    @Override
    public void onCreate() {
        super.onCreate();
        // From API 33 the overload with RECEIVER_NOT_EXPORTED is used, so broadcasts from other
        // apps are not delivered to the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            registerReceiver(receiver,
                    new IntentFilter(getPackageName() + "app.update"), RECEIVER_NOT_EXPORTED);
            registerReceiver(receiver,
                    new IntentFilter(getPackageName() + "app.re_download"), RECEIVER_NOT_EXPORTED);
            registerReceiver(receiver,
                    new IntentFilter(getPackageName() + "app.download_cancel"), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver,
                    new IntentFilter(getPackageName() + "app.update"));
            registerReceiver(receiver,
                    new IntentFilter(getPackageName() + "app.re_download"));
            registerReceiver(receiver,
                    new IntentFilter(getPackageName() + "app.download_cancel"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A single unregister call removes the receiver from all three filters.
        unregisterReceiver(receiver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
