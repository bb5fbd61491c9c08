package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvedor.app.Sushi.Models.PrefDetail;
import com.jalvedor.app.Sushi.R;

import java.util.List;

import adapter.SimilarGroupAdapter;

/**
 * Expandable list of area groups (hot areas, all areas) and their areas; an area shows its name
 * and its room count.
 */
public class AreaAdapter extends SimilarGroupAdapter {

    /**
     * areaDetails holds one list of areas per group name, in the same order.
     */
    public AreaAdapter(Context context, List<String> groupNames, List<List<PrefDetail>> areaDetails) {
        super(context, groupNames, areaDetails);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_area_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvAreaGroupName)).setText((String) getGroup(groupPosition));
        return convertView;
    }

    /**
     * Areas without rooms to buy are greyed and show no count; tapping them opens nothing.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_area_child, parent, false);
        }
        PrefDetail area = (PrefDetail) getChild(groupPosition, childPosition);
        int rooms = area.getBuyRoom() == null ? 0 : area.getBuyRoom();
        TextView nameView = convertView.findViewById(R.id.tvAreaName);
        nameView.setText(area.getName());
        nameView.setAlpha(rooms > 0 ? 1f : 0.4f);
        ((TextView) convertView.findViewById(R.id.tvAreaCount)).setText(
                rooms > 0 ? context.getString(R.string.subway_station_room_count, rooms) : "");
        return convertView;
    }
}
