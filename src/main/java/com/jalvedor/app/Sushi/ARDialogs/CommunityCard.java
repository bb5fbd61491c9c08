/*
 * A card view for one community: it inflates community_card_layout into itself and binds its
 * fifteen TextView fields through ButterKnife.
 */
package com.jalvedor.app.Sushi.ARDialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvedor.app.Sushi.R;

public class CommunityCard extends LinearLayout {
    /**
     * The bound fields are package-private because CommunityCard_ViewBinding assigns them
     * directly, so they cannot be made private.
     */
    @BindView(R.id.price_per) TextView pricePer;
    @BindView(R.id.price_per_rmb) TextView pricePerRMB;
    @BindView(R.id.price_range) TextView priceRange;
    @BindView(R.id.price_range_rmb) TextView priceRangeRMB;
    @BindView(R.id.ups_and_downs) TextView upsAndDowns;
    @BindView(R.id.trade_quantity) TextView tradeQuantity;
    @BindView(R.id.return_rate_range) TextView returnRateRange;
    @BindView(R.id.space_range) TextView spaceRange;
    @BindView(R.id.info_due_time) TextView infoDueTime;
    @BindView(R.id.info_all_user) TextView infoAllUser;
    @BindView(R.id.info_all_floor) TextView infoAllFloor;
    @BindView(R.id.address) TextView address;
    @BindView(R.id.name) TextView name;
    @BindView(R.id.distance) TextView distance;
    @BindView(R.id.check_room_list) TextView checkRoomList;

    public CommunityCard(Context context){
        super(context);
        // Inflating with this as root attaches the layout to the card and returns the card itself,
        // so the bind call fills this card's own fields.
        final View roomListItem = LayoutInflater.from(context).inflate(R.layout.community_card_layout, this);
        ButterKnife.bind(roomListItem);
    }
}
