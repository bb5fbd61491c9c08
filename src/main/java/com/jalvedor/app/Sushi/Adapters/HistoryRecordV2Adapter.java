package com.jalvedor.app.Sushi.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.Models.HistoryV2;
import com.jalvedor.app.Sushi.R;

import java.util.List;

// Rows of a trade or rental history from the v7 room API: date, area and price of each HistoryV2 entry.
public class HistoryRecordV2Adapter extends RecyclerView.Adapter<HistoryRecordV2Adapter.ViewHolder> {
    private List<HistoryV2> histories;

    public HistoryRecordV2Adapter(List<HistoryV2> histories) {
        this.histories = histories;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_record_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HistoryV2 history = histories.get(position);
        holder.date.setText(history.getDate() != null ? history.getDate() : "-");
        holder.area.setText(history.getArea() != null ? history.getArea() : "-");
        holder.price.setText(history.getPrice() != null ? history.getPrice() : "-");
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return histories == null ? 0 : histories.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView area;
        TextView price;

        ViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.history_date);
            area = (TextView) itemView.findViewById(R.id.history_area);
            price = (TextView) itemView.findViewById(R.id.history_price);
        }
    }
}
