/*
 * Binds the splash screen's views for SplashScreen in the Butter Knife style. The constructor
 * looks up required views in the source view and stores them in the screen's fields. It sends
 * clicks on the background image and on the jump button to target.onViewClicked. unbind reverses
 * every step and may run only once.
 */
package com.jalvedor.app.Sushi.SplashScreen;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvedor.app.Sushi.R;

public class SplashScreen_ViewBinding implements Unbinder {
    /**
     * The target is set to null on unbind, which also marks the bindings as cleared.
     */
    private SplashScreen target;
    /**
     * Kept so unbind can detach the click listener from the same view it was set on.
     */
    private View spBgImageView;
    private View spJumpBtnView;

    @UiThread
    public SplashScreen_ViewBinding(final SplashScreen target, View source ){
        this.target = target;
        // Butter Knife throws if the id is missing or has the wrong type, and puts the description
        // string in that error.
        target.mSpBgBaseImage = Utils.findRequiredViewAsType(source, R.id.sp_bg_base_image, "field 'mSpBgBaseImage'", ImageView.class);
        View bgImageView = Utils.findRequiredView(source, R.id.sp_bg_image, "field 'mSpBgImage' and method 'onViewClicked'");
        target.mSpBgImage = Utils.castView(bgImageView, R.id.sp_bg_image, "field 'mSpBgImage'", ImageView.class);
        this.spBgImageView = bgImageView;
        // The debouncing listener drops a click that comes right after the last one, so
        // onViewClicked does not run twice on a double tap.
        bgImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick (View v) {
                target.onViewClicked(v);
            }
        });

        View jumpBtnView = Utils.findRequiredView(source, R.id.sp_jump_btn, "field 'mSpJumpBtn' and method 'onViewClicked'");
        target.mSpJumpBtn = Utils.castView(jumpBtnView, R.id.sp_jump_btn, "field 'mSpJumpBtn'", Button.class);
        this.spJumpBtnView = jumpBtnView;
        jumpBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick (View v) {
                target.onViewClicked(v);
            }
        });

    }

    @Override
    public void unbind() {
        SplashScreen target = this.target;
        // A second unbind call reaches this check after target was cleared, and it fails on
        // purpose.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mSpBgBaseImage = null;
        target.mSpBgImage = null;
        target.mSpJumpBtn = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // capture target.
        spBgImageView.setOnClickListener(null);
        spBgImageView = null;
        spJumpBtnView.setOnClickListener(null);
        spJumpBtnView = null;
    }
}
