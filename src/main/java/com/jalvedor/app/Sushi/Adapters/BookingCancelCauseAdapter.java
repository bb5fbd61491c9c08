/*
 * Shows a single-choice list of cancellation reason strings. A tap on an unselected row moves the
 * highlight through setSelectedPosition and then passes that row's text to the listener; tapping
 * the row that is already selected does nothing. selectedPosition is the only state, and it starts
 * with nothing selected.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.R;

import java.util.List;

/**
 * 取消预约原因列表适配器
 */
public class BookingCancelCauseAdapter
        extends RecyclerView.Adapter<BookingCancelCauseAdapter.CauseViewHolder> {

    /**
     * Receives the text of the newly selected reason, never for a repeated tap on the same row.
     */
    public interface OnCauseSelectedListener {
        void onCauseSelected(String causeText);
    }

    private final List<String> causes;
    private final OnCauseSelectedListener listener;
    /**
     * NO_POSITION means no row is highlighted; once a row is selected, setSelectedPosition cannot
     * clear it because it rejects negative positions.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public BookingCancelCauseAdapter(List<String> causes, OnCauseSelectedListener listener) {
        this.causes = causes;
        this.listener = listener;
    }

    @Override
    public CauseViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.booking_cancel_cause_item, parent, false);
        return new CauseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CauseViewHolder holder, int position) {
        // Captured as final so the click listener reports the text bound to this row.
        final String text = causes.get(position);
        // A null reason shows as an empty string.
        holder.causeText.setText(TextUtils.isEmpty(text) ? "" : text);

        // 设置选中样式
        if (position == selectedPosition) {
            // The selected and unselected branches both set background and color, so a recycled
            // row never keeps another row's highlight.
            holder.causeText.setBackgroundResource(R.drawable.booking_filter_button_selected);
            holder.causeText.setTextColor(android.graphics.Color.parseColor("#2FA9AF"));
        } else {
            holder.causeText.setBackgroundResource(R.drawable.booking_filter_button_unselected);
            holder.causeText.setTextColor(android.graphics.Color.parseColor("#333333"));
        }

        // The listener captures this bind's position; the list here is never changed by the
        // adapter, so that position stays valid.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCauseClick(position, text, v);
            }
        });
    }

    private void onCauseClick(int currentPosition, String text, View itemView) {
        // Repeated taps on the current choice do not re-notify the listener.
        if (selectedPosition == currentPosition) {
            return;
        }

        setSelectedPosition(currentPosition);
        if (listener != null) {
            listener.onCauseSelected(text);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return causes == null ? 0 : causes.size();
    }

    /**
     * 设置选中的位置
     */
    public void setSelectedPosition(int position) {
        // Out-of-range positions, NO_POSITION included, are ignored, leaving the current choice
        // unchanged.
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        int previousPosition = selectedPosition;
        selectedPosition = position;

        // Only the old and new rows are redrawn; on the first selection there is no old row to
        // refresh.
        if (previousPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(previousPosition);
        }
        notifyItemChanged(selectedPosition);
    }

    static class CauseViewHolder extends RecyclerView.ViewHolder {
        TextView causeText;

        CauseViewHolder(View itemView) {
            super(itemView);
            causeText = itemView.findViewById(R.id.tv_cause_text);
        }
    }
}
