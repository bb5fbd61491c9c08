/*
 * Shows a prompt about push notifications, with an extra hint when the push channel is "huawei".
 * Each button first checks through DimenUtil whether notifications are enabled. The primary button
 * finishes at once if they are on and otherwise opens the system notification settings. The
 * secondary button finishes at once if they are off and otherwise opens those settings. On every
 * button path, PrefsStore.setNotifyMessage(true) is called before finish.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.push.UmengPushHelper;
import app.util.PrefsStore;

import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.R;

import config.DimenUtil;

public class NotifySwitchActivity extends BaseActivity {
    private Button primaryButton;
    private Button secondaryButton;
    private ImageView closeButton;
    private TextView huaweiHintView;
    /**
     * Set to 1 when the primary button opens settings, 2 when the secondary button does, and -1
     * when a button just closes the screen.
     */
    private int pendingState = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_switch);

        primaryButton = (Button) findViewById(R.id.btn_right);
        secondaryButton = (Button) findViewById(R.id.btn_left);
        closeButton = (ImageView) findViewById(R.id.image_close);
        huaweiHintView = (TextView) findViewById(R.id.hint_huawei);

        String currentChannel = UmengPushHelper.getChannel(NeoXApplication.getAppContext());
        // Putting the constant first makes a null channel give false instead of throwing.
        boolean isHuaweiChannel = "huawei".equals(currentChannel);
        if (isHuaweiChannel) {
            huaweiHintView.setVisibility(View.VISIBLE);
        } else {
            huaweiHintView.setVisibility(View.GONE);
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Notifications are already on, so there is nothing to open.
                if (DimenUtil.isNotificationEnabled(NotifySwitchActivity.this)) {
                    pendingState = -1;
                    PrefsStore.setNotifyMessage(true);
                    finish();
                    return;
                }
                pendingState = 1;
                DimenUtil.openNotificationSettings(NotifySwitchActivity.this);
                PrefsStore.setNotifyMessage(true);
                finish();
            }
        });

        secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Notifications are already off, so there is nothing to open.
                if (!DimenUtil.isNotificationEnabled(NotifySwitchActivity.this)) {
                    pendingState = -1;
                    PrefsStore.setNotifyMessage(true);
                    finish();
                    return;
                }
                pendingState = 2;
                DimenUtil.openNotificationSettings(NotifySwitchActivity.this);
                PrefsStore.setNotifyMessage(true);
                finish();
            }
        });
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

}
