/*
 * Shows a row of video filter chips and highlights a single one, starting with the first.
 * Selection is stored in a SparseBooleanArray keyed by adapter position. A tap clears the array,
 * marks the tapped position, tells the OnFilterSelectedListener and then rebinds every row so the
 * old chip loses its highlight. Binding reads the array to choose the text colour, weight and
 * background.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.Models.VideoFilterData;
import com.jalvedor.app.Sushi.R;

import java.util.ArrayList;

public class HomeVideoFilterListAdapter extends RecyclerView.Adapter<HomeVideoFilterListAdapter.FilterViewHolder> {

    public interface OnFilterSelectedListener {
        void onFilterSelected(int position);
    }

    private Context context;
    private ArrayList items;
    private OnFilterSelectedListener listener;
    /**
     * Maps each position to its selected state; positions missing from the array read as
     * unselected.
     */
    private SparseBooleanArray selectedStates = new SparseBooleanArray();

    public HomeVideoFilterListAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;

        selectedStates = new SparseBooleanArray();
        // Starts with position 0 selected and all others false; a null or empty list leaves the
        // array empty.
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                selectedStates.put(i, (i == 0));
            }
        }
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_video_filter, null);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        VideoFilterData item = (VideoFilterData) items.get(position);
        // The default of false covers positions that are not in the array, such as items added
        // after it was built.
        boolean selected = selectedStates.get(position, false);

        holder.titleText.setText(item.title);
        holder.icon.setVisibility(View.GONE);
        holder.titleText.setTextColor(Color.parseColor((selected) ? "#2FA9AF" : "#333333"));
        holder.titleText.setTypeface(Typeface.defaultFromStyle((selected) ? Typeface.BOLD : Typeface.NORMAL));
        // Both branches set the background, so a recycled holder never keeps the other state's
        // drawable.
        if (selected) {
            holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.home_selected_bg));
        } else {
            holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.home_news_tab_bg));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: clear first and then mark, so the tapped chip is the only true
                // entry. notifyDataSetChanged comes last so every visible chip is rebound with the
                // new state.
                clearSelection();
                selectedStates.put(position, true);
                if (listener != null) {
                    listener.onFilterSelected(position);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        if (items == null || items.size() <= 0) {
            return 0;
        }
        return items.size();
    }


    /**
     * Replaces the array with one that is false at every current position; with a null or empty
     * list the old array is kept. It does not refresh any views itself, so the caller must notify
     * the adapter, as the click handler does.
     */
    public void clearSelection() {
        if (items != null && items.size() > 0) {
            selectedStates = new SparseBooleanArray();
            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    selectedStates.put(i, false);
                }
            }
        }
    }

    class FilterViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout container;
        ImageView icon;
        TextView titleText;

        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);
            container = (ConstraintLayout) itemView.findViewById(R.id.item_home_video_filter);
            icon = (ImageView) itemView.findViewById(R.id.item_home_video_filter_icon);
            titleText = (TextView) itemView.findViewById(R.id.item_home_video_filter_title);
        }
    }

    public void setListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }
}
