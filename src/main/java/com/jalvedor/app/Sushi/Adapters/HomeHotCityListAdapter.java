/*
 * Shows hot cities as cards, each with the city's getCn name and its background image loaded by
 * Glide, and reports the tapped card's HomeHotCityItemData to the CityPickListener. The raw list
 * from the constructor is kept by reference and each element is cast to HomeHotCityItemData when
 * bound, so it must hold only that type.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvedor.app.Sushi.Models.HomeHotCityItemData;
import com.jalvedor.app.Sushi.R;

import java.util.ArrayList;

public class HomeHotCityListAdapter extends RecyclerView.Adapter<HomeHotCityListAdapter.CityViewHolder> {

    public interface CityPickListener {
        void onCityClick(HomeHotCityItemData city);
    }
    
    private Context context;
    private ArrayList cities;

    public HomeHotCityListAdapter(Context context, ArrayList cities) {
        this.context = context;
        this.cities = cities;
    }

    /**
     * This listener is set through setListener. The click handler below calls it without a null
     * check, so a listener must be in place before any card can be tapped.
     */
    private CityPickListener listener;

    public void setListener(CityPickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public CityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_hot_city, null);
        return new CityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CityViewHolder holder, int position) {
        final HomeHotCityItemData city = (HomeHotCityItemData) cities.get(position);
        holder.nameView.setText(city.getCn());
        Glide.with(context).load(city.getBackground()).into(holder.imageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city was captured when the row was bound, so the listener gets the item
                // shown on the tapped card.
                listener.onCityClick(city);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        if (cities == null || cities.size() <= 0) {
            return 0;
        }

        return cities.size();
    }

    class CityViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ImageView imageView;
        
        public CityViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_ad_name_view);
            imageView = itemView.findViewById(R.id.item_ad_image);
        }
    }
}
