/*
 * Connects the view fields of a RentingHouseListAdapter.ViewHolder to the views inside one
 * inflated row, and can later disconnect them. The constructor looks up each required id in the
 * source view and stores the result in the holder's field of the same name, checked against the
 * expected view class. unbind nulls those same fields and may run only once per binding.
 * ButterKnife.bind in the holder's constructor finds this class by the holder's class name.
 */
package com.jalvedor.app.Sushi.UI.renting.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.daimajia.swipe.SwipeLayout;
import com.jalvedor.app.Sushi.R;
import com.zhy.autolayout.AutoRelativeLayout;

import butterknife.internal.Utils;

public class RentingHouseListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks that the bindings were already cleared.
     */
    private RentingHouseListAdapter.ViewHolder target;

    @UiThread
    public RentingHouseListAdapter$ViewHolder_ViewBinding(RentingHouseListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup takes the id, a field description used in the exception message, and the
        // expected class; a missing view or one of another type throws, so the row layout must
        // contain every id below. The holder's itemView field hides RecyclerView.ViewHolder's own
        // final itemView, so this stores the AutoRelativeLayout into the holder's field and leaves
        // the inherited field untouched.
        target.itemView = Utils.findRequiredViewAsType(source, R.id.itemView, "field 'itemView'", AutoRelativeLayout.class);
        target.houseTitle = Utils.findRequiredViewAsType(source, R.id.houseTitle, "field 'houseTitle'", TextView.class);
        target.houseType = Utils.findRequiredViewAsType(source, R.id.houseType, "field 'houseType'", TextView.class);
        target.housePriceRMB = Utils.findRequiredViewAsType(source, R.id.housePriceRMB, "field 'housePriceRMB'", TextView.class);
        target.houseImage = Utils.findRequiredViewAsType(source, R.id.houseImage, "field 'houseImage'", ImageView.class);
        target.btnLike = Utils.findRequiredViewAsType(source, R.id.btnLike, "field 'btnLike'", ImageButton.class);
        target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", TextView.class);
        // Bound as SwipeLayout so the holder can switch right swipe on or off per row.
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeLayout.class);
        target.dateTime = Utils.findRequiredViewAsType(source, R.id.dateTime, "field 'dateTime'", TextView.class);
        target.headerContainer = Utils.findRequiredViewAsType(source, R.id.headerContainer, "field 'headerContainer'", LinearLayout.class);
        target.baseInfo = Utils.findRequiredViewAsType(source, R.id.baseInfo, "field 'baseInfo'", TextView.class);
        target.rentalPriceRMB = Utils.findRequiredViewAsType(source, R.id.rentalPriceRMB, "field 'rentalPriceRMB'", TextView.class);
        target.returnRate = Utils.findRequiredViewAsType(source, R.id.returnRate, "field 'returnRate'", TextView.class);
        target.houseAgentName = Utils.findRequiredViewAsType(source, R.id.houseAgentName, "field 'houseAgentName'", TextView.class);

        // The listing detail views are bound the same way and are required too; dropping one from
        // the layout makes holder creation fail.
        target.tv_hotelName = Utils.findRequiredViewAsType(source, R.id.tv_hotelName, "field 'tv_hotelName'", TextView.class);
        target.tv_month_money = Utils.findRequiredViewAsType(source, R.id.tv_month_money, "field 'tv_month_money'", TextView.class);
        target.tv_cn_month_money = Utils.findRequiredViewAsType(source, R.id.tv_cn_month_money, "field 'tv_cn_month_money'", TextView.class);
        target.tv_key_money = Utils.findRequiredViewAsType(source, R.id.tv_key_money, "field 'tv_key_money'", TextView.class);
        target.tv_deposit_money = Utils.findRequiredViewAsType(source, R.id.tv_deposit_money, "field 'tv_deposit_money'", TextView.class);
        target.tv_room_info = Utils.findRequiredViewAsType(source, R.id.tv_room_info, "field 'tv_room_info'", TextView.class);
        target.tv_update_date = Utils.findRequiredViewAsType(source, R.id.tv_update_date, "field 'tv_update_date'", TextView.class);


    }

    /**
     * Marked CallSuper, so any override must still call this to clear the fields.
     */
    @Override
    @CallSuper
    public void unbind() {
        RentingHouseListAdapter.ViewHolder target = this.target;
        // A second call throws, since the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated call takes the exception path above.
        this.target = null;

        // Nulls only the holder's own itemView field; the inherited RecyclerView.ViewHolder
        // itemView is not touched.
        target.itemView = null;
        target.houseTitle = null;
        target.houseType = null;
        target.housePriceRMB = null;
        target.houseImage = null;
        target.btnLike = null;
        target.btnDelete = null;
        target.swipeLayout = null;
        target.dateTime = null;
        target.headerContainer = null;
        target.baseInfo = null;
        target.rentalPriceRMB = null;
        target.returnRate = null;
        target.houseAgentName = null;
        target.tv_hotelName = null;
        target.tv_month_money = null;
        target.tv_cn_month_money = null;
        target.tv_key_money = null;
        target.tv_deposit_money = null;
        target.tv_room_info = null;
        // After this the holder's view fields are all null, so binding data into the holder again
        // would fail until it is bound anew.
        target.tv_update_date = null;
    }
}
