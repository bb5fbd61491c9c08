/*
 * Handles a clicked push notification through the Umeng notify-click activity. onMessage logs the
 * event, opens MainActivity and finishes itself.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.umeng.message.UmengNotifyClickActivity;

public class MipushActivity extends UmengNotifyClickActivity {

    private String tag = "MipushActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(tag, "onCreate: ");
    }

    @Override public void onMessage(Intent intent) {
        super.onMessage(intent);
        Log.e(tag, "onMessage: " );
        // MainActivity is started before finish, so another screen is in place when this one
        // closes.
        startActivity(new Intent(MipushActivity.this,MainActivity.class));
        finish();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        },500);
    }
}
