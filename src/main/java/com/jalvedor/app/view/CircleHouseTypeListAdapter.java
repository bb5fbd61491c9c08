/*
 * Single-choice list of property types. The constructor parses a fixed JSON array into
 * ChoiceItemData with Gson, picking one of two strings by LocaleUtil. It also fills selected and
 * unselected icon lists that line up with the items by index. Binding chooses the icon and label
 * color from selectionState. Tapping the card or the label clears every selection, marks that row,
 * refreshes all rows and reports the label and value to the listener.
 */
package com.jalvedor.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.ChoiceItemData;

import java.util.ArrayList;

import app.util.LocaleUtil;

public class CircleHouseTypeListAdapter extends RecyclerView.Adapter<CircleHouseTypeListAdapter.CircleHouseTypeViewHolder> {

    /**
     * Replaced in the constructor by the parsed list, which has five entries.
     */
    private ArrayList<ChoiceItemData> items = new ArrayList<>();
    /**
     * Index i holds the drawable id for item i, so both icon lists must keep the order of items
     * and be at least as long.
     */
    private ArrayList selectedIcons = new ArrayList();
    private ArrayList unselectedIcons = new ArrayList();
    private Context context;

    /**
     * Maps position to selected; after any click at most one entry is true.
     */
    private SparseBooleanArray selectionState = new SparseBooleanArray();

    private ChoiceListener clickListener = null;

    public class CircleHouseTypeViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView labelView;
        CardView cardView;

        public CircleHouseTypeViewHolder(View itemView) {
            super(itemView);

            iconView = (ImageView) itemView.findViewById(R.id.circleIcon);
            labelView = (TextView) itemView.findViewById(R.id.circleLabel);
            cardView = (CardView) itemView.findViewById(R.id.circleHouseTypeCard);
        }
    }

    public CircleHouseTypeListAdapter(Context context){

        this.context = context;

        items = new ArrayList<ChoiceItemData>();

        // Both strings hold five entries with values "0" to "3" and an empty value for the last
        // entry.
        if(LocaleUtil.isChineseLocale()){
            String mDataStr = "[{\"value\":\"0\",\"label\":\"公寓\"},{\"value\":\"1\",\"label\":\"一户建\"}," +
                    "{\"value\":\"2\",\"label\":\"整栋\"},{\"value\":\"3\",\"label\":\"土地\"}," +
                    "{\"value\":\"\",\"label\":\"不限\"}]";
            Gson gson = new Gson();
            // The TypeToken carries the generic element type, which a plain class literal would
            // lose to erasure.
            items=gson.fromJson(mDataStr, new TypeToken<ArrayList<ChoiceItemData>>(){}.getType());
        } else {
            String mDataStr = "[{\"value\":\"0\",\"label\":\"公寓\"},{\"value\":\"1\",\"label\":\"一戶建\"}," +
                    "{\"value\":\"2\",\"label\":\"整棟\"},{\"value\":\"3\",\"label\":\"土地\"}," +
                    "{\"value\":\"\",\"label\":\"不限\"}]";

            Gson gson = new Gson();
            items=gson.fromJson(mDataStr, new TypeToken<ArrayList<ChoiceItemData>>(){}.getType());
        }

        selectedIcons = new ArrayList();
        selectedIcons.add(R.drawable.apart_icon_sel);
        selectedIcons.add(R.drawable.exclusive_house_icon_sel);
        selectedIcons.add(R.drawable.entire_building_icon_sel);
        selectedIcons.add(R.drawable.land_icon_sel);
        selectedIcons.add(R.drawable.whole_icon);

        unselectedIcons = new ArrayList();
        unselectedIcons.add(R.drawable.apart_icon);
        unselectedIcons.add(R.drawable.exclusive_house_icon);
        unselectedIcons.add(R.drawable.entire_building_icon);
        unselectedIcons.add(R.drawable.land_icon);
        unselectedIcons.add(R.drawable.whole_icon_1);

        selectionState = new SparseBooleanArray();

        // Every entry starts false, so nothing is selected until the first tap.
        for(int i = 0; i < items.size(); i++){
            selectionState.put(i, false);
        }
    }

    @Override
    public void onBindViewHolder(final CircleHouseTypeViewHolder holder, final int position) {

        final ChoiceItemData item = items.get(position);
        // A position past the end of either icon list would throw IndexOutOfBoundsException, so
        // both lists need an entry for every item.
        int selectIconRes = (int)selectedIcons.get(position);
        int unSelectIconRes = (int)unselectedIcons.get(position);

        holder.labelView.setText(item.getLabel());
        // Positions missing from the array count as unselected through the false default.
        if(selectionState.get(position, false)){
            holder.iconView.setImageResource(selectIconRes);
            holder.labelView.setTextColor(Color.parseColor("#2FA9AF"));
        } else {
            holder.iconView.setImageResource(unSelectIconRes);
            holder.labelView.setTextColor(Color.parseColor("#333333"));
        }

        holder.cardView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Reset comes before put so the earlier choice is cleared; notifyDataSetChanged
                // then rebinds every row so the old highlight disappears.
                resetSelection();
                selectionState.put(position, true);
                notifyDataSetChanged();
                if(clickListener != null){
                    // For example, tapping index 2 reports that item's label with value "2"; the
                    // last entry reports an empty value.
                    clickListener.onChoiceSelected(item.getLabel(),item.getValue());
                }
            }
        });

        holder.labelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Label taps go through the card's listener, so both targets share one selection
                // path.
                holder.cardView.performClick();
            }
        });
    }

    @Override
    public CircleHouseTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_circle_house_type_item, parent, false);

        CircleHouseTypeViewHolder vh = new CircleHouseTypeViewHolder(view);

        return vh;
    }

    public void resetSelection(){
        // A fresh array with every position false replaces the old one instead of editing entries
        // in place.
        selectionState = new SparseBooleanArray();

        for(int i = 0; i < items.size(); i++){
            selectionState.put(i, false);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when items is null or empty.
        return (items != null && items.size() > 0) ? items.size() : 0;
    }


    public void setClickListener(ChoiceListener listener){
        clickListener = listener;
    }

    public interface ChoiceListener{
        /**
         * title receives the item label and option receives its value.
         */
        void onChoiceSelected(String title, String option);
    }
}
