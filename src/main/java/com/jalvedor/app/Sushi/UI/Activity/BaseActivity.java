/*
 * Shared base for the app's screens. onCreate applies the status bar and background colours from
 * overridable hooks, and onPostCreate hides the support action bar unless every title-bar hook
 * agrees it should show. One ProgressDialog, created lazily, backs showLoading, hideLoading,
 * dismissLoading, showProgress and hideProgress, and onDestroy dismisses it. The back, swipe,
 * full-screen, immersive, status-text and login hooks are not read in this class.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;

import app.util.ToastUtil;

/**
 * Base of the app's screens: toast and loading helpers, and the per-screen hooks subclasses
 * override. Defaults keep the plain AppCompatActivity behaviour.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Created on the first showProgress and reused, so one dialog serves every loading call.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default getStatusBarColor returns the window's current colour, so without an
        // override this sets the colour to itself.
        getWindow().setStatusBarColor(getStatusBarColor());
        // 0 keeps the theme's window background.
        if (getBackgroundColor() != 0) {
            getWindow().setBackgroundDrawable(new ColorDrawable(getBackgroundColor()));
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the subclass's onCreate, so a toolbar set there is hidden too.
        boolean titleBarShown = isActionBarVisible() && hasActionBar() && hasToolbar() && isShowToolbar()
                && shouldShowTitleBar() && !isTitleBarHidden() && !isToolbarHidden();
        // Example: a screen whose isTitleBarHidden returns true breaks the chain, so the bar is
        // hidden; a null action bar is left alone.
        if (!titleBarShown && getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog window from outliving this activity.
        hideLoading();
        super.onDestroy();
    }

    // ==== messages ====

    public void showMessage(String message) {
        // showToast below does the same thing; both show a centred toast through ToastUtil.
        ToastUtil.showToast(this, message, Gravity.CENTER);
    }

    public void showToast(String message) {
        ToastUtil.showToast(this, message, Gravity.CENTER);
    }

    // ==== loading dialog ====

    public void showLoading() {
        // Passes null, so the dialog shows no message text.
        showProgress(null);
    }

    public void hideLoading() {
        // Does nothing when no dialog was ever created or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void showProgress(String message) {
        // A finishing activity cannot host a new dialog window, so the call is ignored then.
        if (isFinishing()) return;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // Neither back nor a tap outside dismisses it; only hideLoading, directly or through
            // its aliases, does.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // On a dialog already showing, this only changes the text and does not show it a second
        // time.
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        hideLoading();
    }

    // ==== per-screen hooks ====

    /** Window background colour; 0 keeps the theme's background. */
    public int getBackgroundColor() {
        return 0;
    }

    /** Status bar colour; by default the theme's. */
    public int getStatusBarColor() {
        return getWindow().getStatusBarColor();
    }

    public boolean isStatusBarTextDark() {
        return false;
    }

    // The title bar is hidden when any of these says so.
    public boolean isActionBarVisible() {
        return true;
    }

    public boolean hasActionBar() {
        return true;
    }

    public boolean hasToolbar() {
        return true;
    }

    public boolean isShowToolbar() {
        return true;
    }

    public boolean shouldShowTitleBar() {
        return true;
    }

    public boolean isTitleBarHidden() {
        return false;
    }

    public boolean isToolbarHidden() {
        return false;
    }

    /**
     * These hooks below only return fixed defaults for subclasses to override; this class never
     * reads them.
     */
    public boolean isBackEnabled() {
        return false;
    }

    public boolean hasBackButton() {
        return false;
    }

    public boolean allowsSwipeBack() {
        return false;
    }

    public boolean isSwipeEnabled() {
        return false;
    }

    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * The only swipe hook that defaults to true, consistent with the others defaulting to false.
     */
    public boolean isSwipeDisabled() {
        return true;
    }

    public boolean isFullScreen() {
        return false;
    }

    public boolean isImmersiveEnabled() {
        return false;
    }

    public boolean isImmersiveMode() {
        return false;
    }

    public boolean usesImmersiveStatusBar() {
        return false;
    }

    public boolean isTranslucent() {
        return false;
    }

    public boolean needsLogin() {
        return false;
    }

    public boolean isNeedLogin() {
        return false;
    }
}
