/*
 * Shows a row of header titles and highlights at most one of them as selected. No title is
 * highlighted at first, because the selection map starts empty and a missing index reads as false.
 * Tapping a title calls selectItem, which rebuilds the map so that only that index is true and
 * then redraws every row. onBindViewHolder reads that map to set the text color, the weight and
 * the visibility of the indicator.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.R;

public class SurroundInfoMapHeaderAdapter extends RecyclerView.Adapter<SurroundInfoMapHeaderAdapter.SurroundInfoViewHolder> {

    public void setListener(ItemListener listener) {
    }

    /**
     * Titles held as given; their count is the item count and their indices are the keys of
     * selectedItems.
     */
    private String[] titles;

    public SurroundInfoMapHeaderAdapter(String[] titles){
        this.titles = titles;
    }

    public interface ItemListener {
    }

    @Override
    public SurroundInfoMapHeaderAdapter.SurroundInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_surround_info_header, parent,false);
        return new SurroundInfoViewHolder(view);
    }

    /**
     * Index-to-selected map; get with a false default makes any index not stored read as
     * unselected.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();

    @Override
    public void onBindViewHolder(SurroundInfoMapHeaderAdapter.SurroundInfoViewHolder holder, int position) {
        holder.nameText.setText(titles[position]);

        boolean isSelected = selectedItems.get(position, false);
        // The selected row gets one color and bold text, and every other row gets the normal color
        // and weight; both cases are set because holders are recycled.
        holder.nameText.setTextColor(Color.parseColor(isSelected?"#2FA9AF":"#333333"));
        holder.nameText.setTypeface(isSelected?Typeface.defaultFromStyle(Typeface.BOLD):Typeface.defaultFromStyle(Typeface.NORMAL));

        if (isSelected){
            holder.indicator.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the indicator's space, so the row's layout does not shift when the
            // selection moves.
            holder.indicator.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time.
                selectItem(position);
            }
        });
    }
    /**
     * Replaces the map instead of editing it, so the previous selection is cleared. For example,
     * with three titles, selectItem(1) stores {0:false, 1:true, 2:false}. A position outside
     * 0..length-1 leaves every title unselected.
     */
    public void selectItem(int position){
        selectedItems = new SparseBooleanArray();
        if(titles != null && titles.length>0 ){
            for (int i=0; i < titles.length; i++) {
                if (i == position){
                    selectedItems.put(i, true);
                }else{
                    selectedItems.put(i, false);
                }
            }
        }


        // Every row is rebound because both the old and the new selected rows must change their
        // look.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return titles != null && titles.length >0 ? titles.length : 0;
    }
    class SurroundInfoViewHolder extends RecyclerView.ViewHolder{
        TextView nameText;
        View indicator;
        public SurroundInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = (TextView)itemView.findViewById(R.id.surroundinfo_item_title);
            indicator = itemView.findViewById(R.id.surroundinfo_item_indicator);
        }
    }
}
