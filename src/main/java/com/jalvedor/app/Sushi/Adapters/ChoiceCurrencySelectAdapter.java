/*
 * Shows CurrencyData labels as choice rows and keeps per-position selection flags in a
 * SparseBooleanArray. In mode 1 a tap makes that row the only selected one and reports its key and
 * label to the listener. In any other mode a tap toggles the row, and if that would leave more
 * than three rows selected the toggle is reverted and a centered toast appears. restoreSelection
 * rebuilds the flags by matching labels. Every tap repaints the whole list.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.RequestEntity.CurrencyData;

import java.util.ArrayList;

import app.util.ToastUtil;
import com.jalvedor.app.Sushi.R;

public class ChoiceCurrencySelectAdapter extends RecyclerView.Adapter<ChoiceCurrencySelectAdapter.CurrencyViewHolder> {
    private Context context;
    /**
     * Raw list; each element is cast to CurrencyData when it is bound or restored.
     */
    private ArrayList items;
    /**
     * 1 means single selection; any other value means multi-selection with a cap of three.
     */
    private int selectionMode = 1;
    /**
     * Keys are row positions and values say whether the row is selected; the constructor writes an
     * explicit false for each row.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    private OnCurrencySelectListener listener = null;

    public interface OnCurrencySelectListener {
        void onSelected(String selectedValue, String selectedLabel);
    }

    public ChoiceCurrencySelectAdapter(Context context, ArrayList items, int mode) {
        super();
        this.context = context;
        this.items = items;
        selectionMode = mode;
        selectedItems = new SparseBooleanArray();
        if(this.items != null && this.items.size() > 0) {
            for(int i = 0; i < this.items.size(); i++){
                selectedItems.put(i, false);
            }
        }
    }

    /**
     * Counts true flags and reports over-limit only above three, so exactly three may be selected.
     * With three or fewer entries in total, more than three cannot be true, so the count is
     * skipped.
     */
    private boolean isOverSelectionLimit(){
        boolean isOverSelectionLimit = false;
        if(selectedItems != null && selectedItems.size() > 3) {
            int totalSelected = 0;
            for (int i = 0; i < selectedItems.size(); i++) {
                if (selectedItems.get(i)) {
                    totalSelected++;
                }
            }
            if (totalSelected > 3) {
                isOverSelectionLimit = true;
            }
        }

        return isOverSelectionLimit;
    }

    /**
     * Builds a new map in which only position is true. With null or empty items the old map is
     * kept.
     */
    private void selectSingle(int position){
        if(items != null && items.size() > 0) {
            selectedItems = new SparseBooleanArray();
            if(items !=null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    selectedItems.put(i, (i == position));
                }
            }
        }
    }

    /**
     * Returns the live field, not a copy. Because selectSingle and clearSelection swap in a new
     * map, a reference taken earlier stops tracking later changes.
     */
    public SparseBooleanArray getSelectedItems() {
        return selectedItems;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (items != null && items.size() > 0) {
            count = items.size();
        }

        return count;
    }

    public ArrayList getItems(){
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull CurrencyViewHolder holder, int position) {
        final int currentPosition = position;
            CurrencyData data = (CurrencyData) items.get(position);
            holder.nameText.setText(data.getLabel());
            // The false default covers positions that have no entry in the map.
            if (selectedItems.get(currentPosition, false)) {
                holder.itemView.setBackgroundColor(Color.parseColor("#4679B2"));
                holder.nameText.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                holder.nameText.setTextColor(Color.parseColor("#333333"));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(selectionMode == 1) {
                    // There is no same-row check here, so tapping the selected row again reports
                    // it to the listener again.
                    selectSingle(currentPosition);
                    if(listener != null){
                        listener.onSelected(data.getKey(), data.getLabel());
                    }
                }else {
                    // Toggle first, then check. With three rows selected, tapping a fourth makes
                    // four true, the check trips, and the second put flips that row back to false.
                    // Deselecting can never trip the limit.
                    selectedItems.put(currentPosition, !selectedItems.get(currentPosition, false));
                    if (isOverSelectionLimit()) {
                        ToastUtil.showToast(context, "最多可选择三个", Gravity.CENTER);
                        selectedItems.put(currentPosition, !selectedItems.get(currentPosition, false));
                    }
                }
                // The whole list is repainted because a single-mode tap can also clear a row
                // elsewhere.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public CurrencyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choice, parent, false);
        return new CurrencyViewHolder(view);
    }

    public void clearSelection() {
        if(items != null && items.size() > 0) {
            selectedItems = new SparseBooleanArray();
            if(items !=null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    selectedItems.put(i, false);
                }
            }
        }
    }

    /**
     * Each value must be a String and is compared with the row labels, so a label shared by
     * several rows selects all of them. A null or empty argument leaves the current flags as they
     * are and does not repaint.
     */
    public void restoreSelection(ArrayList selectedValues) {
        if(selectedValues != null && selectedValues.size() > 0) {
            if(items != null && items.size() > 0) {
                clearSelection();
                for (int i = 0; i < selectedValues.size(); i++) {
                    for (int j = 0; j < items.size(); j++) {
                        if (((String) selectedValues.get(i)).equals(((CurrencyData) items.get(j)).getLabel())) {
                            selectedItems.put(j, true);
                        }
                    }
                }

                notifyDataSetChanged();
            }
        }
    }

    /**
     * The listener is only called in single-selection mode.
     */
    public void setListener(OnCurrencySelectListener listener) {
        this.listener = listener;
    }

    class CurrencyViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        public CurrencyViewHolder(View itemView) {
            super(itemView);

            this.nameText = (TextView) itemView.findViewById(R.id.tv_choice);
        }
    }
}
