/*
 * Lists EstateCityItemData cities, each showing its name and its getSale_total count followed by
 * "件". A row click reports the name, code and sale total to an OnCityClickListener set through
 * setListener. The list passed to the constructor is kept as that reference.
 */
package com.jalvedor.app.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.EstateCityItemData;

import java.util.ArrayList;

public class EstateCityOneAdapter extends RecyclerView.Adapter<EstateCityOneAdapter.CityOneViewHolder> {
    private ArrayList items;
    private Context context;
    private OnCityClickListener listener = null;

    public EstateCityOneAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(CityOneViewHolder holder, int position) {
        // Final so that the click listener captures the item bound here.
        final EstateCityItemData item = (EstateCityItemData) items.get(position);
        holder.nameText.setText(item.getName());
        // String concatenation, e.g. a total of 12 shows "12件".
        holder.countText.setText(item.getSale_total() + "件");

        // Only the last row hides its divider; both branches set visibility because holders are
        // recycled.
        if (position == items.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(item.getName(), item.getCode(), item.getSale_total());
                }
            }
        });
    }

    public interface OnCityClickListener {
        void onItemClick(String name, String code, int saleTotal);
    }

    public void setListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    @Override
    public CityOneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored one.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_estate_city_one, parent, false);
        return new CityOneViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null or empty list shows no rows.
        if (items != null && items.size() > 0) {
            return items.size();
        }

        return 0;
    }

    class CityOneViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView countText;
        View divider;

        public CityOneViewHolder(View itemView) {
            super(itemView);

            nameText = (TextView)itemView.findViewById(R.id.item_title);
            countText = (TextView)itemView.findViewById(R.id.primary_count);
            divider = itemView.findViewById(R.id.divider_line);
        }
    }
}
