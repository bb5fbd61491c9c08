/*
 * Launcher screen that decides where the app goes first. onCreate starts the splash download
 * service, reads any SplashBean saved on disk and loads its image, then either starts the
 * countdown or, while the policy is not yet accepted, shows PolicyPopup, whose dismissal calls
 * onPolicyDismissed. The countdown, the skip button and a tap on the image each lead to openMain
 * or to a WebViewActivity for the splash target. The shared leaving flag and the main-looper
 * handler let only one of these navigate, and onDestroy cancels any pending timer.
 */
package com.jalvedor.app.Sushi.SplashScreen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.jalvedor.app.Sushi.Models.SplashBean;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.MainActivity;
import com.jalvedor.app.Sushi.UI.Activity.TutorialActivity;
import com.jalvedor.app.Sushi.UI.Activity.WebViewActivity;
import com.jalvedor.app.view.PolicyPopup;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import app.util.AppConstants;
import app.util.AppUtils;
import app.util.PrefsStore;
import butterknife.ButterKnife;

/**
 * Launcher: shows the splash (and the consent popup on first start), then opens MainActivity.
 */
public class SplashScreen extends AppCompatActivity {

    ImageView mSpBgBaseImage;
    ImageView mSpBgImage;
    Button mSpJumpBtn;

    /**
     * Main-looper handler, so openMainTask runs on the UI thread and removeCallbacks can cancel
     * it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SplashBean splash;
    /**
     * Set once the screen starts leaving; it keeps a tap and the timer from both starting a
     * screen.
     */
    private boolean leaving = false;

    private final Runnable openMainTask = new Runnable() {
        @Override
        public void run() {
            openMain();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Starts SplashDownLoadService with the download_splash extra; readSplash below reads only
        // what is already on disk.
        Intent download = new Intent(this, SplashDownLoadService.class).putExtra("extra_download", "download_splash");
        // ContextCompat uses startForegroundService on API 26 and above and startService below; on
        // newer versions the service has to call startForeground soon after it starts.
        ContextCompat.startForegroundService(this, download);
        splash = readSplash();
        // A missing bean or an empty display URL leaves mSpBgImage as the layout set it.
        if (splash != null && !TextUtils.isEmpty(splash.getDisplayUrl())) {
            Glide.with(this).load(splash.getDisplayUrl()).into(mSpBgImage);
        }

        // The countdown starts here only when the policy was already accepted; otherwise
        // onPolicyDismissed starts it after the popup.
        if (PrefsStore.isPolicy()) {
            startCountdown();
        } else {
            // The popup needs the window attached, so it is shown once the decor view is laid out.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    // The activity may be finishing by the time this post runs, and no popup is
                    // shown then.
                    if (!isFinishing()) {
                        new PolicyPopup(SplashScreen.this).show();
                    }
                }
            });
        }
    }

    /**
     * The splash last stored in AppConstants.splashDirectory, or null when none was downloaded.
     */
    private SplashBean readSplash() {
        File file = new File(AppConstants.splashDirectory, "splash");
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // Any read or cast failure, such as a SplashBean class that no longer matches the
            // file, falls through to null, so the screen keeps its defaults.
            return (SplashBean) in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    private void startCountdown() {
        // Example: a duration of 3000 gives a 3000 ms delay; a null, zero or negative duration
        // falls back to AppConstants.defaultDuration.
        long delay = AppConstants.defaultDuration.longValue();
        if (splash != null && splash.getDuration() != null && splash.getDuration() > 0) {
            delay = splash.getDuration();
        }
        handler.postDelayed(openMainTask, delay);
    }

    /**
     * Called by PolicyPopup on every dismissal: agreed goes on, anything else closes the app.
     */
    public void onPolicyDismissed() {
        // Re-reads the stored flag, so acceptance has to be saved before the popup is dismissed.
        if (PrefsStore.isPolicy()) {
            startCountdown();
        } else {
            // Declining closes the launcher without opening any other screen.
            finish();
        }
    }

    public void onViewClicked(View view) {
        // Taps after navigation has begun are ignored, so a double tap cannot start two screens.
        if (leaving) {
            return;
        }
        switch (view.getId()) {
            case R.id.sp_bg_image:
                // The promotion opens in place of the main screen; WebViewActivity goes on to it on back.
                if (splash != null && !TextUtils.isEmpty(splash.getTargetUrl())) {
                    // Sets leaving and cancels the timer before starting the web page, so
                    // openMainTask cannot also open the main screen.
                    leaving = true;
                    handler.removeCallbacks(openMainTask);
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("url", splash.getTargetUrl());
                    intent.putExtra("fromSplash", true);
                    startActivity(intent);
                    finish();
                } else {
                    // With no target URL, a tap on the image acts like the skip button.
                    openMain();
                }
                break;
            case R.id.sp_jump_btn:
                openMain();
                break;
        }
    }

    private void openMain() {
        // Reached from the timer, the skip button and an image tap; only the first call navigates.
        if (leaving) {
            return;
        }
        leaving = true;
        handler.removeCallbacks(openMainTask);
        // Until AppUtils reports TUTORIAL_DONE_SLIDER as done, the tutorial opens instead of
        // MainActivity.
        Intent intent = new Intent(this, AppUtils.isDone(this, "TUTORIAL_DONE_SLIDER") ? MainActivity.class : TutorialActivity.class);
        // A notification click starts the launcher; its extras are passed on for MainActivity.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        // Finishing removes the splash from the back stack, so back from the next screen does not
        // return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending openMainTask, for example when the user leaves during the countdown, so
        // no screen starts after this activity is gone.
        handler.removeCallbacks(openMainTask);
        super.onDestroy();
    }
}
