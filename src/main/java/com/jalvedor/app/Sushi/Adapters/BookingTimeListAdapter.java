/*
 * Shows time slots as tiles of which at most one is highlighted, and nothing is highlighted at
 * first. A slot is usable only when its item is present, its count is above zero and its time
 * differs from selectedTime. Other slots are drawn grey and struck through. A tap runs through
 * handleItemClick, which moves the highlight and then passes the item to the listener.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.Models.TimeSalesItem;

import java.util.List;
import com.jalvedor.app.Sushi.R;

public class BookingTimeListAdapter extends RecyclerView.Adapter<BookingTimeListAdapter.TimeViewHolder> {
    private final List<TimeSalesItem> items;
    private final OnTimeClickListener listener;
    private int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * A slot whose time equals this string is treated as unselectable; while it is null, no time
     * is excluded.
     */
    private String selectedTime;

    public interface OnTimeClickListener {
        void onTimeClick(TimeSalesItem item);
    }

    public BookingTimeListAdapter(List<TimeSalesItem> items, OnTimeClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_booking_times, parent, false);
        return new TimeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TimeViewHolder holder, int position) {
        TimeSalesItem item = items.get(position);
        // A null item or an empty time shows "--:--" in place of a time.
        String timeText = item != null ? item.getTime() : "";
        holder.timeText.setText(TextUtils.isEmpty(timeText) ? "--:--" : timeText);

        boolean canSelect = isSelectable(item);
        // The highlight requires a selectable slot, so a selected index that lands on a disabled
        // slot is drawn as disabled.
        boolean selected = canSelect && position == selectedPosition;

        if (selected) {
            holder.container.setBackgroundResource(R.drawable.bg_booking_time_selected);
        } else {
            holder.container.setBackgroundResource(R.drawable.bg_booking_time_normal);
        }

        // The disabled background overrides the one set just above, so this block has to come
        // after it.
        if (!canSelect) {
            holder.container.setBackgroundResource(R.drawable.bg_booking_time_disabled);
            holder.timeText.setTextColor(Color.parseColor("#8E8E8E"));
            holder.timeText.getPaint().setFlags(holder.timeText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.timeText.getPaint().setAntiAlias(true);
        } else {
            // The strike-through is cleared explicitly because a recycled view may still carry it
            // from a disabled slot.
            holder.timeText.getPaint().setFlags(holder.timeText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            if (selected) {
                holder.timeText.setTextColor(Color.parseColor("#2FA9AF"));
            } else {
                holder.timeText.setTextColor(Color.parseColor("#333333"));
            }
        }

        holder.itemView.setEnabled(canSelect);
        // The listener stays attached even on disabled rows; handleItemClick checks canSelect
        // again before acting.
        holder.itemView.setOnClickListener(v -> handleItemClick(canSelect, position, item, v));
    }

    /**
     * Returns without effect for a disabled slot or for the slot that is already highlighted, so
     * the listener fires only on a real change.
     */
    private void handleItemClick(boolean canSelect, int position, TimeSalesItem item, View v) {
        if (!canSelect) {
            return;
        }
        if (selectedPosition == position) {
            return;
        }
        setSelectedPosition(position);
        if (listener != null) {
            listener.onTimeClick(item);
        }
    }

    private boolean isSelectable(TimeSalesItem item) {
        // A count of 0 gives false. A count of 2 with time "12:00" gives true while selectedTime
        // is null, and false if selectedTime is "12:00".
        return item != null && item.getCount() > 0 && (selectedTime == null || !selectedTime.equals(item.getTime()));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Ignores out-of-range positions, then notifies the previous row (if any) and the new row so
     * only those two rebind.
     */
    public void setSelectedPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        int last = selectedPosition;
        selectedPosition = position;
        if (last != RecyclerView.NO_POSITION) {
            notifyItemChanged(last);
        }
        notifyItemChanged(selectedPosition);
    }

    static class TimeViewHolder extends RecyclerView.ViewHolder {
        View container;
        TextView timeText;

        TimeViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.root);
            timeText = itemView.findViewById(R.id.tv_time);
        }
    }
}
