/*
 * Plays one video full screen from the URL passed as "VIDEO_URL", with a close button and no title
 * or action bar. onCreate builds an ExoPlayer, attaches it to the PlayerView and starts playback.
 * The player is not kept in a field, so onDestroy reaches it through playerView to release it.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.jalvedor.app.Sushi.R;

/**
 * 全屏播放视频的 Activity
 */
public class PlayVideoActivity extends BaseActivity {

    private PlayerView playerView;
    private ImageView closeButton;
    /**
     * getStringExtra overwrites this with null when the extra is missing, which is why it is
     * checked with TextUtils.isEmpty.
     */
    private String videoUrl = "";

    @Override
    public boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before the content view is set, so this call
        // precedes setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // 设置为全屏模式
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        setContentView(R.layout.activity_play_video);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        Intent intent = getIntent();
        if (intent != null) {
            videoUrl = intent.getStringExtra("VIDEO_URL");
        }

        // A missing or empty URL closes the page before any view or player is set up, which leaves
        // playerView null.
        if (TextUtils.isEmpty(videoUrl)) {
            finish();
            return;
        }

        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        playerView = findViewById(R.id.play_view);

        // 创建 ExoPlayer 实例
        Player player = new ExoPlayer.Builder(this).build();

        playerView.setPlayer(player);

        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(videoUrl));
        player.setMediaItem(mediaItem);

        // 准备并开始播放
        player.prepare();
        player.play();
    }

    @Override
    protected void onDestroy() {
        // When onCreate finished early, playerView is null. The checks below skip the release in
        // that case.
        super.onDestroy();

        // 释放播放器资源
        if (playerView != null) {
            if (playerView.getPlayer() != null) {
                playerView.getPlayer().release();
            }
        }
    }

    @Override
    public boolean isImmersiveMode() {
        return true;
    }


    @Override
    public int getStatusBarColor() {
        return Color.parseColor("#000000"); // 黑色
    }
}
