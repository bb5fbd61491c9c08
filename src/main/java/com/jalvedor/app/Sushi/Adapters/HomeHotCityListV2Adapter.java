/*
 * Shows recommended cities as cards with a name that depends on the locale, a total text and a
 * background image with rounded corners. The tapped card's HomeHotCityItemData goes to an optional
 * OnCityClickListener. The raw list passed to the constructor is kept by reference and each
 * element is cast to HomeHotCityItemData at bind time, so it must hold only that type.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.jalvedor.app.Sushi.Models.HomeHotCityItemData;
import com.jalvedor.app.Sushi.R;

import java.util.ArrayList;

import app.util.LocaleUtil;

public class HomeHotCityListV2Adapter extends RecyclerView.Adapter<HomeHotCityListV2Adapter.CityV2ViewHolder> {

    public interface OnCityClickListener {
        void onCityClick(HomeHotCityItemData city);
    }
    
    private Context context;
    private ArrayList cities;
    private OnCityClickListener listener;

    public HomeHotCityListV2Adapter(Context context, ArrayList cities) {
        this.context = context;
        this.cities = cities;
    }

    public void setListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public CityV2ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the card's root take its layout
        // params from the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_city_card, parent, false);
        return new CityV2ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CityV2ViewHolder holder, int position) {
        final HomeHotCityItemData city = (HomeHotCityItemData) cities.get(position);
        // Chinese locales show the getCn name; every other locale shows getTw.
        if (LocaleUtil.isChineseLocale()) {
            holder.nameView.setText(city.getCn());
        } else {
            holder.nameView.setText(city.getTw());
        }
        holder.totalView.setText(city.getTotal());
        // Glide's RoundedCorners takes its radius in pixels, so 3 here is not scaled by screen
        // density.
        Glide.with(context).load(city.getBackground())
                .transform(new RoundedCorners(3))
                .into(holder.imageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener is set, a tap does nothing.
                if (listener != null) {
                    listener.onCityClick(city);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both report zero items, so the adapter may be created before data
        // is loaded.
        if (cities == null || cities.size() <= 0) {
            return 0;
        }

        return cities.size();
    }

    class CityV2ViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ImageView imageView;
        TextView totalView;
        
        public CityV2ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_ad_name_view);
            imageView = itemView.findViewById(R.id.item_ad_image);
            totalView = itemView.findViewById(R.id.item_city_total_view);
        }
    }
}
