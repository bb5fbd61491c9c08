/*
 * Draws a row of gallery type tabs, each labelled with a localized type name and the number of
 * entries of that type, and tracks one selected tab. selectedPosition starts at 0, and
 * onBindViewHolder colours, checks and bolds the tab whose position matches it. A tap runs
 * selectItem, which moves selectedPosition and asks the adapter to redraw the old and new tabs. It
 * then tells the OnTypeSelectedListener which TypeValueItemData was chosen.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.Models.TypeValueItemData;
import com.jalvedor.app.Sushi.R;

import java.util.ArrayList;

public class PhotoGalleryHeaderAdapter extends RecyclerView.Adapter<PhotoGalleryHeaderAdapter.TypeViewHolder> {

    private final Context context;
    private ArrayList items;
    /**
     * Index of the highlighted tab. After construction only selectItem changes it, and it is not
     * adjusted when the item list changes.
     */
    private int selectedPosition = 0;

    /**
     * Text colours for the selected tab and for all other tabs.
     */
    private final int selectedColor = Color.parseColor("#2FA9AF");
    private final int normalColor = Color.parseColor("#111111");

    public interface OnTypeSelectedListener {
        void onTypeSelected(TypeValueItemData item);
    }

    private OnTypeSelectedListener listener = null;

    public PhotoGalleryHeaderAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        this.selectedPosition = 0; // Always default to the first tab
    }

    /**
     * Maps known type keys to string resources. A null key gives an empty label, and an unknown
     * key is shown unchanged.
     */
    private String localizeType(String key) {
        if (key == null) return "";
        switch (key) {
            case "thumbnail":
                return context.getString(R.string.gallery_type_thumbnail);
            case "layout":
                return context.getString(R.string.gallery_type_layout);
            case "outlook":
                return context.getString(R.string.gallery_type_outlook);
            case "inner":
                return context.getString(R.string.gallery_type_inner);
            case "surround":
                return context.getString(R.string.gallery_type_surround);
            case "video":
                return context.getString(R.string.gallery_type_video);
            default:
                return key;
        }
    }

    /**
     * Uses the holder's live binding position rather than the position captured at bind time, so a
     * tap while the holder has no position is dropped. Example: with tab 0 selected, tapping tab 2
     * sets selectedPosition to 2, rebinds rows 0 and 2, and passes tab 2's item to the listener.
     * Tapping the already selected tab fires no callback.
     */
    private void selectItem(TypeViewHolder holder, TypeValueItemData item, View view) {
        // Get the current adapter position safely
        int currentPosition = holder.getBindingAdapterPosition();
        
        // Validate position is valid and different from current selection
        if (currentPosition == RecyclerView.NO_POSITION || currentPosition == selectedPosition) {
            return;
        }
        
        // If a new item is selected, update the selected position
        int previousPosition = selectedPosition;
        selectedPosition = currentPosition;
        
        // Notify adapter that the previously selected item and the new item have changed
        notifyItemChanged(previousPosition);
        notifyItemChanged(selectedPosition);
        
        // Notify the listener about the selection change
        if (listener != null) {
            listener.onTypeSelected(item);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TypeViewHolder holder, int position) {
        TypeValueItemData item = (TypeValueItemData) items.get(position);
        // Use selectedPosition to determine the selected tab
        boolean isSelected = (position == selectedPosition);
        
        // Count items in this type category
        int count = (item.getValue() != null) ? item.getValue().size() : 0;
        String typeKey = item.getType();
        String typeLabel = localizeType(typeKey);
        // Label and count are joined with full-width parentheses, for example the localized
        // "video" name followed by （3） for three values. A null value list counts as zero.
        String displayText = typeLabel + "（" + count + "）";
        
        holder.checkedText.setText(displayText);
        
        // Apply color and formatting based on state
        holder.checkedText.setTextColor(isSelected ? selectedColor : normalColor);
        // The CheckedTextView's checked state follows the selection, along with its colour and
        // typeface.
        holder.checkedText.setChecked(isSelected);
        
        // Apply bold text for selected item
        holder.checkedText.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

        // The lambda captures this bind's holder and item, and selectItem rechecks the position at
        // click time.
        holder.itemView.setOnClickListener(view -> {
            selectItem(holder, item, view);
        });
    }

    @NonNull
    @Override
    public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.photo_gallery_item_type, parent, false);
        return new TypeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list yields no tabs.
        return items != null ? items.size() : 0;
    }

    public void setListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }

    static class TypeViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView checkedText;

        public TypeViewHolder(@NonNull View itemView) {
            super(itemView);
            checkedText = itemView.findViewById(R.id.checkedText);
        }
    }
}
