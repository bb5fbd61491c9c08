/*
 * Shows an update prompt for the DownloadInfo passed in the "info" extra and sends the user to the
 * market details page for this app's own package. onCreate reads the extra before inflating the
 * layout and binding the views, because bindListeners reads the version name and force-update flag
 * from it. When force update is set, the close icon is hidden and back presses are ignored, so the
 * market button is the only way forward.
 */
package com.jalvedor.app.update.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.BaseActivity;
import com.jalvedor.app.update.model.DownloadInfo;

public class GoAppMarketActivity extends BaseActivity {

    /**
     * Assigned from the "info" extra in onCreate and onNewIntent; bindListeners dereferences it,
     * so the extra must be present when the activity is created.
     */
    public DownloadInfo info = null;

    private TextView descText, marketButton, versionText;
    private ImageView closeIcon;

    private void findViews(){
        descText = findViewById(R.id.descText);
        // The market button is looked up under the statusText id of the layout.
        marketButton = findViewById(R.id.statusText);
        closeIcon = findViewById(R.id.closeIcon);
        versionText = findViewById(R.id.versionText);
    }

    private void bindListeners(){

        descText.setMovementMethod(ScrollingMovementMethod.getInstance());
        versionText.setText("v" + info.getVersionName());
        if(info.isForceUpdate()){
            // INVISIBLE keeps the icon's space in the layout, so the header does not shift between
            // forced and optional updates.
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

        marketButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // An empty second argument means no setPackage call, so any installed app that
                // handles market URIs can open the page.
                openMarket(getPackageName(), "");
            }
        });
    }

    public static void start(Context context, DownloadInfo info){
        startWith(context, info, GoAppMarketActivity.class);
    }

    /**
     * NEW_TASK lets a non-activity Context start it; CLEAR_TOP together with SINGLE_TOP reuses an
     * instance already on top and delivers the intent to onNewIntent instead of creating another
     * one.
     */
    public static void startWith(Context context, DownloadInfo info, Class cls){
        Intent intent = new Intent(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the fade pair replaces the default closing transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen only when info is missing or the update is not forced.
        if(info != null) {
            if(!info.isForceUpdate())
                super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        info = getIntent().getParcelableExtra("info");
        setContentView(R.layout.activity_update_by_go_market);
        findViews();
        bindListeners();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the field is replaced; the views keep the version and close-icon state bound in
        // onCreate.
        info = intent.getParcelableExtra("info");
    }

    @Override
    public boolean isImmersiveEnabled() {
        return false;
    }

    /** 打开Google市场，跳转到指定应用 */
    public void openMarket(String packageName, String pkgIfNoGoogleMarket){
        // startActivity throws ActivityNotFoundException when nothing handles the market URI, and
        // the catch turns any exception into a message.
        try {
            if (TextUtils.isEmpty(packageName)){
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(pkgIfNoGoogleMarket)){
                goToMarket.setPackage(pkgIfNoGoogleMarket);
            }
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(goToMarket);
        } catch (Exception e) {
            showMessage(getString(R.string.No_Google_market_app_detected));
        }
    }
}
