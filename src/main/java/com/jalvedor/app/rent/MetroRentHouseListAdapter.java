/*
 * Binds rental listing items to cards showing a title, a coloured property-type label, a thumbnail
 * and agent logo loaded with Glide, prices, deposit and fee fields, a layout summary, the address,
 * traffic and company name. Items are cast to MetroRentListItemData when bound, so the list passed
 * in must hold only that type. A click hands the item's id, agent id, type and title to the
 * OnItemClickListener set through setListener; with no listener set, a click does nothing. The
 * adapter keeps the caller's list by reference, so the caller owns it and must notify the adapter
 * after changing it.
 */
package com.jalvedor.app.rent;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvedor.app.Sushi.Models.MetroRentListItemAgent;
import com.jalvedor.app.Sushi.Models.MetroRentListItemData;
import com.jalvedor.app.Sushi.Models.MetroRentListItemPrice;
import com.jalvedor.app.Sushi.R;

import java.util.List;

import app.util.LocaleUtil;

public class MetroRentHouseListAdapter extends RecyclerView.Adapter<MetroRentHouseListAdapter.ListViewHolder> {

    private Context context = null;
    /**
     * Caller's list, used as is; a null list gives zero items.
     */
    private List items = null;
    /**
     * Read only at click time, so it may be set before or after binding.
     */
    private OnItemClickListener listener = null;

    public MetroRentHouseListAdapter(Context cxt, List list) {
        this.context = cxt;
        this.items = list;
    }

    class ListViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnailView = null;
        TextView typeLabelView = null;
        ImageView logoView = null;
        TextView titleView = null;
        TextView cnyPriceView = null;
        TextView jpyPriceView = null;
        TextView shikikinView = null;
        TextView reikinView = null;
        TextView managementFeeView = null;
        TextView layoutInfoView = null;
        TextView addressView = null;
        TextView trafficView = null;
        TextView companyNameView = null;

        public ListViewHolder(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.metro_rent_item_thumbnail);
            logoView = itemView.findViewById(R.id.metro_rent_item_logo);
            cnyPriceView = itemView.findViewById(R.id.metro_rent_item_cny_price_text);
            jpyPriceView = itemView.findViewById(R.id.metro_rent_item_jpy_price_text);
            shikikinView = itemView.findViewById(R.id.metro_rent_item_shikikin_text);
            reikinView = itemView.findViewById(R.id.metro_rent_item_reikin_text);
            managementFeeView = itemView.findViewById(R.id.metro_rent_item_management_fee_text);
            layoutInfoView = itemView.findViewById(R.id.metro_rent_item_square_info_text);
            addressView = itemView.findViewById(R.id.metro_rent_item_location_text);
            trafficView = itemView.findViewById(R.id.metro_rent_item_train_text);
            companyNameView = itemView.findViewById(R.id.metro_rent_item_company_text);
            typeLabelView = itemView.findViewById(R.id.metro_rent_item_type_label);
            titleView = itemView.findViewById(R.id.metro_rent_item_title);
        }
    }

    @Override
    public MetroRentHouseListAdapter.ListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.metro_rent_room_item, viewGroup, false);
        return new MetroRentHouseListAdapter.ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MetroRentHouseListAdapter.ListViewHolder holder, final int position) {
        // Declared final so the click handler below can read this item's fields.
        final MetroRentListItemData data = (MetroRentListItemData) items.get(position);
        holder.titleView.setText(data.getTitle());
        // Only the codes "10", "20", "30" and "99" set the label, each with its own colour and
        // text; any other code leaves the label as its previous binding left it. A null type
        // throws NullPointerException, as Java's switch on a null String does.
        switch(data.getType()) {
            case "10":
                holder.typeLabelView.setBackgroundColor(Color.parseColor("#D95757"));
                holder.typeLabelView.setText("公寓");
                break;
            case "20":
                holder.typeLabelView.setBackgroundColor(Color.parseColor("#D9712B"));
                holder.typeLabelView.setText("木造公寓");
                break;
            case "30":
                holder.typeLabelView.setBackgroundColor(Color.parseColor("#2B93D9"));
                holder.typeLabelView.setText("一户建");
                break;
            case "99":
                holder.typeLabelView.setBackgroundColor(Color.parseColor("#E6B82E"));
                holder.typeLabelView.setText("其他");
                break;
        }
        // The no-photo drawable shows while loading and again if the load fails; centerCrop fills
        // the thumbnail bounds.
        Glide.with(this.context)
                .load(data.getThumbnail())
                .placeholder(R.drawable.metro_rent_no_photo)
                .error(R.drawable.metro_rent_no_photo)
                .centerCrop()
                .into(holder.thumbnailView);
        MetroRentListItemPrice priceData = data.getPrice();
        if (priceData != null) {
            // A null or empty CNY value shows a dash; the JPY value always gets the same unit
            // suffix, e.g. "8.5" becomes "8.5" followed by that suffix, and a missing value
            // becomes a dash followed by it.
            holder.cnyPriceView.setText(TextUtils.isEmpty(priceData.getCny()) ? "-" : priceData.getCny());
            holder.jpyPriceView.setText(TextUtils.isEmpty(priceData.getJpy()) ? "-万日元/月" : priceData.getJpy() + "万日元/月");
        } else {
            holder.cnyPriceView.setText("-");
            holder.jpyPriceView.setText("-万日元/月");
        }
        holder.shikikinView.setText(data.getShikikin());
        // Calling equals on the literal keeps a null value safe; a match is drawn in red, and any
        // other value resets the text to dark grey so a recycled row doesn't stay red.
        if ("无".equals(data.getShikikin())) {
            holder.shikikinView.setTextColor(Color.parseColor("#F74848"));
        } else {
            holder.shikikinView.setTextColor(Color.parseColor("#333333"));
        }
        holder.reikinView.setText(data.getReikin());
        // Same rule as for shikikin: red only on an exact match with the literal, dark grey
        // otherwise.
        if ("无".equals(data.getReikin())) {
            holder.reikinView.setTextColor(Color.parseColor("#F74848"));
        } else {
            holder.reikinView.setTextColor(Color.parseColor("#333333"));
        }
        // A null or empty fee shows a dash before the unit, otherwise the value with the unit
        // appended.
        holder.managementFeeView.setText(TextUtils.isEmpty(data.getKanrihi()) ? "-元" : data.getKanrihi() + "元");
        // Joins four fields with slashes; concatenation turns a null field into the text "null",
        // e.g. layout "1K", square "20", floor null and built "2010" give "1K/20/null/2010".
        holder.layoutInfoView.setText(data.getLayout() + "/" + data.getSquare() + "/" + data.getFloor() + "/" + data.getBuilt_at());
        holder.addressView.setText(data.getAddress());
        holder.trafficView.setText(data.getTraffic());
        // Starts empty so a row with no agent never passes along another row's logo URL; a failed
        // load falls back to LocaleUtil's logo resource.
        String logoUrl = "";
        MetroRentListItemAgent agent = data.getCompany();
        if (agent != null) {
            logoUrl = agent.getLogo();
            holder.companyNameView.setText(agent.getName());
        } else {
            // Cleared because a recycled holder may still show the previous row's company name.
            holder.companyNameView.setText("");
        }
        Glide.with(this.context)
                .load(logoUrl)
                .error(LocaleUtil.getLogoResource())
                .fitCenter()
                .into(holder.logoView);
        // A new click handler is set on each bind, so it always refers to the item now at this
        // holder; the listener field is read at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(data.getId(), data.getAgent_id(), data.getType(), data.getTitle());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero for a null or empty list, otherwise the list size.
        return (items != null && items.size() > 0) ? items.size() : 0;
    }

    /**
     * Receives the fields needed to open a listing; the values are passed as the item returns
     * them, null included.
     */
    public interface OnItemClickListener {
        void onItemClick(String roomId, String companyId, String type, String title);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
