/*
 * Lists train lines as groups, each with a two-column grid of station checkboxes, and reports the
 * chosen stations as joined name and code strings. checkedStates holds one SparseBooleanArray per
 * group, at the same index as its group; each nested StationDetailListAdapter writes into its
 * group's array. After every check the nested listener counts all selections and undoes the check
 * when the total goes above 15; otherwise it rebuilds the name and code strings and passes them to
 * OnSelectionListener. checkedStates is sized from the group count only in the constructor and in
 * clearCheckedStates.
 */
package com.jalvedor.app.rent;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.Models.LineStationItemData;
import com.jalvedor.app.Sushi.Models.LineStationOption;
import com.jalvedor.app.Sushi.R;

import java.util.ArrayList;

import app.util.ToastUtil;

public class StationListAdapter extends RecyclerView.Adapter<StationListAdapter.GroupViewHolder> {

    private Context context = null;
    private ArrayList groups = null;
    /**
     * One array per group index, created in the constructor and recreated by clearCheckedStates.
     */
    private ArrayList checkedStates = new ArrayList();
    private OnSelectionListener listener = null;

    public StationListAdapter(Context cxt, ArrayList datasets) {
        this.context = cxt;
        this.groups = datasets;
        this.checkedStates = new ArrayList();
        // With null or empty datasets no arrays are created, and getItemCount then returns zero.
        if (datasets != null && datasets.size() > 0) {
            for (int i = 0; i < datasets.size(); i++) {
                checkedStates.add(new SparseBooleanArray());
            }
        }
    }

    /**
     * Counts flags only at indices below each group's station count, e.g. groups with 3 and 2
     * checked stations give 5; it relies on checkedStates having an entry for every group.
     */
    public int countCheckedStations() {
        int count = 0;
        if (groups == null || groups.size() <= 0) {
            return count;
        }
        for (int i = 0; i < groups.size(); i++) {
            SparseBooleanArray states = (SparseBooleanArray) checkedStates.get(i);
            LineStationItemData itemData = (LineStationItemData) groups.get(i);
            ArrayList list = itemData.getChildren();
            if (list != null && list.size() > 0) {
                for (int j = 0; j < list.size(); j++) {
                    if (states.get(j, false)) {
                        count = count + 1;
                    }
                }
            }
        }
        return count;
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {

        TextView titleView = null;
        RecyclerView optionsView = null;
        View dividerView = null;

        public GroupViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.metro_rent_line_station_detail_group_title);
            optionsView = (RecyclerView) itemView.findViewById(R.id.metro_rent_line_station_detail_group_list);
            dividerView = itemView.findViewById(R.id.metro_rent_line_station_group_divider);
        }
    }

    @Override
    public StationListAdapter.GroupViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.metro_rent_line_station_item_json_detail_group, viewGroup, false);
        StationListAdapter.GroupViewHolder holder = new StationListAdapter.GroupViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(StationListAdapter.GroupViewHolder holder, final int position) {
        final LineStationItemData data = (LineStationItemData) groups.get(position);
        holder.titleView.setText(data.getName());
        // A new layout manager and inner adapter are made on each bind, so the selection lives
        // only in checkedStates, never in the inner adapter.
        holder.optionsView.setLayoutManager(new GridLayoutManager(context, 2));
        // Passes the group's own array, so the inner adapter's writes land directly in
        // checkedStates.
        StationDetailListAdapter detailListAdapter = new StationDetailListAdapter(context, data.getChildren(), (SparseBooleanArray) checkedStates.get(position));
        detailListAdapter.setListener(new StationDetailListAdapter.OnCheckListener() {
            @Override
            public void onItemChecked(int pos) {
                int count = countCheckedStations();
                // The new check is already stored when this runs, so the sixteenth selection makes
                // count 16 and is rolled back, which keeps the total at 15 or less.
                if (count > 15) {
                    ToastUtil.showToast(context, context.getString(R.string.metro_rent_station_search_reach_limit), Gravity.CENTER);
                    // 超过上限，取消勾选
                    SparseBooleanArray states = (SparseBooleanArray) checkedStates.get(position);
                    // Clears only the flag; the outer notifyDataSetChanged rebinds this group with
                    // a fresh inner adapter, which shows the box unchecked again.
                    states.put(pos, false);
                    notifyDataSetChanged();
                } else {
                    // The selection strings are built only when someone listens for them.
                    if (listener != null && groups != null && groups.size() > 0) {
                        String names = "";
                        String codes = "";
                        for (int i = 0; i < groups.size(); i++) {
                            SparseBooleanArray states = (SparseBooleanArray) checkedStates.get(i);
                            LineStationItemData itemData = (LineStationItemData) groups.get(i);
                            ArrayList list = itemData.getChildren();
                            if (list != null && list.size() > 0) {
                                for (int j = 0; j < list.size(); j++) {
                                    if (states.get(j, false)) {
                                        // Walks groups and stations in list order, appending name
                                        // plus "/" and code plus ","; e.g. stations A and B with
                                        // codes 1 and 2 give "A/B/" and "1,2,".
                                        names += ((LineStationOption) list.get(j)).getName() + "/";
                                        codes += ((LineStationOption) list.get(j)).getCode() + ",";
                                    }
                                }
                            }
                        }
                        // Both strings grow together, so checking codes alone is enough to trim
                        // one trailing separator from each; with nothing checked, two empty
                        // strings are sent.
                        if (!TextUtils.isEmpty(codes)) {
                            names = names.substring(0, names.length() - 1);
                            codes = codes.substring(0, codes.length() - 1);
                        }
                        listener.onSelectionChanged(names, codes);
                    }
                }
            }
        });
        // Set last, so the inner adapter already has its listener when it first binds.
        holder.optionsView.setAdapter(detailListAdapter);
    }

    @Override
    public int getItemCount() {
        // Zero for a null or empty list, otherwise the group count.
        return (groups != null && groups.size() > 0) ? groups.size() : 0;
    }

    /**
     * Swaps in fresh arrays rather than clearing the old ones, and does nothing when groups is
     * null or empty. Inner adapters that are already bound keep the old arrays until their group
     * is bound again, and nothing here starts that rebind.
     */
    public void clearCheckedStates() {
        if (groups != null && groups.size() > 0) {
            checkedStates = new ArrayList();
            for (int i = 0; i < groups.size(); i++) {
                checkedStates.add(new SparseBooleanArray());
            }
        }
    }

    public interface OnSelectionListener {
        /**
         * Gets the names joined by "/" and the codes joined by ",", in group and station order.
         */
        void onSelectionChanged(String titles, String codes);
    }

    public void setListener(OnSelectionListener listener) {
        this.listener = listener;
    }
}
