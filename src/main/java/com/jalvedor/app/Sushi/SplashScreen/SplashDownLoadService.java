/*
 * Runs as an IntentService that, on Android O and later, registers a low-importance notification
 * channel and moves itself into the foreground as soon as it is created. It then handles each
 * queued intent on its worker thread. Only intents whose "extra_download" extra equals
 * "download_splash" lead to readScreenWidth.
 */
package com.jalvedor.app.Sushi.SplashScreen;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;

import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.R;

public class SplashDownLoadService extends IntentService {


    /**
     * IntentService uses this name for its background worker thread.
     */
    public SplashDownLoadService() {
        super("SplashDownLoad");
    }


    // Reads the screen width; the value is not used further.
    private void readScreenWidth () {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        int wrong = getResources().getDisplayMetrics().widthPixels;


    }

    @Override
    public void onCreate () {
        super.onCreate();

        // The manager comes from the application context, not from this service's own context.
        NotificationManager systemservieManager = (NotificationManager) NeoXApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Android O and later require a notification channel and a foreground notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("service_01", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            systemservieManager.createNotificationChannel(channel);

            Notification notification = new Notification.Builder(getApplicationContext(), "service_01").build();
            // Because this runs in onCreate, the service is already in the foreground before any
            // intent reaches onHandleIntent.
            startForeground(4662, notification);
        }

    }

    @Override
    protected void onHandleIntent (@Nullable Intent intent) {
        // A null intent is skipped, as are intents with a missing or different command.
        if (intent != null) {
            String command = intent.getStringExtra("extra_download");
            if (command != null && command.equals("download_splash")) {
                readScreenWidth();
            }

        }

    }
}
