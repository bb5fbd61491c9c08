/*
 * Drives a horizontal strip of map labels: each entry is a MapLabelName that shows getNameShow and
 * reports getNameLabel to a SelectionListener. setData splits the screen width evenly across the
 * entries, and onBindViewHolder applies that width to each row. Checked flags are kept per
 * position in a SparseBooleanArray that the bind and click paths share. A click toggles only its
 * own position, so several labels can be checked at once, whereas select clears everything first.
 * setNoData makes every icon draw unchecked without touching the stored flags.
 */
package com.jalvedor.app.customview.dropdown;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.MapLabelName;

import java.util.ArrayList;

public class HorizontalRecyclerAdapter extends RecyclerView.Adapter<HorizontalRecyclerAdapter.HorizontalViewHolder> {
    private ArrayList items;
    private Context context;
    /**
     * Maps each position to its checked flag; a missing position reads as unchecked through the
     * false default. resetSelection replaces the whole map.
     */
    private SparseBooleanArray checkedStates;
    /**
     * When true, every icon is drawn unchecked and cancels report noData as true; the stored flags
     * stay as they were.
     */
    private boolean forceUnchecked;
    /**
     * Stays 0 until setData gets a non-empty list, and keeps its last value if a later list is
     * null or empty.
     */
    private int itemWidth;
    private SelectionListener listener;

    public HorizontalRecyclerAdapter(Context context, ArrayList items) {
        this.context = context;
        // Creates the map that bind and click read; both would hit a null map without it.
        resetSelection();
        setData(items);
    }

    /**
     * The row width is shared evenly between the items, so each label gets the same width.
     */
    public void setData(ArrayList items) {
        this.items = items;
        if (items != null && items.size() > 0) {
            // Integer division drops the remainder, e.g. 1080 px over 7 items gives 154 px each,
            // leaving 2 px unused.
            itemWidth = context.getResources().getDisplayMetrics().widthPixels / items.size();
        }
    }

    public void setOnLabelClickListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void resetSelection() {
        checkedStates = new SparseBooleanArray();
    }

    public void setNoData(boolean noData) {
        forceUnchecked = noData;
    }

    /**
     * Checks only the given position and reports its label as if it had been clicked.
     */
    public void select(int position) {
        if (items == null || position < 0 || position >= items.size()) {
            return;
        }
        // Clearing first leaves exactly one checked position.
        resetSelection();
        checkedStates.put(position, true);
        if (listener != null) {
            listener.onLabelClick(((MapLabelName)items.get(position)).getNameLabel());
        }
    }

    @Override
    public void onBindViewHolder(HorizontalViewHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams = holder.container.getLayoutParams();
        // Recycled holders keep their old params, so the width is set again on every bind.
        layoutParams.width = itemWidth;
        holder.container.setLayoutParams(layoutParams);
        holder.label.setText(((MapLabelName)items.get(position)).getNameShow());

        if (checkedStates.get(position, false)) {
            holder.icon.setImageResource(R.drawable.ic_map_check_selected);
        } else {
            holder.icon.setImageResource(R.drawable.ic_map_check_normal);
        }

        // Applied after the checked-based icon so it overrides it.
        if (forceUnchecked) {
            holder.icon.setImageResource(R.drawable.ic_map_check_normal);
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this position flips; other positions keep their flags.
                checkedStates.put(position, !checkedStates.get(position, false));
                if (listener == null) {
                    return;
                }
                // A checked label opens its category; an unchecked one is cancelled, with the
                // no-data hint while the strip is marked empty.
                String label = ((MapLabelName)items.get(position)).getNameLabel();
                // Reads the flag after the toggle, so a label that just became checked is reported
                // as a click.
                if (checkedStates.get(position, false)) {
                    listener.onLabelClick(label);
                } else {
                    listener.onLabelCancel(label, forceUnchecked);
                }
            }
        });
    }

    @Override
    public HorizontalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_map_label_item, parent, false);
        return new HorizontalViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null or empty list shows no rows.
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    class HorizontalViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView label;
        LinearLayout container;
        ImageView icon;

        public HorizontalViewHolder(View itemView) {
            super(itemView);
            label = (CheckedTextView)itemView.findViewById(R.id.checked_text_view);
            container = (LinearLayout) itemView.findViewById(R.id.horizontal_container);
            icon = (ImageView)itemView.findViewById(R.id.horizontal_icon);
        }
    }

    /**
     * onLabelClick and onLabelCancel both receive getNameLabel; the cancel also carries the
     * current forceUnchecked value.
     */
    public interface SelectionListener {
        void onLabelClick(String label);

        void onLabelCancel(String label, boolean noData);
    }
}
