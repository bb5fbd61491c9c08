/*
 * Shows a list of city names as one text row each and keeps exactly one row highlighted, the one
 * at selectedPosition. All other rows use the normalColor background. Tapping a different row
 * sends a "filter" broadcast carrying that city's name and moves the highlight. It then redraws
 * every row and finally notifies the optional OnCityClickListener.
 */
package com.jalvedor.app.Sushi.UI.renting.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.R;

import java.util.ArrayList;
import java.util.List;

import com.zhy.autolayout.utils.AutoUtils;

public class RentCitySelectedAdapter extends RecyclerView.Adapter<RentCitySelectedAdapter.CityViewHolder> {
    private Context context;
    private List<String> cities = new ArrayList<>();
    /**
     * Holds a color resource id, not a color value: onBindViewHolder resolves it through
     * getResources().getColor, so setNormalColor must also be given an R.color id.
     */
    private int normalColor = R.color.rent_city_normal_bg;
    /**
     * Raw pixels, applied with COMPLEX_UNIT_PX, so 40f draws 40 px text on every screen density.
     */
    private float textSize = 40f;
    /**
     * Starts at 0, so the first city is highlighted before any tap; code that writes this field
     * directly must call notifyDataSetChanged for the highlight to move.
     */
    public int selectedPosition = 0;
    private OnCityClickListener listener;
    private String TAG = "RentCitySelectedAdapter";

    public RentCitySelectedAdapter(Context context, List<String> cities) {
        this.context = context;
        // The list is kept by reference and getItemCount reads its size on every call, so the
        // caller's list and this adapter share one set of entries.
        this.cities = cities;
    }

    public void setNormalColor(int color) {
        this.normalColor = color;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    @androidx.annotation.NonNull
    @Override
    public CityViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.metro_rent_house_surround_info, null);
        return new CityViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    public void setOnItemClickListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RentCitySelectedAdapter.CityViewHolder holder, int position) {
        int i = this.normalColor;
        if (position == selectedPosition) {
            // The selected row gets the fixed selected background; text color is the same for both
            // branches.
            holder.textView.setBackgroundColor(context.getResources().getColor(R.color.bg_btn_city_selected));
            holder.textView.setTextColor(context.getResources().getColor(R.color.rent_city_text));
        } else {
            holder.textView.setBackgroundColor(context.getResources().getColor(i));
            holder.textView.setTextColor(context.getResources().getColor(R.color.rent_city_text));
        }

        holder.textView.setText(cities.get(position));
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing: no broadcast, no redraw,
                // no listener call.
                if (selectedPosition != position) {
                    // Tell the filter screens which city was picked
                    Intent intent = new Intent("filter");
                    intent.putExtra("text",cities.get(position));
                    // Sent through context.sendBroadcast under the "filter" action with the name
                    // in the "text" extra, so receivers must register for that action and read
                    // that key.
                    context.sendBroadcast(intent);
                    // The new position is stored before notifyDataSetChanged so the rebind paints
                    // the highlight on the tapped row and normalColor on the old one; the full
                    // rebind also refreshes the position captured by each row's click listener.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    // The listener runs last, after the state update, so it already sees the new
                    // selectedPosition.
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            }
        });
    }


    class CityViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public CityViewHolder(View itemView) {
            super(itemView);
            // Scales the freshly inflated row once per holder, before the text view is looked up
            // and kept for reuse.
            AutoUtils.autoSize(itemView);
            textView = itemView.findViewById(R.id.tv_filter_templete);
        }
    }

    public interface OnCityClickListener {
        public void onItemClick(int position);
    }
}
