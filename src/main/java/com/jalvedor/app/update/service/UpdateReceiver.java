/*
 * Turns update broadcasts into download work: the cancel action releases the DownloadTaskManager,
 * and any other action carrying a DownloadInfo under "info" starts a download of it.
 */
package com.jalvedor.app.update.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvedor.app.update.model.DownloadInfo;

import download.DownloadTaskManager;

/**
 * Takes the update broadcasts UpdateService registers: start or repeat the download, or cancel it.
 */
public class UpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // The cancel action is the package name followed directly by "app.download_cancel", so it
        // matches only broadcasts built with this app's package name.
        if (action.equals(context.getPackageName() + "app.download_cancel")) {
            DownloadTaskManager.release();
        } else {
            DownloadInfo info = intent.getParcelableExtra("info");
            if (info != null) {
                DownloadTaskManager.getInstance().download(info);
            }
        }
    }
}
