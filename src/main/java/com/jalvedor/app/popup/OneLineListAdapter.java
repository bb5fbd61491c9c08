/*
 * Lists ChoiceItemData rows by label in a RecyclerView with one row marked as selected, and
 * reports a tapped row's label and value to an ItemClickListener. The selection is a
 * SparseBooleanArray holding true for one index; the constructor and each tap rebuild it, and
 * onBindViewHolder styles each row from it.
 */
package com.jalvedor.app.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.ChoiceItemData;

import java.util.ArrayList;

public class OneLineListAdapter  extends RecyclerView.Adapter<OneLineListAdapter.ItemViewHolder> {

    private ItemClickListener listener;
    /**
     * Each element is cast to ChoiceItemData when bound; a null list gives a count of 0.
     */
    private ArrayList items = new ArrayList();
    /**
     * Holds true only at the selected index; absent keys read as false when bound.
     */
    private SparseBooleanArray selectedItems;
    private Context context;
    private int selectedPosition;

    // Provide a suitable constructor (depends on the kind of dataset)
    public OneLineListAdapter(Context context, ArrayList items, int position) {
        this.context = context;
        this.items = items;
        this.selectedPosition = position;
        selectedItems = new SparseBooleanArray();

        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                selectedItems.put(i, i == position);
            }
        }
    }

    /**
     * Replaces the array rather than clearing it, with true only at position; with a null or empty
     * list the old selection is kept.
     */
    private void updateSelection(int position) {
        if (items != null && items.size() > 0) {
            selectedItems = new SparseBooleanArray();
            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    selectedItems.put(i, i == position);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ChoiceItemData item = (ChoiceItemData) items.get(position);
        holder.label.setText(item.getLabel());

        // 选中状态处理
        boolean isSelected = selectedItems.get(position, false);
        holder.label.setTextColor(Color.parseColor(isSelected ? "#2FA9AF" : "#333333"));

        if (isSelected) {
            // 加载 drawable 并设置尺寸
            Drawable icon = context.getDrawable(R.drawable.icon_select_y);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to the
            // intrinsic size first; without them the icon would not show.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            // 设置到 TextView 右侧
            holder.label.setCompoundDrawables(null, null, icon, null);
            holder.label.setTypeface(Typeface.DEFAULT_BOLD);
        }
        else {
            holder.label.setCompoundDrawables(null, null, null, null);
            holder.label.setTypeface(Typeface.DEFAULT);
        }

        // Marks the tapped row, reports it, then rebinds every row with notifyDataSetChanged so
        // the old mark is cleared and the new one drawn.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSelection(position);
                if (listener != null) {
                    listener.onItemClick(item.getLabel(), item.getValue());
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ney_onelist_layout, parent, false);
        return new ItemViewHolder(v);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        /**
         * Receives the tapped item's label and value.
         */
        void onItemClick(String name, String value);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        public ItemViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.item_name);
        }
    }
}
