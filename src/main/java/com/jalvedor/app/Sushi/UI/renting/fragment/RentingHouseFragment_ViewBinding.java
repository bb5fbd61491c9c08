/*
 * Binds RentingHouseFragment's container field to the all_frame view under a given root, and
 * clears that field again on unbind.
 */
package com.jalvedor.app.Sushi.UI.renting.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.jalvedor.app.Sushi.R;

import butterknife.internal.Utils;

public class RentingHouseFragment_ViewBinding implements Unbinder {
    private RentingHouseFragment target;

    @UiThread
    public RentingHouseFragment_ViewBinding(RentingHouseFragment target, View source) {
        this.target = target;
        // Throws if all_frame is missing or is not a FrameLayout, and names the field in the error
        // message.
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.all_frame, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        RentingHouseFragment target = this.target;
        // A second unbind call fails here, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frameLayout = null;
    }
}
