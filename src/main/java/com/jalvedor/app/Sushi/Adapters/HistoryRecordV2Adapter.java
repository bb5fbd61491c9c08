package com.jalvedor.app.Sushi.Adapters;

import com.jalvedor.app.Sushi.Models.HistoryV2;

import java.util.List;

/**
 * Rows of a trade or rental history from the v7 room API: date, area and price of each HistoryV2
 * entry.
 */
public class HistoryRecordV2Adapter extends HistoryRecordAdapter {

    public HistoryRecordV2Adapter(List<HistoryV2> histories) {
        super(null);
        this.histories = histories;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HistoryV2 history = (HistoryV2) histories.get(position);
        holder.bind(history.getDate(), history.getArea(), history.getPrice());
    }
}
