/*
 * Shows a horizontal choice of calendar days, each with its day number and weekday, and keeps one
 * selected. A tap always selects that day and reports its CalendarDate to the listener, even if it
 * was already selected. An optional fixed item width set through setItemWidth is applied to each
 * row when it is bound.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.Models.BookingCalendar;
import com.jalvedor.app.Sushi.R;

import java.util.List;

/**
 * 预约页面日期列表适配器
 * 显示可选的日期，支持单选效果
 */
public class BookingDayAdapter
        extends RecyclerView.Adapter<BookingDayAdapter.DayViewHolder> {

    /**
     * Called on every tap, including a tap on the day that is already selected.
     */
    public interface OnDayClickListener {
        void onDaySelected(BookingCalendar.CalendarDate date);
    }

    private final List<BookingCalendar.CalendarDate> days;
    private int selectedPosition = RecyclerView.NO_POSITION;
    private final OnDayClickListener listener;
    private int itemWidth = 0; // 条目宽度（像素），0表示使用默认宽高

    public BookingDayAdapter(List<BookingCalendar.CalendarDate> days, OnDayClickListener listener) {
        this.days = days;
        this.listener = listener;
    }

    @Override
    public DayViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.booking_day_item, parent, false);
        return new DayViewHolder(view);
    }

    /**
     * 设置条目宽度
     * 
     * @param width 条目宽度（像素）
     */
    public void setItemWidth(int width) {
        // Does not notify the adapter; it takes effect for rows bound afterwards.
        this.itemWidth = width;
    }

    @Override
    public void onBindViewHolder(DayViewHolder holder, int position) {
        final BookingCalendar.CalendarDate date = days.get(position);

        // 设置条目宽度（如果设置了宽度）
        if (itemWidth > 0) {
            // Changes the layout params produced by inflating with the parent; with itemWidth 0
            // the width is left as it is.
            android.view.ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            params.width = itemWidth;
            holder.itemView.setLayoutParams(params);
        }

        holder.dayNumberText.setText(String.valueOf(date.getDay()));
        holder.weekdayText.setText(date.getWeekday());

        // 设置选中状态
        boolean selected = (position == selectedPosition);
        // Every row gets an explicit true or false, so recycled views lose a previous row's
        // selection.
        holder.itemView.setSelected(selected);

        // The listener captures this bind's position and date.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDayClick(position, date, v);
            }
        });
    }

    private void onDayClick(int currentPosition, BookingCalendar.CalendarDate date, View view) {
        // Unlike the cancel-cause list, there is no same-row check, so reselection redraws the row
        // and calls the listener again.
        setSelectedPosition(currentPosition);
        if (listener != null) {
            listener.onDaySelected(date);
        }
    }

    @Override
    public int getItemCount() {
        return days == null ? 0 : days.size();
    }

    /**
     * 设置选中的位置
     */
    public void setSelectedPosition(int position) {
        // Passing RecyclerView.NO_POSITION clears the selection: the old row is redrawn and no new
        // row is notified.
        int previousPosition = selectedPosition;
        selectedPosition = position;

        if (previousPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(previousPosition);
        }
        // Skips the notify when the selection was just cleared.
        if (selectedPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(selectedPosition);
        }
    }

    static class DayViewHolder extends RecyclerView.ViewHolder {
        TextView dayNumberText;
        TextView weekdayText;

        DayViewHolder(View itemView) {
            super(itemView);
            dayNumberText = itemView.findViewById(R.id.tv_day_number);
            weekdayText = itemView.findViewById(R.id.tv_weekday);
        }
    }
}
