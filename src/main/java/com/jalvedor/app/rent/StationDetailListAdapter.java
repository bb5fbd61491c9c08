/*
 * Shows one group's stations as checkboxes and keeps their checked flags in a SparseBooleanArray
 * keyed by position. The caller supplies that array, so the state outlives this adapter.
 * StationListAdapter creates one of these per group, passes in that group's array and reacts
 * through OnCheckListener. A click writes the box's new state into the array, redraws the rows and
 * then calls the listener, which may undo the check.
 */
package com.jalvedor.app.rent;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.Models.LineStationOption;
import com.jalvedor.app.Sushi.R;

import java.util.ArrayList;

public class StationDetailListAdapter extends RecyclerView.Adapter<StationDetailListAdapter.CheckViewHolder> {

    private Context context = null;
    private ArrayList options = null;
    private OnCheckListener listener = null;
    /**
     * Replaced by the constructor argument, which is the same object the creator holds, so writes
     * here are visible to it.
     */
    private SparseBooleanArray checkedStates = new SparseBooleanArray();

    public StationDetailListAdapter(Context cxt, ArrayList opts, SparseBooleanArray states) {
        this.context = cxt;
        this.options = opts;
        this.checkedStates = states;
    }

    @Override
    public void onBindViewHolder(final StationDetailListAdapter.CheckViewHolder holder, final int position) {
        final LineStationOption data = (LineStationOption) options.get(position);
        holder.checkBox.setText(data.getName());
        // Positions missing from the array read as unchecked.
        holder.checkBox.setChecked(checkedStates.get(position, false));
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The array is updated only when a listener is set; without one the box toggles on
                // screen, but the next bind restores the stored value.
                if (listener != null) {
                    // The CheckBox has already toggled itself before onClick, so isChecked gives
                    // the new state; the position captured at bind time is the key.
                    checkedStates.put(position, holder.checkBox.isChecked());
                    notifyDataSetChanged();
                    // Runs after the state is stored, so the listener sees the selection that
                    // includes this click.
                    listener.onItemChecked(position);
                }
            }
        });
    }

    @Override
    public StationDetailListAdapter.CheckViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.metro_rent_line_station_item_json_detail_option, viewGroup, false);
        StationDetailListAdapter.CheckViewHolder holder = new StationDetailListAdapter.CheckViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // Zero for a null or empty list, otherwise the list size.
        return (options != null && options.size() > 0) ? options.size() : 0;
    }

    class CheckViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox = null;

        public CheckViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.metro_rent_line_station_detail_checkbox);
        }
    }

    public interface OnCheckListener {
        void onItemChecked(int position);
    }

    public void setListener(OnCheckListener listener) {
        this.listener = listener;
    }
}
