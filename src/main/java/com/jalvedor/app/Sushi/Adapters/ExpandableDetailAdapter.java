package com.jalvedor.app.Sushi.Adapters;

// Expandable list of railway lines (groups) and their stations (children); a station shows its name, its room count and whether it is selected.

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvedor.app.Sushi.Models.PrefDetail;
import com.jalvedor.app.Sushi.R;

import java.util.List;

public class ExpandableDetailAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<PrefDetail> groupList;
    private final List<List<PrefDetail>> childLists;

    /**
     * childLists holds one list of stations per entry of groupList, in the same order.
     */
    public ExpandableDetailAdapter(Context context, List<PrefDetail> groupList, List<List<PrefDetail>> childLists) {
        this.context = context;
        this.groupList = groupList;
        this.childLists = childLists;
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<PrefDetail> children = childLists.get(groupPosition);
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childLists.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.subway_line_item, parent, false);
        }
        PrefDetail line = groupList.get(groupPosition);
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

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
