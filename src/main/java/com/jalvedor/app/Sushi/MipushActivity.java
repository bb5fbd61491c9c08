/*
 * Opened when the user taps a push notification: once the push SDK hands over the message, it
 * starts MainActivity and closes itself, so the user lands on the app's main screen.
 */
package com.jalvedor.app.Sushi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.jalvedor.app.Sushi.UI.Activity.MainActivity;
import com.umeng.message.UmengNotifyClickActivity;

public class MipushActivity extends UmengNotifyClickActivity{
    private String logTag = MipushActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(logTag,"onCreate: ");
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        Log.e(logTag,"onMessage: ");
        // Finishing right after the start takes this activity off the back stack, so Back from
        // MainActivity does not return here.
        Intent it = new Intent(MipushActivity.this,MainActivity.class);
        startActivity(it);
        finish();
        new Handler().postDelayed(new Runnable() {
            public void run() {
            }
        }, 500);
    }
}
