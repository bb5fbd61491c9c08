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

/**
 * Row 0 is a fixed "全部" entry and rows 1..n show items 0..n-1, so the adapter position is always
 * one ahead of the item index. Selection is single: choosing any row clears all others.
 */
public class MiddleRecyclerAdapter extends RecyclerView.Adapter<MiddleRecyclerAdapter.MiddleViewHolder> {
    private ArrayList items;
    private Context context;
    private SparseBooleanArray checkedStates;
    private String allLabel;
    private SelectionListener listener;

    public MiddleRecyclerAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        resetSelection();
    }

    public void setData(ArrayList items) {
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
        if (label == null) {
            return;
        }
        if (label.equals(allLabel)) {
            checkedStates.put(0, true);
            return;
        }
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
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
     * Replaces the whole state array, so every position reads false afterwards. Keys 0 to
     * items.size() are written; for example, 3 items give keys 0, 1, 2 and 3.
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
        // The leading row has no backing item, so it must not index items.
        if (position == 0) {
            holder.label.setText("全部");
            if (checkedStates.get(position, false)) {
                holder.icon.setImageResource(2131231158);
                holder.label.setTextColor(Color.parseColor("#FFFFFF"));
                holder.container.setBackgroundResource(2131230936);
            } else {
                holder.icon.setImageResource(2131231157);
                holder.label.setTextColor(Color.parseColor("#4A4A4A"));
                holder.container.setBackgroundResource(2131230935);
            }

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The reset comes before the mark so that exactly this row ends up selected.
                    // In the reverse order the reset would clear the new choice too.
                    resetSelection();
                    checkedStates.put(position, true);
                    if (listener != null) {
                        listener.onLabelClick(allLabel);
                    }
                }
            });
        } else {
            // Shifts by one for the leading row, so position 1 reads items.get(0).
            MapLabelName item = (MapLabelName)items.get(position - 1);
            String label = item.getNameLabel();
            if (checkedStates.get(position, false)) {
                holder.container.setBackgroundResource(2131230936);
                holder.label.setTextColor(Color.parseColor("#FFFFFF"));

                // The icon is chosen by the item's name label. Any label not listed keeps whatever
                // icon the recycled holder already had.
                switch (label) {
                    case "university":
                        holder.icon.setImageResource(2131231301);
                        break;
                    case "high":
                        holder.icon.setImageResource(2131231225);
                        break;
                    case "middle":
                        holder.icon.setImageResource(2131231248);
                        break;
                    case "primary":
                        holder.icon.setImageResource(2131231263);
                        break;
                    case "kinder":
                        holder.icon.setImageResource(2131231232);
                        break;
                    case "department":
                        holder.icon.setImageResource(2131231199);
                        break;
                    case "super":
                        holder.icon.setImageResource(2131231293);
                        break;
                    case "convenient":
                        holder.icon.setImageResource(2131231194);
                        break;
                    case "hall":
                        holder.icon.setImageResource(2131231220);
                        break;
                    case "store":
                        holder.icon.setImageResource(2131231290);
                        break;
                    case "hospital":
                        holder.icon.setImageResource(2131231228);
                        break;
                    case "library":
                        holder.icon.setImageResource(2131231235);
                        break;
                    case "bank":
                        holder.icon.setImageResource(2131231164);
                        break;
                    case "police":
                        holder.icon.setImageResource(2131231259);
                        break;
                    case "electric":
                        holder.icon.setImageResource(2131231208);
                        break;
                    case "station":
                        holder.icon.setImageResource(2131231287);
                        break;
                    default:
                        break;
                }
            } else {
                // This mirrors the checked branch with each label's unchecked icon. Keep both
                // switch tables in step when adding a label.
                holder.container.setBackgroundResource(2131230935);
                holder.label.setTextColor(Color.parseColor("#4A4A4A"));

                switch (label) {
                    case "university":
                        holder.icon.setImageResource(2131231300);
                        break;
                    case "high":
                        holder.icon.setImageResource(2131231224);
                        break;
                    case "middle":
                        holder.icon.setImageResource(2131231247);
                        break;
                    case "primary":
                        holder.icon.setImageResource(2131231262);
                        break;
                    case "kinder":
                        holder.icon.setImageResource(2131231231);
                        break;
                    case "department":
                        holder.icon.setImageResource(2131231198);
                        break;
                    case "super":
                        holder.icon.setImageResource(2131231292);
                        break;
                    case "convenient":
                        holder.icon.setImageResource(2131231193);
                        break;
                    case "hall":
                        holder.icon.setImageResource(2131231219);
                        break;
                    case "store":
                        holder.icon.setImageResource(2131231289);
                        break;
                    case "hospital":
                        holder.icon.setImageResource(2131231227);
                        break;
                    case "library":
                        holder.icon.setImageResource(2131231234);
                        break;
                    case "bank":
                        holder.icon.setImageResource(2131231163);
                        break;
                    case "police":
                        holder.icon.setImageResource(2131231258);
                        break;
                    case "electric":
                        holder.icon.setImageResource(2131231207);
                        break;
                    case "station":
                        holder.icon.setImageResource(2131231286);
                        break;
                    default:
                        break;
                }
            }

            holder.label.setText(item.getNameShow());
            // Uses the same reset-then-mark order as the leading row, so only one position is ever
            // true.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resetSelection();
                    checkedStates.put(position, true);
                    if (listener != null) {
                        listener.onLabelClick(label);
                    }
                }
            });
        }
    }

    @Override
    public MiddleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131558703, parent, false);
        return new MiddleViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Adds one row for the leading entry, so a null or empty list still shows a single row.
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

    public interface SelectionListener {
        void onLabelClick(String label);
    }
}
