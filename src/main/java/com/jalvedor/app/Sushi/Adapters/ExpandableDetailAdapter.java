package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvedor.app.Sushi.Models.PrefDetail;
import com.jalvedor.app.Sushi.R;

import java.util.List;

import adapter.SimilarGroupAdapter;

/**
 * Expandable list of railway lines (groups) and their stations (children); a station shows its
 * name, its room count and whether it is selected.
 */
public class ExpandableDetailAdapter extends SimilarGroupAdapter {

    /**
     * childLists holds one list of stations per entry of groupList, in the same order.
     */
    public ExpandableDetailAdapter(Context context, List<PrefDetail> groupList, List<List<PrefDetail>> childLists) {
        super(context, groupList, childLists);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.subway_line_item, parent, false);
        }
        PrefDetail line = (PrefDetail) getGroup(groupPosition);
        ((TextView) convertView.findViewById(R.id.tvLineName)).setText(line.getName());
        ((ImageView) convertView.findViewById(R.id.ivLineArrow)).setImageResource(
                isExpanded ? R.drawable.ic_subway_arrow_up : R.drawable.ic_subway_arrow_down);
        return convertView;
    }

    /**
     * Stations without rooms (buyRoom 0 or missing, like the loading placeholder) are shown greyed
     * and without a count.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.subway_station_item, parent, false);
        }
        PrefDetail station = (PrefDetail) getChild(groupPosition, childPosition);
        int rooms = station.getBuyRoom() == null ? 0 : station.getBuyRoom();
        TextView nameView = convertView.findViewById(R.id.tvStationName);
        TextView countView = convertView.findViewById(R.id.tvStationCount);
        CheckBox checkBox = convertView.findViewById(R.id.cbStation);
        nameView.setText(station.getName());
        nameView.setAlpha(rooms > 0 ? 1f : 0.4f);
        countView.setText(rooms > 0 ? context.getString(R.string.subway_station_room_count, rooms) : "");
        checkBox.setVisibility(rooms > 0 ? View.VISIBLE : View.INVISIBLE);
        checkBox.setChecked(station.isSelected);
        return convertView;
    }
}
