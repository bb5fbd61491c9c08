/*
 * Builds a tab strip from a list of Section values and titles each tab with a string resource
 * chosen per section. It highlights at most one tab and reports taps through
 * OnSectionSelectListener. The sections are copied into the adapter's own list at construction, so
 * getSection, indexOfSection and the selection map all use the same order. selectPosition rebuilds
 * the selection over the current item count and rebinds every row. The constructor calls it with 0
 * so the first section starts highlighted.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.Models.Section;
import com.jalvedor.app.Sushi.R;

import java.util.ArrayList;
import java.util.List;

public class NewHouseTopHeaderAdapterNew extends RecyclerView.Adapter<NewHouseTopHeaderAdapterNew.TopHeaderNewViewHolder> {

    /**
     * This is the adapter's own copy of the caller's list, so later changes to the caller's list
     * do not reach the adapter.
     */
    private final List<Section> sections = new ArrayList<>();
    private final SparseBooleanArray selectedPositions = new SparseBooleanArray();
    private final Context context;
    private OnSectionSelectListener listener;

    public NewHouseTopHeaderAdapterNew(
            final Context context,
            final List<Section> sections
    ) {
        this.context = context;
        // A null list gives an adapter with no tabs, and selectPosition(0) then marks nothing.
        if (sections != null) {
            this.sections.addAll(sections);
        }

        selectPosition(0);
    }

    /**
     * Maps each section constant to its title resource. A constant not named in the switch gets an
     * empty title.
     */
    private CharSequence getSectionTitle(
            final Section section
    ) {
        switch (section) {
            case OVERVIEW:
                return this.context.getString(2131952878);
            case INTRO:
                return this.context.getString(2131952660);
            case SURROUND:
                return this.context.getString(2131952433);
            case FACILITIES:
                return this.context.getString(2131952479);
            case BROKER:
                return this.context.getString(2131952478);
            case CONSULT:
                return this.context.getString(2131951688);
            case BASE_INFO:
                return this.context.getString(2131951686);
            case AGENT_INFO:
                return this.context.getString(2131952877);
            case SIMILAR:
                return this.context.getString(2131952940);
        }

        return "";
    }

    /**
     * Turns a position into its section, in the order given at construction. List.get throws for a
     * position outside 0 to size-1.
     */
    public Section getSection(
            final int position
    ) {
        return this.sections.get(position);
    }

    /**
     * The reverse of getSection. It returns -1 when the section is not among the tabs, and passing
     * that to selectPosition selects nothing.
     */
    public int indexOfSection(
            final Section section
    ) {
        return this.sections.indexOf(section);
    }

    @Override
    public void onBindViewHolder(
            final TopHeaderNewViewHolder holder,
            final int position
    ) {
        final Section section = sections.get(position);
        holder.titleView.setText(getSectionTitle(section));

        // A position missing from the map counts as unselected.
        final boolean selected = this.selectedPositions.get(position, false);

        holder.titleView.setTextColor(Color.parseColor(selected ? "#2FA9AF" : "#333333"));
        holder.titleView.setTypeface(selected ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));

        holder.indicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);

        // The listener is told first, then the highlight moves, so during the callback the
        // previous tab is still marked.
        holder.itemView.setOnClickListener(
                (final View view) -> {
                    // 通知Tab
                    if (this.listener != null) {
                        listener.onItemSelected(position);
                    }

                    selectPosition(position);
                }
        );
    }

    @Override
    public TopHeaderNewViewHolder onCreateViewHolder(
            final ViewGroup viewGroup,
            final int viewType
    ) {
        final View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.new_house_top_header_item, viewGroup, false);
        return new TopHeaderNewViewHolder(itemView);
    }

    /**
     * The final map is cleared and refilled in place, with one entry per item. With 3 tabs and
     * position 1 it holds false, true, false. notifyDataSetChanged then rebinds every row.
     */
    public void selectPosition(
            final int position
    ) {
        selectedPositions.clear();

        for (int i = 0; i < getItemCount(); i++) {
            selectedPositions.put(i, i == position);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.sections.size();
    }

    public void setListener(OnSectionSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Declared static, so a holder keeps no reference to the adapter.
     */
    static class TopHeaderNewViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        View indicator;

        public TopHeaderNewViewHolder(
                final View itemView
        ) {
            super(itemView);

            this.titleView = (TextView) itemView.findViewById(R.id.title);
            this.indicator = itemView.findViewById(R.id.indicator);
        }
    }

    public interface OnSectionSelectListener{
        public void onItemSelected( int position );
    }
}
