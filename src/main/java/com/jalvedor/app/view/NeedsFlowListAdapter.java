/*
 * Shows a list of choice items as checkable labels with single selection. Tapping a row marks only
 * that row, colours it as checked, reports its label and value to the registered listener and
 * redraws the list. The checked flags live in a SparseBooleanArray keyed by position, which the
 * constructor, selectPosition and clearSelection all rebuild from the item count.
 */
package com.jalvedor.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.Models.ChoiceItemData;
import com.jalvedor.app.Sushi.R;

import java.util.ArrayList;

public class NeedsFlowListAdapter extends RecyclerView.Adapter<NeedsFlowListAdapter.ItemViewHolder> {

    private Context context;

    /**
     * Untyped list; every element must be a ChoiceItemData or the cast in onBindViewHolder throws.
     */
    private ArrayList items = new ArrayList();
    private int choiceMode = 0;
    private ItemSelectListener selectListener;

    private SparseBooleanArray checkedStates = new SparseBooleanArray();
    /**
     * Null or empty items leave the flag array empty, and getItemCount then reports 0.
     */
    public NeedsFlowListAdapter(Context context, ArrayList items, int choiceMode){
        this.context = context;
        this.items = items;
        this.choiceMode = choiceMode;
        checkedStates = new SparseBooleanArray();
        if(items != null && items.size() > 0){
            for (int i = 0; i < items.size(); i++){
                checkedStates.put(i,false);
            }
        }
    }

    public void setSelectListener(ItemSelectListener selectListener){
        this.selectListener = selectListener;
    }

    /**
     * Builds a fresh array where only position is true, so any earlier choice is dropped; a
     * position outside the list leaves all rows unchecked. It does not redraw by itself.
     */
    private void selectPosition(int position){
        if(items != null && items.size() > 0) {
            checkedStates = new SparseBooleanArray();
            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    boolean checkedBool = false;
                    if(i == position){
                        checkedBool = true;
                    }
                    checkedStates.put(i, checkedBool);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int i){
        final ChoiceItemData item = (ChoiceItemData)items.get(i);
        holder.label.setText(item.getLabel());
        holder.label.setGravity(Gravity.CENTER);
        // Missing keys read as false, so a row without a stored flag shows unchecked.
        boolean checked = checkedStates.get(i,false);
        int textColor = Color.parseColor("#333333");
        if(checked){
            textColor = Color.parseColor("#2FA9AF");
        }
        holder.label.setTextColor(textColor);
        holder.label.setChecked(checked);

        // Reads i and item from this bind. The order is select, then call the listener, then
        // notifyDataSetChanged, so the listener runs before the rows are rebound with the new
        // colours.
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                selectPosition(i);
                if (selectListener != null){
                    selectListener.onItemSelected(item.getLabel(),item.getValue());
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_dialog_list, viewGroup, false);
        return new ItemViewHolder(v);
    }

    /**
     * Unchecks every row and redraws without calling the listener; on a null or empty list it does
     * nothing.
     */
    public void clearSelection(){
        if(items != null && items.size() > 0) {
            checkedStates = new SparseBooleanArray();
            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    checkedStates.put(i, false);
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount(){
        if(items != null && items.size() > 0){
            return items.size();
        }else {
            return 0;
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{
        CheckedTextView label;
        public ItemViewHolder(View itemView){
            super(itemView);
            label = itemView.findViewById(R.id.text_label);
        }
    }

    /**
     * Receives the label and value of the tapped item.
     */
    public interface ItemSelectListener{
        public void onItemSelected(String name, String value);
    }
}
