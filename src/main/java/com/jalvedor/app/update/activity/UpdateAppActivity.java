/*
 * Update prompt that downloads the new version inside the app instead of opening a market.
 * onCreate reads the DownloadInfo extra, registers this activity's DownloadListener on the
 * DownloadTaskManager singleton and binds the views. Tapping the status text starts UpdateService
 * and hands info to the manager. The listener callbacks then rewrite the status text with
 * progress, completion or error. Force update hides the close icon and blocks back. onDestroy
 * releases the manager.
 */
package com.jalvedor.app.update.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.BaseActivity;
import com.jalvedor.app.update.model.DownloadInfo;
import com.jalvedor.app.update.service.UpdateService;

import download.DownloadTaskManager;
import update.DownloadListener;
import update.UpdateHelper;

public class UpdateAppActivity extends BaseActivity {

    /**
     * Built by a field initializer at construction, before onCreate; its callbacks write to
     * statusText, which findViews assigns only in onCreate.
     */
    private DownloadListener downloadListener = createDownloadListener();

    private TextView descText, statusText, versionText;
    private ImageView closeIcon;

    public DownloadInfo info = null;

    public UpdateAppActivity() {
        createHelper();
    }

    private void findViews(){
        descText = findViewById(R.id.descText);
        statusText = findViewById(R.id.statusText);
        closeIcon = findViewById(R.id.closeIcon);
        versionText = findViewById(R.id.versionText);
    }

    private void bindListeners(){

        descText.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Requires info to be non-null, so the "info" extra must be present whenever this runs.
        versionText.setText("v" + info.getVersionName());
        if(info.isForceUpdate()){
            closeIcon.setVisibility(View.INVISIBLE);
        } else {
            closeIcon.setVisibility(View.VISIBLE);
        }
        closeIcon.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        statusText.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                onDownloadClick();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        if(info != null) {
            if(!info.isForceUpdate())
                super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns null here; because the constructor calls it, an override in a subclass runs during
     * construction, before any lifecycle method.
     */
    public UpdateHelper createHelper(){
        return null;
    }

    /**
     * pause and onCancel leave the status text unchanged; the other callbacks rewrite it.
     */
    public DownloadListener createDownloadListener(){
        return new DownloadListener() {
            @Override
            public void onStart() {
                statusText.setText(getString(R.string.this_task_in_downloading));
            }

            @Override
            public void pause() {

            }

            @Override
            public void onComplete(String message) {

                // After completion the text shows the update label again and a short toast
                // confirms the download.
                statusText.setText(getString(R.string.update_app_now));

                Toast.makeText(UpdateAppActivity.this, getString(R.string.download_completed),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String message) {
                // Resetting the label lets a later tap go through onDownloadClick again, which
                // starts a new download when none is running.
                statusText.setText(getString(R.string.update_app_now));
            }

            @Override
            public void onCancel() {}

            @Override
            public void onProgress(int process) {
                // For example, a progress of 42 shows the downloading string followed by "42%".
                statusText.setText(getString(R.string.this_task_in_downloading)+process+"%");
            }
        };
    }

    private void startUpdateService() {
        Intent service = new Intent(this, UpdateService.class);
        // The service is started before the download is handed to the manager.
        startService(service);
        startDownload();
    }

    private void startDownload(){
        DownloadTaskManager.getInstance().download(info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        info = getIntent().getParcelableExtra("info");
        // The manager is a singleton, so progress goes to whichever activity registered its
        // listener last.
        DownloadTaskManager.getInstance().setDownloadListener(downloadListener);
        DownloadTaskManager.getInstance().setCallback(null);
        setContentView(R.layout.activity_update_app);
        findViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DownloadTaskManager.getInstance();
        DownloadTaskManager.release();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        info = intent.getParcelableExtra("info");
        // A reused instance re-registers its listener and rebinds, so the views show the new
        // info's version and force flag.
        DownloadTaskManager.getInstance().setDownloadListener(downloadListener);
        DownloadTaskManager.getInstance().setCallback(null);
        bindListeners();
    }

    public void onDownloadClick(){
        // While a download runs, a tap only replays onStart to restore the downloading text
        // instead of starting a second download.
        if (!DownloadTaskManager.isDownloading()) {
            startUpdateService();
        } else if (downloadListener != null){
            downloadListener.onStart();
        }
    }
}
