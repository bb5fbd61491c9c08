/*
 * Lists recommended listings as cards built from RecommendEstateData. Each card has a
 * contact-status icon, a thumbnail, a type label, a title, a layout, area and build-date line, and
 * yen and yuan prices. A tap reports the position, room id and request id to an optional
 * OnHouseClickListener and then opens EstateDetailActivity for the room id. markAsContacted lets
 * the owner change a card's status, which swaps its icon on the redraw it triggers. The raw
 * constructor list is held by reference and each element is cast to RecommendEstateData.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvedor.app.Sushi.Models.EstatePrice;
import com.jalvedor.app.Sushi.Models.RecommendEstateData;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.EstateDetailActivity;

import java.util.ArrayList;

import app.util.LocaleUtil;

public class HomeNeedsHouseListAdapter extends RecyclerView.Adapter<HomeNeedsHouseListAdapter.NeedsHouseViewHolder> {

    public interface OnHouseClickListener {
        void onHouseClick(int pos, String id, String reqId);
    }
    
    private Context context;
    private ArrayList houses;
    /**
     * This listener is optional. When it is null, taps still open the detail screen.
     */
    private OnHouseClickListener listener = null;

    public HomeNeedsHouseListAdapter(Context context, ArrayList houses) {
        this.context = context;
        this.houses = houses;
    }

    @NonNull
    @Override
    public NeedsHouseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_needs_house_card, parent, false);
        return new NeedsHouseViewHolder(view);
    }

    public void setClickListener(OnHouseClickListener listener) {
        this.listener = listener;
    }

    /**
     * Sets status "2" on the item at pos and redraws all rows, so that card's icon switches to the
     * contacted one. pos must be a valid index. With an empty or null list the update is skipped
     * but notifyDataSetChanged still runs.
     */
    public void markAsContacted(int pos) {
        if (houses != null && houses.size() > 0) {
            RecommendEstateData house = (RecommendEstateData) houses.get(pos);
            house.setStatus("2");
        }
        notifyDataSetChanged();
    }
    
    @Override
    public void onBindViewHolder(@NonNull NeedsHouseViewHolder holder, final int position) {
        final RecommendEstateData house = (RecommendEstateData) houses.get(position);
        // Only status "1" gets the not-contacted icon; "2", null or any other value shows the
        // contacted icon.
        if ("1".equals(house.getStatus())) {
            holder.statusIcon.setImageResource(R.drawable.ic_found_not_contacted_20_2);
        } else {
            holder.statusIcon.setImageResource(R.drawable.ic_found_contacted_20);
        }
        Glide.with(context).load(house.getImage_list())
                .placeholder(LocaleUtil.getLogoResource())
                .error(LocaleUtil.getLogoResource())
                .into(holder.photoView);

        String type = house.getType();
        // A switch on a null String throws NullPointerException, so type must not be null. Unknown
        // codes clear typeView's text.
        switch (type) {
            case "5":
                holder.typeView.setText(R.string.tag_buy);
                break;
            case "6":
                holder.typeView.setText(R.string.tag_rent);
                break;
            case "8":
                holder.typeView.setText(R.string.tag_buy_sell);
                break;
            case "9":
                holder.typeView.setText(R.string.tag_sale);
                break;
            default:
                holder.typeView.setText("");
                break;
        }

        holder.titleView.setText(house.getTitle());
        // A missing layout, area or date becomes "-", and "㎡" always follows the area slot.
        // "2LDK", an empty area and "1990" read "2LDK | -㎡ | 1990".
        holder.areaView.setText(
                (TextUtils.isEmpty(house.getLayout()) ? "-" : house.getLayout()) + " | " +
                        (TextUtils.isEmpty(house.getUsable_area()) ? "-" : house.getUsable_area()) + "㎡ | " +
                        (TextUtils.isEmpty(house.getBuilt_ym()) ? "-" : house.getBuilt_ym()));

        EstatePrice price = house.getPrice();
        // With no price object, both prices show "-".
        if (price == null) {
            holder.yenView.setText("-");
            holder.yuanView.setText("-");
        } else {
            String yenStr = price.getYen();
            // A yen string that is null, empty or exactly "0" shows "-". A value such as "0.0" or
            // "00" is displayed as it is.
            if (yenStr == null || TextUtils.isEmpty(yenStr) || "0".equals(yenStr)) {
                holder.yenView.setText("-");
            } else {
                holder.yenView.setText(yenStr);
            }

            String yuanStr = price.getYuan();
            // Yuan follows the same rule as yen but is checked on its own, so one price can show
            // "-" while the other shows a value.
            if (yuanStr == null || TextUtils.isEmpty(yuanStr) || "0".equals(yuanStr)) {
                holder.yuanView.setText("-");
            } else {
                holder.yuanView.setText(yuanStr);
            }
        }
        
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the activity starts and receives the position captured
                // at bind time, so it can call markAsContacted with it for this card.
                if (listener != null) {
                    listener.onHouseClick(position, house.getRoom_id(), house.getRequest_id());
                }
                Intent intent = new Intent(context, EstateDetailActivity.class);
                intent.putExtra("id", house.getRoom_id());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so no bind or cast happens before data is supplied.
        if (houses == null || houses.size() <= 0) {
            return 0;
        }

        return houses.size();
    }

    class NeedsHouseViewHolder extends RecyclerView.ViewHolder {

        ImageView photoView;
        TextView typeView;
        TextView titleView;
        TextView areaView;
        TextView yenView;
        TextView yuanView;
        ImageView statusIcon;
        
        public NeedsHouseViewHolder(@NonNull View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.item_ad_image);
            typeView = itemView.findViewById(R.id.item_hots_type_view);
            titleView = itemView.findViewById(R.id.item_name_view);
            areaView = itemView.findViewById(R.id.item_house_info_view);
            yenView = itemView.findViewById(R.id.item_house_price_yen);
            yuanView = itemView.findViewById(R.id.item_house_price_yuan);
            statusIcon = itemView.findViewById(R.id.item_contact_status_icon);
        }
    }
}
