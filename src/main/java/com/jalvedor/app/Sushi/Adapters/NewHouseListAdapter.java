/*
 * Binds the rows of the housing project list: type label, building name, address, two price lines,
 * thumbnail and a status overlay, all taken from one NewHouseListItem per row. Clicks go to an
 * optional OnItemClickListener with the item's id, type and building name.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvedor.app.Sushi.Models.NewHouseListItem;
import com.jalvedor.app.Sushi.Models.PriceCnyFormat;
import com.jalvedor.app.Sushi.Models.PriceJpyFormat;
import com.jalvedor.app.Sushi.R;

import java.util.List;

import app.util.LocaleUtil;

public class NewHouseListAdapter extends RecyclerView.Adapter<NewHouseListAdapter.ListViewHolder> {
    private Context context;
    /**
     * Raw list; its elements must be NewHouseListItem, and null counts as zero rows.
     */
    private List items;

    public interface OnItemClickListener {
        void onItemClick(String id, String type, String name);
    }

    /**
     * Read when a row is clicked rather than when it is bound, so setting it after binding still
     * takes effect; while it is null, clicks do nothing.
     */
    private OnItemClickListener listener = null;

    public NewHouseListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
        final NewHouseListItem item = (NewHouseListItem) items.get(position);

        holder.typeLabel.setText(item.getType_label());
        // Types "5", "6" and "9" set their own background color. Any other type gets the layout's
        // accent_teal back.
        if ("5".equals(item.getType())) {
            holder.typeLabel.setBackgroundColor(Color.parseColor("#D95757"));
        } else if ("6".equals(item.getType())) {
            holder.typeLabel.setBackgroundColor(Color.parseColor("#2B93D9"));
        } else if ("9".equals(item.getType())) {
            holder.typeLabel.setBackgroundColor(Color.parseColor("#D9712A"));
        } else {
            holder.typeLabel.setBackgroundResource(R.color.accent_teal);
        }

        holder.buildingName.setText(item.getBuilding_name());
        holder.address.setText(item.getAddress());

        // The CNY line is the buyhouse_house_price string, then ¥, readable, unit and
        // unit_ten_thousand_2; a readable of 1.5 gives the label, ¥1.5, the unit and the suffix. A
        // null format or empty readable puts ¥- in place of the number and unit.
        PriceCnyFormat cnyFormat = item.getPrice_cny_format();
        if (cnyFormat != null) {
            if (!TextUtils.isEmpty(cnyFormat.getReadable())) {
                holder.priceCny.setText(context.getString(R.string.buyhouse_house_price) + "¥"
                        + cnyFormat.getReadable()
                        + cnyFormat.getUnit()
                        + context.getString(R.string.unit_ten_thousand_2)
                );
            } else {
                holder.priceCny.setText(context.getString(R.string.buyhouse_house_price) + "¥-" + context.getString(R.string.unit_ten_thousand_2));
            }
        } else {
            holder.priceCny.setText(context.getString(R.string.buyhouse_house_price) + "¥-" + context.getString(R.string.unit_ten_thousand_2));
        }

        // Unlike the detail page, this JPY line has no parentheses: readable, unit and the
        // unit_manyuan string, or a dash plus that string when there is no readable value.
        PriceJpyFormat jpyFormat = item.getPrice_jpy_format();
        if (jpyFormat != null) {
            if (!TextUtils.isEmpty(jpyFormat.getReadable())) {
                holder.priceJpy.setText(jpyFormat.getReadable()
                        + jpyFormat.getUnit()
                        + context.getString(R.string.unit_manyuan));
            } else {
                holder.priceJpy.setText("-" + context.getString(R.string.unit_manyuan));
            }
        } else {
            holder.priceJpy.setText("-" + context.getString(R.string.unit_manyuan));
        }

        // The thumbnail is center-cropped, with the locale logo resource as both the placeholder
        // and the error image.
        Glide.with(context)
                .load(item.getThumbnail())
                .placeholder(LocaleUtil.getLogoResource())
                .error(LocaleUtil.getLogoResource())
                .centerCrop()
                .into(holder.thumbnail);

        // Only display status 01 hides the status overlay and icon; any other value, null
        // included, shows both. Both branches set visibility, so recycled rows don't keep the
        // previous row's state.
        if ("01".equals(item.getDisplay_status())) {
            holder.statusLayout.setVisibility(View.GONE);
            holder.statusIcon.setVisibility(View.GONE);
        } else {
            holder.statusLayout.setVisibility(View.VISIBLE);
            holder.statusIcon.setVisibility(View.VISIBLE);
        }

        // The final item is captured so each click reports this row's data; each bind replaces the
        // previous listener on the recycled view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item.get_id(), item.getType(), item.getBuilding_name());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (items != null && items.size() > 0) {
            count = items.size();
        }

        return count;
    }

    /**
     * statusLayout is held as a plain View because only its visibility is changed.
     */
    class ListViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView typeLabel;
        TextView buildingName;
        TextView address;
        TextView priceCny;
        TextView priceJpy;
        View statusLayout;
        ImageView statusIcon;

        public ListViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imageHouseThumb);
            typeLabel = itemView.findViewById(R.id.textTypeLabel);
            buildingName = itemView.findViewById(R.id.textBuildingName);
            address = itemView.findViewById(R.id.textAddress);
            priceCny = itemView.findViewById(R.id.textPriceCny);
            priceJpy = itemView.findViewById(R.id.textJpy);
            statusLayout = itemView.findViewById(R.id.layoutStatus);
            statusIcon = itemView.findViewById(R.id.imageStatus);
        }
    }
}
