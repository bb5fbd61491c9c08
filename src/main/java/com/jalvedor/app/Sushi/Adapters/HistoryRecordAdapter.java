/*
 * Shows history entries as RecyclerView rows, one per entry, and binds three texts through the
 * shared ViewHolder.bind, which puts a dash in place of any null. The list field has a wildcard
 * type so a subclass can hold another element type and override onBindViewHolder, while row
 * counting and view creation stay here.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.Models.History;
import com.jalvedor.app.Sushi.R;

import java.util.List;

/**
 * Rows of a trade or rental history: date, area and price of each History entry.
 */
public class HistoryRecordAdapter extends RecyclerView.Adapter<HistoryRecordAdapter.ViewHolder> {
    // HistoryRecordV2Adapter fills it with HistoryV2 entries.
    protected List<?> histories;

    public HistoryRecordAdapter(List<History> histories) {
        this.histories = histories;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_record_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The cast holds because this constructor accepts only History elements; a subclass that
        // stores other types must override this method.
        History history = (History) histories.get(position);
        // A null price stays null and is shown as a dash; any other price is turned into text with
        // String.valueOf.
        holder.bind(history.getDate(), history.getArea(), history.getPrice() != null ? String.valueOf(history.getPrice()) : null);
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

        /**
         * Every row shows all three fields, using a dash for whatever is missing.
         */
        void bind(String date, String area, String price) {
            this.date.setText(date != null ? date : "-");
            this.area.setText(area != null ? area : "-");
            this.price.setText(price != null ? price : "-");
        }
    }
}
