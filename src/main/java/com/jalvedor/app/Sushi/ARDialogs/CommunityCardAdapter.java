/*
 * Binds each Community of the given list to a CommunityCard view for the AR panel's swipe deck,
 * reusing a recycled card when one is passed in. Every bind writes the name, address, distance,
 * prices in two formats, change rate, sales, return rate, space range and building facts. It then
 * points the room-list button at this community through the CardClickListener.
 */
package com.jalvedor.app.Sushi.ARDialogs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.Community;

import java.util.List;

import app.util.CurrencyFormatter;
import callbacks.CardClickListener;

/**
 * Cards of the scanned communities for the panel's swipe deck; tapping a card's room link reports
 * it to the panel.
 */
public class CommunityCardAdapter extends BaseAdapter {
    private final List<Community> communities;
    private final Context context;
    private final CardClickListener listener;

    public CommunityCardAdapter(List<Community> communities, Context context, CardClickListener listener) {
        this.communities = communities;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return communities.size();
    }

    @Override
    public Object getItem(int position) {
        return communities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is already a CommunityCard; anything else,
        // including null, gets a new card.
        CommunityCard card = convertView instanceof CommunityCard ? (CommunityCard) convertView : new CommunityCard(context);
        final Community community = communities.get(position);
        card.name.setText(community.getName());
        card.address.setText(community.getAddress());
        // Distance is shown with an m suffix, e.g. 350 becomes "350m".
        card.distance.setText(community.getDistance() + "m");
        card.pricePer.setText(CurrencyFormatter.formatIntegerCompact(community.getPriceAvg()));
        // getPriceAvg may be null, in which case this second price line shows "-" instead of
        // calling longValue on it.
        card.pricePerRMB.setText(community.getPriceAvg() == null ? "-" : CurrencyFormatter.formatCurrencyLong(context, community.getPriceAvg().longValue()));
        // Both ends of the range use the compact format, joined as "min ~ max".
        card.priceRange.setText(CurrencyFormatter.formatLongCompact(community.getMinPrice()) + " ~ " + CurrencyFormatter.formatLongCompact(community.getMaxPrice()));
        card.priceRangeRMB.setText(CurrencyFormatter.formatCurrencyLong(context, community.getMinPrice()) + " ~ " + CurrencyFormatter.formatCurrencyLong(context, community.getMaxPrice()));
        card.upsAndDowns.setText(community.getChangeRate());
        card.tradeQuantity.setText(String.valueOf(community.getSalesCount()));
        card.returnRateRange.setText(community.getReturnRate());
        card.spaceRange.setText(community.getMinSpace() + " ~ " + community.getMaxSpace() + "㎡");
        card.infoDueTime.setText(community.getBuiltYear());
        card.infoAllUser.setText(String.valueOf(community.getHouseholdCount()));
        card.infoAllFloor.setText(String.valueOf(community.getTotalFloor()));
        card.checkRoomList.setText(context.getString(R.string.community_check_rooms, community.getRoomCount()));
        // Set on every bind so a reused card reports the community it shows now.
        card.checkRoomList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCardClick(community);
            }
        });
        return card;
    }
}
