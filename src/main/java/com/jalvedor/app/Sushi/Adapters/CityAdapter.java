/*
 * Deprecated adapter that binds CityModel rows, showing a name, a second text and an icon, from
 * its own cities list. That list starts empty and nothing in this class adds to it. Clicks have no
 * effect: setOnItemClickListener ignores its argument, and the row click handler is empty.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.CityModel;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;

import com.zhy.autolayout.utils.AutoUtils;

@Deprecated
public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityViewHolder> {
    /**
     * Raw list; each element is cast to CityModel when bound.
     */
    private ArrayList cities = new ArrayList();

    class CityViewHolder extends RecyclerView.ViewHolder {
       AutoRelativeLayout layout;
       TextView cityNameText;
       TextView mansionNumText;
       ImageView iconView;
        public CityViewHolder(View itemView) {
            super(itemView);
            // AutoUtils scales the item's dimensions before the child views are looked up.
            AutoUtils.autoSize(itemView);

            layout = (AutoRelativeLayout) itemView.findViewById(R.id.layout);
            cityNameText = (TextView) itemView.findViewById(R.id.tv_areaname);
            mansionNumText = (TextView) itemView.findViewById(R.id.tv_num);
            iconView = (ImageView)itemView.findViewById(R.id.icon);
        }
    }

    public CityAdapter() {
    }

    /**
     * The argument is not stored, so registering a listener changes nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    }

    @Override
    public void onBindViewHolder(CityViewHolder holder, int position) {
        holder.cityNameText.setText(((CityModel)cities.get(position)).getCityName());
        holder.mansionNumText.setText(((CityModel)cities.get(position)).getMansionNum());
        holder.iconView.setImageResource(((CityModel)cities.get(position)).getResourceId());
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No listener is kept, so item clicks have no effect
            }
        });
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_area, null);
        return new CityViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // cities is only assigned at its declaration, so it is never null here.
        return cities.size();
    }

    /**
     * Declares no methods, so an implementation receives no callbacks.
     */
    public interface OnItemClickListener {
    }
}
