/*
 * Fills the fifteen TextView fields of a CommunityCard from the views under source, matching each
 * field to its layout id. The constructor does every lookup at once, so creating the binding is
 * what makes the card's fields usable. Unbind afterwards drops only the reference to the card.
 */
package com.jalvedor.app.Sushi.ARDialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.jalvedor.app.Sushi.R;

public class CommunityCard_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can release it; the lookups use the constructor parameters directly.
     */
    private CommunityCard target;
    @UiThread
    public CommunityCard_ViewBinding(CommunityCard target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not a TextView. The
        // quoted field name is the text used in that error, so it should match the field being
        // assigned.
        target.pricePer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.price_per, "field 'pricePer'", TextView.class);
        target.pricePerRMB = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.price_per_rmb,"field 'pricePerRMB'", TextView.class);
        target.priceRange = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.price_range,"field 'priceRange'", TextView.class);
        target.priceRangeRMB = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.price_range_rmb,"field 'priceRangeRMB'", TextView.class);
        target.upsAndDowns = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ups_and_downs,"field 'upsAndDowns'", TextView.class);
        target.tradeQuantity = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.trade_quantity,"field 'tradeQuantity'", TextView.class);
        target.returnRateRange = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.return_rate_range,"field 'returnRateRange'", TextView.class);
        target.spaceRange = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.space_range,"field 'spaceRange'", TextView.class);
        target.infoDueTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.info_due_time,"field 'infoDueTime'", TextView.class);
        target.infoAllUser = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.info_all_user,"field 'infoAllUser'", TextView.class);
        target.infoAllFloor = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.info_all_floor,"field 'infoAllFloor'", TextView.class);
        target.address = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.name,"field 'name'", TextView.class);
        target.distance = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.distance,"field 'distance'", TextView.class);
        target.checkRoomList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.check_room_list,"field 'checkRoomList'", TextView.class);
    }
    @Override
    @CallSuper
    public void unbind() {
        // Only the target reference is cleared; the card keeps the TextView objects already
        // written into its fields, and calling unbind again just sets null again.
        target = null;
    }
}
