/*
 * Drives a category label list whose position 0 is a fixed "全部" row, followed by one row per
 * MapLabelName, so adapter position p maps to items index p-1. A click on any row clears all
 * flags, checks only that position and reports a label to the SelectionListener. Row 0 reports
 * allLabel and the other rows report getNameLabel. setSelectedLabel marks rows from a label
 * string. onBindViewHolder draws checked rows with the selected background, white text and the
 * selected variant of the category icon.
 */
package com.jalvedor.app.customview.dropdown;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.MapLabelName;

import java.util.ArrayList;

public class MiddleRecyclerAdapter extends RecyclerView.Adapter<MiddleRecyclerAdapter.MiddleViewHolder> {
    private ArrayList items;
    private Context context;
    /**
     * Keyed by adapter position: key 0 is the all row and key i+1 is items index i.
     */
    private SparseBooleanArray checkedStates;
    /**
     * Stays null until setAllLabel is called, and row 0 reports it as it is.
     */
    private String allLabel;
    private SelectionListener listener;

    public MiddleRecyclerAdapter(Context context, ArrayList items) {
        this.context = context;
        // Assigned before resetSelection so that resetSelection seeds a false entry for each item
        // row.
        this.items = items;
        resetSelection();
    }

    public void setData(ArrayList items) {
        // checkedStates is not reseeded here; positions missing from it still read as unchecked
        // through the false default.
        this.items = items;
    }

    /**
     * The label reported for the leading "全部" row, e.g. "publicall".
     */
    public void setAllLabel(String allLabel) {
        this.allLabel = allLabel;
    }

    /**
     * Checks the row whose label equals the given one; the all label checks the leading row.
     */
    public void setSelectedLabel(String label) {
        // Adds to the existing checks and does not clear them.
        if (label == null) {
            return;
        }
        // Checked before the item loop, so a label equal to allLabel never checks an item row,
        // even if an item carries the same label.
        if (label.equals(allLabel)) {
            checkedStates.put(0, true);
            return;
        }
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                // Each matching item is checked, shifted by one for the all row, e.g. "bank" at
                // items index 3 checks position 4; duplicate labels check several rows.
                if (label.equals(((MapLabelName)items.get(i)).getNameLabel())) {
                    checkedStates.put(i + 1, true);
                }
            }
        }
    }

    public void setOnLabelClickListener(SelectionListener listener) {
        this.listener = listener;
    }
    
    /**
     * Seeds explicit false entries, e.g. 3 items give keys 0 to 3, all false.
     */
    public void resetSelection() {
        checkedStates = new SparseBooleanArray();
        checkedStates.put(0, false);

        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                checkedStates.put(i + 1, false);
            }
        }
    }
    
    @Override
    public void onBindViewHolder(MiddleViewHolder holder, int position) {
        // The all row takes its text and icons from fixed resources rather than from items.
        if (position == 0) {
            holder.label.setText("全部");
            if (checkedStates.get(position, false)) {
                holder.icon.setImageResource(R.drawable.ic_map_all_selected);
                holder.label.setTextColor(Color.parseColor("#FFFFFF"));
                holder.container.setBackgroundResource(R.drawable.bg_map_middle_label_selected);
            } else {
                holder.icon.setImageResource(R.drawable.ic_map_all);
                holder.label.setTextColor(Color.parseColor("#4A4A4A"));
                holder.container.setBackgroundResource(R.drawable.bg_map_middle_label_normal);
            }

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reset then check, so only the all row stays checked.
                    resetSelection();
                    checkedStates.put(position, true);
                    if (listener != null) {
                        listener.onLabelClick(allLabel);
                    }
                }
            });
        } else {
            // Offset by one for the all row, e.g. position 1 reads items index 0.
            MapLabelName item = (MapLabelName)items.get(position - 1);
            String label = item.getNameLabel();
            if (checkedStates.get(position, false)) {
                holder.container.setBackgroundResource(R.drawable.bg_map_middle_label_selected);
                holder.label.setTextColor(Color.parseColor("#FFFFFF"));

                // The label picks the selected icon; a label with no case leaves the icon as its
                // last binding set it.
                switch (label) {
                    case "university":
                        holder.icon.setImageResource(R.drawable.ic_map_university_selected);
                        break;
                    case "high":
                        holder.icon.setImageResource(R.drawable.ic_map_high_selected);
                        break;
                    case "middle":
                        holder.icon.setImageResource(R.drawable.ic_map_middle_selected);
                        break;
                    case "primary":
                        holder.icon.setImageResource(R.drawable.ic_map_primary_selected);
                        break;
                    case "kinder":
                        holder.icon.setImageResource(R.drawable.ic_map_kinder_selected);
                        break;
                    case "department":
                        holder.icon.setImageResource(R.drawable.ic_map_department_selected);
                        break;
                    case "super":
                        holder.icon.setImageResource(R.drawable.ic_map_super_selected);
                        break;
                    case "convenient":
                        holder.icon.setImageResource(R.drawable.ic_map_convenient_selected);
                        break;
                    case "hall":
                        holder.icon.setImageResource(R.drawable.ic_map_hall_selected);
                        break;
                    case "store":
                        holder.icon.setImageResource(R.drawable.ic_map_store_selected);
                        break;
                    case "hospital":
                        holder.icon.setImageResource(R.drawable.ic_map_hospital_selected);
                        break;
                    case "library":
                        holder.icon.setImageResource(R.drawable.ic_map_library_selected);
                        break;
                    case "bank":
                        holder.icon.setImageResource(R.drawable.ic_map_bank_selected);
                        break;
                    case "police":
                        holder.icon.setImageResource(R.drawable.ic_map_police_selected);
                        break;
                    case "electric":
                        holder.icon.setImageResource(R.drawable.ic_map_electric_selected);
                        break;
                    case "station":
                        holder.icon.setImageResource(R.drawable.ic_map_station_selected);
                        break;
                    default:
                        break;
                }
            } else {
                holder.container.setBackgroundResource(R.drawable.bg_map_middle_label_normal);
                holder.label.setTextColor(Color.parseColor("#4A4A4A"));

                // Uses the same label set as the selected switch with the normal icons, so a new
                // category needs a case in both switches.
                switch (label) {
                    case "university":
                        holder.icon.setImageResource(R.drawable.ic_map_university);
                        break;
                    case "high":
                        holder.icon.setImageResource(R.drawable.ic_map_high);
                        break;
                    case "middle":
                        holder.icon.setImageResource(R.drawable.ic_map_middle);
                        break;
                    case "primary":
                        holder.icon.setImageResource(R.drawable.ic_map_primary);
                        break;
                    case "kinder":
                        holder.icon.setImageResource(R.drawable.ic_map_kinder);
                        break;
                    case "department":
                        holder.icon.setImageResource(R.drawable.ic_map_department);
                        break;
                    case "super":
                        holder.icon.setImageResource(R.drawable.ic_map_super);
                        break;
                    case "convenient":
                        holder.icon.setImageResource(R.drawable.ic_map_convenient);
                        break;
                    case "hall":
                        holder.icon.setImageResource(R.drawable.ic_map_hall);
                        break;
                    case "store":
                        holder.icon.setImageResource(R.drawable.ic_map_store);
                        break;
                    case "hospital":
                        holder.icon.setImageResource(R.drawable.ic_map_hospital);
                        break;
                    case "library":
                        holder.icon.setImageResource(R.drawable.ic_map_library);
                        break;
                    case "bank":
                        holder.icon.setImageResource(R.drawable.ic_map_bank);
                        break;
                    case "police":
                        holder.icon.setImageResource(R.drawable.ic_map_police);
                        break;
                    case "electric":
                        holder.icon.setImageResource(R.drawable.ic_map_electric);
                        break;
                    case "station":
                        holder.icon.setImageResource(R.drawable.ic_map_station);
                        break;
                    default:
                        break;
                }
            }

            // Text is set after the branch because it is the same for both states.
            holder.label.setText(item.getNameShow());
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resetSelection();
                    // Clearing all flags before checking this position keeps the selection single.
                    checkedStates.put(position, true);
                    if (listener != null) {
                        // Reports the label captured at bind time for this row.
                        listener.onLabelClick(label);
                    }
                }
            });
        }
    }

    @Override
    public MiddleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_map_middle_label, parent, false);
        return new MiddleViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // One extra row for "全部"; a null or empty list still yields that single row.
        if (items != null && items.size() > 0) {
            return items.size() + 1;
        }
        return 1;
    }

    class MiddleViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        CheckedTextView label;
        ImageView icon;

        public MiddleViewHolder(View itemView) {
            super(itemView);
            label = (CheckedTextView)itemView.findViewById(R.id.checked_text_view);
            container = (LinearLayout) itemView.findViewById(R.id.horizontal_container);
            icon = (ImageView)itemView.findViewById(R.id.horizontal_icon);
        }
    }

    /**
     * Receives allLabel for row 0 and getNameLabel for item rows.
     */
    public interface SelectionListener {
        void onLabelClick(String label);
    }
}
