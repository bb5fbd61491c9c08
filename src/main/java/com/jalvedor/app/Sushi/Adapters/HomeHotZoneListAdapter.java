/*
 * Shows search zones as selectable chips built from FilterData entries, each with a title and an
 * optional icon, and keeps at most one chip highlighted. Selection lives in a SparseBooleanArray
 * keyed by position, and the constructor marks index 0. A tap clears every flag, marks the tapped
 * index, tells the OnZoneSelectedListener and redraws every row. onBindViewHolder then styles each
 * chip from its flag.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.Models.FilterData;
import com.jalvedor.app.Sushi.R;

import java.util.ArrayList;

public class HomeHotZoneListAdapter extends RecyclerView.Adapter<HomeHotZoneListAdapter.ZoneViewHolder> {

    public interface OnZoneSelectedListener {
        void onZoneSelected(int index);
    }
    
    private Context context;
    private ArrayList zones;
    /**
     * The constructor and clearSelection replace this array rather than clearing it. An index with
     * no entry reads as unselected.
     */
    private SparseBooleanArray selected = new SparseBooleanArray();
    private OnZoneSelectedListener listener;

    public HomeHotZoneListAdapter(Context context, ArrayList zones) {
        this.context = context;
        this.zones = zones;

        // With three zones the flags become 0 true, 1 false and 2 false. With a null or empty list
        // no flags are set, and lookups default to false, so nothing is highlighted.
        selected = new SparseBooleanArray();
        if (zones != null && zones.size() > 0) {
            for (int i = 0; i < zones.size(); i++) {
                selected.put(i, i == 0);
            }
        }
    }

    public void setListener(OnZoneSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ZoneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_zone_card, null);
        return new ZoneViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ZoneViewHolder holder, final int position) {
        final FilterData data = (FilterData) zones.get(position);
        final boolean isSelected = selected.get(position, false);
        
        holder.titleView.setText(data.title);

        // An icon value of 0 hides the icon view; any other value is used as a drawable resource
        // id.
        if (data.icon == 0) {
            holder.iconView.setVisibility(View.GONE);
        } else {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(data.icon.intValue());
        }

        // Selected chips get bold text in the first colour and the bg_rounds_grey_de_2dp_style
        // background. Other chips get normal text in the second colour and bg_rounds_grey_f5_2dp.
        // Both branches set every property, so recycled holders carry no old styling over.
        holder.titleView.setTextColor(Color.parseColor(isSelected ? "#2FA9AF" : "#333333"));
        holder.titleView.setTypeface(Typeface.defaultFromStyle(isSelected ? Typeface.BOLD : Typeface.NORMAL));
        if (isSelected) {
            holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rounds_grey_de_2dp_style));
        } else {
            holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rounds_grey_f5_2dp));
        }
        
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first keeps at most one flag true. The listener sees the index before
                // notifyDataSetChanged rebinds all rows and removes the old chip's highlight.
                clearSelection();
                selected.put(position, true);
                if (listener != null) {
                    listener.onZoneSelected(position);
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Resets every flag to false but does not notify, so a caller using it alone must refresh the
     * adapter to see the change. With a null or empty list it does nothing.
     */
    public void clearSelection() {
        if (zones == null || zones.size() <= 0) {
            return;
        }

        selected = new SparseBooleanArray();
        if (zones != null && zones.size() > 0) {
            for (int i = 0; i < zones.size(); i++) {
                selected.put(i, false);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (zones == null || zones.size() <= 0) {
            return 0;
        }

        return zones.size();
    }

    class ZoneViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout container;
        ImageView iconView;
        TextView titleView;
        
        public ZoneViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.item_search_zone_container);
            iconView = itemView.findViewById(R.id.item_zone_icon_view);
            titleView = itemView.findViewById(R.id.item_text_title_view);
        }
    }
}
