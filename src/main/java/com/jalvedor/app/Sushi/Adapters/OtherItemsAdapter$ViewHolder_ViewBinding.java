/*
 * Binds OtherItemsAdapter.ViewHolder's fields to the views of one inflated row, and releases them
 * on unbind. ButterKnife.bind in the holder's constructor locates this class through the holder's
 * type. The constructor fills every field from the row, and unbind clears them again.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.daimajia.swipe.SwipeLayout;
import com.jalvedor.app.Sushi.R;

import butterknife.internal.Utils;

public class OtherItemsAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Held only until unbind. Clearing it makes a second unbind a no-op.
     */
    private OtherItemsAdapter.ViewHolder target;

    @UiThread
    public OtherItemsAdapter$ViewHolder_ViewBinding(OtherItemsAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each findRequired call fails with an exception naming the field if the id is absent or
        // the view has the wrong type, so a layout change shows up at bind time.
        target.item_container = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'item_container'", LinearLayout.class);
        target.assetName = Utils.findRequiredViewAsType(source, R.id.asset_name, "field 'assetName'", TextView.class);
        target.assetTypeIndicator = Utils.findRequiredViewAsType(source, R.id.asset_type_indicator, "field 'assetTypeIndicator'", TextView.class);
        target.priceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
        target.priceRefText = Utils.findRequiredViewAsType(source, R.id.price_ref_text, "field 'priceRefText'", TextView.class);
        target.thirdLineTitle = Utils.findRequiredViewAsType(source, R.id.third_line_title, "field 'thirdLineTitle'", TextView.class);
        target.thirdLineValue = Utils.findRequiredViewAsType(source, R.id.third_line_value, "field 'thirdLineValue'", TextView.class);
        // Uses the untyped lookup because the field is declared as a plain View.
        target.fourthLineContainer = Utils.findRequiredView(source, R.id.fourth_line_container, "field 'fourthLineContainer'");
        target.fourthLineValue = Utils.findRequiredViewAsType(source, R.id.fourth_line_value, "field 'fourthLineValue'", TextView.class);
        target.otherInfo = Utils.findRequiredViewAsType(source, R.id.other_info, "field 'otherInfo'", TextView.class);
        target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
        target.btnLike = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'btnLike'", ImageButton.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeLayout.class);
    }

    @Override
    public void unbind() {
        OtherItemsAdapter.ViewHolder target = this.target;
        // Returns early if unbind was already called.
        if (target == null) {
            return;
        }
        // The reference is cleared before the fields, so the holder is released even though its
        // fields are nulled one by one afterwards.
        this.target = null;

        target.item_container = null;
        target.assetName = null;
        target.assetTypeIndicator = null;
        target.priceText = null;
        target.priceRefText = null;
        target.thirdLineTitle = null;
        target.thirdLineValue = null;
        target.fourthLineContainer = null;
        target.fourthLineValue = null;
        target.otherInfo = null;
        target.thumbnail = null;
        target.btnLike = null;
        target.swipeLayout = null;
    }

}
