/*
 * Binds an array of integer facility codes to a RecyclerView, one image cell per code, and turns
 * each code into a drawable by name at bind time. The array is kept as given and read by position;
 * a null array yields zero items, so binding is never reached.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.R;

/**
 * Grid of facility icons: each code selects drawable "icon_<code>_facility_v7".
 */
public class FacilityAdapter extends RecyclerView.Adapter<FacilityAdapter.FacilityViewHolder> {
    private int[] facilities;

    public FacilityAdapter(int[] facilities) {
        this.facilities = facilities;
    }

    @NonNull
    @Override
    public FacilityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_facility, parent, false);
        return new FacilityViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull FacilityViewHolder holder, int position) {
        // The item view's context gives the package name, so the lookup searches this app's own
        // resources; code 12, for example, looks up icon_12_facility_v7.
        Context context = holder.itemView.getContext();
        // A code without a drawable leaves the cell empty.
        int id = context.getResources().getIdentifier("icon_" + facilities[position] + "_facility_v7", "drawable", context.getPackageName());
        holder.iconImage.setImageResource(id);
    }

    @Override
    public int getItemCount() {
        // A null array counts as empty instead of throwing.
        return facilities != null ? facilities.length : 0;
    }

    class FacilityViewHolder extends RecyclerView.ViewHolder {
        ImageView iconImage;

        public FacilityViewHolder(@NonNull View itemView) {
            super(itemView);
            // Found once per holder and reused each time a recycled view is bound.
            iconImage = (ImageView) itemView.findViewById(R.id.facility_icon);
        }
    }
}
