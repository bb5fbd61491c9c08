/*
 * Shows recommended listings as cards and opens MetroRentHouseDetailActivity for the one that is
 * tapped. Each item is cast to MetroRentDetailRecommendItemData; the label text comes from the
 * item's type object and its background colour from that type's value code. Navigation happens
 * right here: the click handler builds an Intent with the id, type value, title and agent id, and
 * starts it with the context passed to the constructor.
 */
package com.jalvedor.app.rent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvedor.app.Sushi.Models.MetroRentDetailRecommendItemData;
import com.jalvedor.app.Sushi.Models.MetroRentDetailType;
import com.jalvedor.app.Sushi.Models.MetroRentListItemPrice;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.MetroRentHouseDetailActivity;

import java.util.ArrayList;

import app.util.LocaleUtil;

public class MetroRentHouseRecommendAdapter extends RecyclerView.Adapter<MetroRentHouseRecommendAdapter.RecommendViewHolder> {

    private Context context = null;
    /**
     * Caller's list, kept by reference; a null list gives zero items.
     */
    private ArrayList items = null;

    public MetroRentHouseRecommendAdapter(Context cxt, ArrayList datasets) {
        this.context = cxt;
        this.items = datasets;
    }

    class RecommendViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnailView = null;
        TextView titleView = null;
        TextView priceView = null;
        TextView managementFeeView = null;
        TextView layoutView = null;
        TextView trafficView = null;
        TextView typeLabelView = null;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.metro_rent_item_thumbnail);
            titleView = itemView.findViewById(R.id.metro_rent_item_title);
            priceView = itemView.findViewById(R.id.metro_rent_item_cny_price_text);
            managementFeeView = itemView.findViewById(R.id.metro_rent_item_management_fee_text);
            layoutView = itemView.findViewById(R.id.metro_rent_detail_recommend_item_layout_text);
            trafficView = itemView.findViewById(R.id.metro_rent_item_train_text);
            typeLabelView = itemView.findViewById(R.id.metro_rent_item_type_label);
        }
    }

    @Override
    public MetroRentHouseRecommendAdapter.RecommendViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.metro_rent_room_item_recommend, viewGroup, false);
        return new MetroRentHouseRecommendAdapter.RecommendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MetroRentHouseRecommendAdapter.RecommendViewHolder holder, int position) {
        // Declared final, like detailType below, so the click handler can read them.
        final MetroRentDetailRecommendItemData data = (MetroRentDetailRecommendItemData) items.get(position);
        holder.titleView.setText(data.getTitle());
        // A null type leaves the label empty and makes the click send an empty type extra.
        final MetroRentDetailType detailType = data.getType();
        if (detailType != null) {
            holder.typeLabelView.setText(detailType.getLabel());
            // The text always comes from the type object, while only the colour depends on the
            // code; unknown codes keep the previous background, and a null value throws
            // NullPointerException in the switch.
            switch (detailType.getValue()) {
                case "10":
                    holder.typeLabelView.setBackgroundColor(Color.parseColor("#D95757"));
                    break;
                case "20":
                    holder.typeLabelView.setBackgroundColor(Color.parseColor("#D9712B"));
                    break;
                case "30":
                    holder.typeLabelView.setBackgroundColor(Color.parseColor("#2B93D9"));
                    break;
                case "99":
                    holder.typeLabelView.setBackgroundColor(Color.parseColor("#E6B82E"));
                    break;
            }
        } else {
            holder.typeLabelView.setText("");
        }
        MetroRentListItemPrice priceData = data.getPrice();
        if (priceData != null) {
            // Only a null price object gives a dash; an empty CNY string is shown as is.
            holder.priceView.setText(priceData.getCny());
        } else {
            holder.priceView.setText("-");
        }
        // Wraps the fee in parentheses, e.g. "5000" becomes "(5000)", and a null fee becomes
        // "(null)".
        holder.managementFeeView.setText("(" + data.getKanrihi() + ")");
        // Layout and square joined by one slash, e.g. "1K/20".
        holder.layoutView.setText(data.getLayout() + "/" + data.getSquare());
        holder.trafficView.setText(data.getTraffic());
        // LocaleUtil's logo serves as both placeholder and error image, so a card never stays
        // blank.
        Glide.with(context)
                .load(data.getThumbnail())
                .placeholder(LocaleUtil.getLogoResource())
                .error(LocaleUtil.getLogoResource())
                .centerCrop()
                .into(holder.thumbnailView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras go under the keys "id", "type", "name" and "agentId". No new-task
                // flag is added, so the context given to the constructor needs to be an Activity
                // for startActivity to work.
                Intent intent = new Intent(context, MetroRentHouseDetailActivity.class);
                intent.putExtra("id", data.getId());
                intent.putExtra("type", detailType != null ? detailType.getValue() : "");
                intent.putExtra("name", data.getTitle());
                intent.putExtra("agentId", data.getAgent_id());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero for a null or empty list, otherwise the list size.
        return (items != null && items.size() > 0) ? items.size() : 0;
    }

}
