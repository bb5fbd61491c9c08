/*
 * Binds a list of calendar days to day tiles and keeps exactly one tile highlighted once the list
 * is non-empty. The constructor preselects the first day. A tap on any other tile goes through
 * setSelectedPosition, which redraws only the old and new tiles, and then hands the day and its
 * position to the listener. Tiles for the first day or for tomorrow show a month/day label and the
 * rest show only the day number. The tomorrow tile replaces its weekday name with a string
 * resource.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.Models.BookingCalendar;

import java.util.List;
import com.jalvedor.app.Sushi.R;

public class BookingDayListAdapter extends RecyclerView.Adapter<BookingDayListAdapter.DayViewHolder> {
    /**
     * May be null; getItemCount then reports zero, so no rows are bound.
     */
    private final List<BookingCalendar.CalendarDate> days;
    private final OnDayClickListener listener;
    /**
     * Index of the highlighted tile, or NO_POSITION when nothing is highlighted; only the
     * constructor and setSelectedPosition change it.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public interface OnDayClickListener {
        void onDayClick(BookingCalendar.CalendarDate date, int position);
    }

    public BookingDayListAdapter(List<BookingCalendar.CalendarDate> days, OnDayClickListener listener) {
        this.days = days;
        this.listener = listener;
        if (this.days != null && !this.days.isEmpty()) {
            // The first day starts selected without calling the listener, so the caller must treat
            // day 0 as the initial choice itself.
            selectedPosition = 0;
        }
    }

    // "month/day" with the month in smaller text than the day
    private CharSequence buildDateLabel(int day, int month) {
        // For month 3 and day 7 this builds "3/7": "3" gets 12dp, "7" gets 16dp and the slash
        // keeps the view's own size. The true flag makes the sizes density-independent.
        String raw = month + "/" + day;
        SpannableString span = new SpannableString(raw);
        int slashIndex = raw.indexOf('/');
        if (slashIndex > 0) {
            span.setSpan(new AbsoluteSizeSpan(12, true), 0, slashIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(16, true), slashIndex + 1, raw.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    @NonNull
    @Override
    public DayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_booking_days, parent, false);
        return new DayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DayViewHolder holder, int position) {
        BookingCalendar.CalendarDate day = days.get(position);
        boolean isFirstDay = day.isIs_first_day();
        boolean isTomorrow = day.isIs_tomorrow();

        holder.weekdayText.setText(isTomorrow
                ? holder.weekdayText.getContext().getString(R.string.booking_tomorrow)
                : day.getWeekday());

        String dayText;
        // Only the first day and tomorrow carry the month, so a month change is visible where the
        // strip starts.
        if (isFirstDay || isTomorrow) {
            holder.dayText.setText(buildDateLabel(day.getDay(), day.getMonth()));
        } else {
            dayText = String.valueOf(day.getDay());
            holder.dayText.setText(dayText);
        }

        // Each visual attribute below is set in both branches because RecyclerView reuses holders,
        // and a reused holder would otherwise keep the previous row's styling.
        boolean selected = position == selectedPosition;
        holder.container.setBackgroundResource(selected ? R.drawable.bg_booking_day_selected : R.drawable.bg_booking_day_normal);
        holder.icon.setImageResource(selected ? R.drawable.ic_booking_day_selected : R.drawable.ic_booking_day_normal);
        holder.checkmark.setVisibility(selected ? View.VISIBLE : View.GONE);

        int normalColor = Color.parseColor("#333333");
        holder.weekdayText.setTextColor(selected ? Color.WHITE : normalColor);
        holder.dayText.setTextColor(selected ? Color.WHITE : normalColor);

        // Tapping the tile that is already selected does nothing, so the listener only hears about
        // real changes.
        holder.itemView.setOnClickListener(v -> {
            if (selectedPosition == position) {
                return;
            }
            // The highlight moves before the listener runs, so the tiles are already updated when
            // the callback fires.
            setSelectedPosition(position);
            if (listener != null) {
                listener.onDayClick(day, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return days == null ? 0 : days.size();
    }

    /**
     * Positions outside 0..itemCount-1, NO_POSITION included, are ignored. Otherwise it notifies
     * the old and the new row so that only those two rebind. For example, moving from 0 to 2
     * rebinds rows 0 and 2.
     */
    public void setSelectedPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        int last = selectedPosition;
        selectedPosition = position;
        // Nothing was highlighted before, so there is no old tile to clear.
        if (last != RecyclerView.NO_POSITION) {
            notifyItemChanged(last);
        }
        notifyItemChanged(selectedPosition);
    }

    /**
     * Caches the item_booking_days child views so binding does not repeat findViewById.
     */
    static class DayViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView icon;
        TextView weekdayText;
        TextView dayText;
        ImageView checkmark;

        DayViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.item_ll);
            icon = itemView.findViewById(R.id.iv_img);
            weekdayText = itemView.findViewById(R.id.tv_week);
            dayText = itemView.findViewById(R.id.tv_day);
            checkmark = itemView.findViewById(R.id.iv_check);
        }
    }
}
