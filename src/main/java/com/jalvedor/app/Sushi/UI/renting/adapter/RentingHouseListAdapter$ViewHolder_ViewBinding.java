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

import binding.ViewUtils;

public class RentingHouseListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RentingHouseListAdapter.ViewHolder target;

    /**
     * Touches views, so it must run on the main thread.
     */
    @UiThread
    public RentingHouseListAdapter$ViewHolder_ViewBinding(RentingHouseListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup asks for a required view of the given class under that id. The quoted string
        // names the field it fills.
        target.itemView = ViewUtils.findRequiredViewAsType(source, R.id.itemView, "field 'itemView'", AutoRelativeLayout.class);
        target.houseTitle = ViewUtils.findRequiredViewAsType(source, R.id.houseTitle, "field 'houseTitle'", TextView.class);
        target.houseType = ViewUtils.findRequiredViewAsType(source, R.id.houseType, "field 'houseType'", TextView.class);
        target.housePriceRMB = ViewUtils.findRequiredViewAsType(source, R.id.housePriceRMB, "field 'housePriceRMB'", TextView.class);
        target.houseImage = ViewUtils.findRequiredViewAsType(source, R.id.houseImage, "field 'houseImage'", ImageView.class);
        target.btnLike = ViewUtils.findRequiredViewAsType(source, R.id.btnLike, "field 'btnLike'", ImageButton.class);
        target.btnDelete = ViewUtils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", TextView.class);
        target.swipeLayout = ViewUtils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeLayout.class);
        target.dateTime = ViewUtils.findRequiredViewAsType(source, R.id.dateTime, "field 'dateTime'", TextView.class);
        target.headerContainer = ViewUtils.findRequiredViewAsType(source, R.id.headerContainer, "field 'headerContainer'", LinearLayout.class);
        target.baseInfo = ViewUtils.findRequiredViewAsType(source, R.id.baseInfo, "field 'baseInfo'", TextView.class);
        target.rentalPriceRMB = ViewUtils.findRequiredViewAsType(source, R.id.rentalPriceRMB, "field 'rentalPriceRMB'", TextView.class);
        target.returnRate = ViewUtils.findRequiredViewAsType(source, R.id.returnRate, "field 'returnRate'", TextView.class);
        target.houseAgentName = ViewUtils.findRequiredViewAsType(source, R.id.houseAgentName, "field 'houseAgentName'", TextView.class);

        target.tv_hotelName = ViewUtils.findRequiredViewAsType(source, R.id.tv_hotelName, "field 'tv_hotelName'", TextView.class);
        target.tv_month_money = ViewUtils.findRequiredViewAsType(source, R.id.tv_month_money, "field 'tv_month_money'", TextView.class);
        target.tv_cn_month_money = ViewUtils.findRequiredViewAsType(source, R.id.tv_cn_month_money, "field 'tv_cn_month_money'", TextView.class);
        target.tv_key_money = ViewUtils.findRequiredViewAsType(source, R.id.tv_key_money, "field 'tv_key_money'", TextView.class);
        target.tv_deposit_money = ViewUtils.findRequiredViewAsType(source, R.id.tv_deposit_money, "field 'tv_deposit_money'", TextView.class);
        target.tv_room_info = ViewUtils.findRequiredViewAsType(source, R.id.tv_room_info, "field 'tv_room_info'", TextView.class);
        target.tv_update_date = ViewUtils.findRequiredViewAsType(source, R.id.tv_update_date, "field 'tv_update_date'", TextView.class);


    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared before the fields, so a second call to unbind finds it null and
        // throws IllegalStateException.
        RentingHouseListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these references stops the holder from holding on to the row views after
        // unbinding.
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
    }
}
