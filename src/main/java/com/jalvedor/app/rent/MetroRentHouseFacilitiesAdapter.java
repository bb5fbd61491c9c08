/*
 * Builds a fixed list of twelve facility entries and shows each one in a RecyclerView cell, drawn
 * in colour when its numeric id is among the ids handed in and greyed out with strikethrough
 * otherwise. The constructor creates every MetroRentFacilityItem up front and asks containsId
 * about each one, so the id list must be stored before the entries are built. Binding then only
 * reads each item's name, its two icon ids and its existence flag. The order of the add calls is
 * the display order.
 */
package com.jalvedor.app.rent;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.Models.MetroRentFacilityItem;
import com.jalvedor.app.Sushi.R;

import java.util.ArrayList;

public class MetroRentHouseFacilitiesAdapter extends RecyclerView.Adapter<MetroRentHouseFacilitiesAdapter.FacilityViewHolder> {

    private Context context = null;
    private ArrayList facilities = new ArrayList();
    /**
     * Ids passed to the constructor, kept by reference; may be null, in which case every facility
     * is shown as absent. Each element must be an Integer, because containsId casts it to int.
     */
    private ArrayList ownedIds = null;

    public MetroRentHouseFacilitiesAdapter(Context cxt, ArrayList ids) {
        this.context = cxt;
        // Stored before the entries are built because every add below calls containsId, which
        // reads this field.
        this.ownedIds = ids;
        facilities = new ArrayList();
        // Each entry takes a display name, a coloured icon, a grey icon and whether its id is in
        // ownedIds; the flag is fixed here, so later changes to the caller's id list don't update
        // it.
        facilities.add(new MetroRentFacilityItem(cxt.getString(R.string.metro_rent_facility_conditioner), R.drawable.metro_rent_room_conditioner, R.drawable.metro_rent_room_conditioner_grey, containsId(11010)));
        facilities.add(new MetroRentFacilityItem(cxt.getString(R.string.metro_rent_facility_washing_machine), R.drawable.metro_rent_room_dish_washer, R.drawable.metro_rent_room_dish_washer_grey, containsId(10021)));
        facilities.add(new MetroRentFacilityItem(cxt.getString(R.string.metro_rent_facility_cleaning), R.drawable.metro_rent_room_cleaning, R.drawable.metro_rent_room_cleaning_grey, containsId(13010)));
        facilities.add(new MetroRentFacilityItem(cxt.getString(R.string.metro_rent_facility_cooking), R.drawable.metro_rent_room_cooking, R.drawable.metro_rent_room_cooking_grey, containsId(22010)));
        facilities.add(new MetroRentFacilityItem(cxt.getString(R.string.metro_rent_facility_cooker), R.drawable.metro_rent_room_stove, R.drawable.metro_rent_room_stove_grey, containsId(11060)));
        facilities.add(new MetroRentFacilityItem(cxt.getString(R.string.metro_rent_facility_sofa), R.drawable.metro_rent_room_sofa, R.drawable.metro_rent_room_sofa_grey, containsId(11081)));
        facilities.add(new MetroRentFacilityItem(cxt.getString(R.string.metro_rent_facility_micro_oven), R.drawable.metro_rent_room_micro_oven, R.drawable.metro_rent_room_micro_oven_grey, containsId(11050)));
        facilities.add(new MetroRentFacilityItem(cxt.getString(R.string.metro_rent_facility_refrigerator), R.drawable.metro_rent_room_refrigerator, R.drawable.metro_rent_room_refrigerator_grey, containsId(11040)));
        facilities.add(new MetroRentFacilityItem(cxt.getString(R.string.metro_rent_facility_internet), R.drawable.metro_rent_room_network, R.drawable.metro_rent_room_network_grey, containsId(15021)));
        facilities.add(new MetroRentFacilityItem(cxt.getString(R.string.metro_rent_facility_toilet), R.drawable.metro_rent_room_toilet, R.drawable.metro_rent_room_toilet_grey, containsId(21020)));
        facilities.add(new MetroRentFacilityItem(cxt.getString(R.string.metro_rent_facility_bed), R.drawable.metro_rent_room_bed, R.drawable.metro_rent_room_bed_grey, containsId(16010)));
        facilities.add(new MetroRentFacilityItem(cxt.getString(R.string.metro_rent_facility_gas_bill), R.drawable.metro_rent_room_gas, R.drawable.metro_rent_room_gas_grey, containsId(19090)));
    }

    /**
     * Linear scan that returns true on the first match and false for a null or empty list; with
     * ids [11010, 16010], only the first and the eleventh entries come out true.
     */
    private boolean containsId(int itemId) {
        if (ownedIds != null && ownedIds.size() > 0) {
            for (int i = 0; i < ownedIds.size(); i++) {
                // The element is unboxed before comparing, so equal values match even when they
                // are different Integer objects.
                if (itemId == ((int)ownedIds.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Holds the single TextView that shows both the facility name and, above it, its icon.
     */
    class FacilityViewHolder extends RecyclerView.ViewHolder {
        TextView nameView = null;

        public FacilityViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.metro_rent_item_facility_name);
        }
    }

    @Override
    public MetroRentHouseFacilitiesAdapter.FacilityViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.metro_rent_room_item_facility, viewGroup, false);
        return new MetroRentHouseFacilitiesAdapter.FacilityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MetroRentHouseFacilitiesAdapter.FacilityViewHolder holder, int position) {
        // Both branches set the icon, text, colour and strikethrough flag, so a recycled holder
        // never keeps the look of the facility it showed before.
        MetroRentFacilityItem data = (MetroRentFacilityItem) facilities.get(position);
        if (data.isExist()) {
            Drawable drawable = context.getDrawable(data.getColorId());
            // Bounds are required because setCompoundDrawables, unlike the intrinsic-bounds
            // variant, doesn't size the drawable itself.
            drawable.setBounds(0,0,drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            holder.nameView.setCompoundDrawables(null, drawable, null, null);
            holder.nameView.setText(data.getName());
            holder.nameView.setTextColor(Color.parseColor("#333333"));
            // Clears only the strikethrough bit and keeps the other paint flags, undoing what the
            // absent branch may have set on this holder earlier.
            holder.nameView.setPaintFlags(holder.nameView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        } else {
            Drawable drawable = context.getDrawable(data.getGreyId());
            drawable.setBounds(0,0,drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            holder.nameView.setCompoundDrawables(null, drawable, null, null);
            holder.nameView.setText(data.getName());
            holder.nameView.setTextColor(Color.parseColor("#CACACA"));
            // ORs strikethrough into the current flags and writes them to the TextView's own
            // Paint, so the other flags survive.
            holder.nameView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | holder.nameView.getPaintFlags());
        }
    }

    @Override
    public int getItemCount() {
        // Always twelve once the constructor has run; the checks only decide the zero case.
        return (facilities != null && facilities.size() > 0) ? facilities.size() : 0;
    }
}
