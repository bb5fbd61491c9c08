/*
 * Renders a strip of title tabs in which at most one position is highlighted, with a coloured bold
 * title and a visible indicator. The first tab starts highlighted. A tap first reports its
 * position to the registered OnTabSelectListener and then moves the highlight there, rebinding
 * every row.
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

import com.jalvedor.app.Sushi.R;

public class NewHouseTopHeaderAdapter extends RecyclerView.Adapter<NewHouseTopHeaderAdapter.TopHeaderViewHolder> {

    private Context context;

    private String[] titles;

    /**
     * Maps each position to whether it is selected. selectPosition replaces the whole map.
     */
    private SparseBooleanArray selectedPositions = new SparseBooleanArray();

    private OnTabSelectListener listener = null;

    public NewHouseTopHeaderAdapter(Context context, String[] titles) {
        this.context = context;
        this.titles = titles;
        this.selectedPositions = new SparseBooleanArray();

        // Position 0 starts selected. With null or empty titles the map stays empty.
        if(titles != null && titles.length>0){
            int len = titles.length;

            for(int i = 0;i<len;i++){
                selectedPositions.put(i, i == 0 ? true : false);
            }
        }
    }

    @Override
    public void onBindViewHolder(final TopHeaderViewHolder holder, final int position) {
        holder.titleView.setText(titles[position]);

        // A position missing from the map counts as unselected.
        boolean selected = selectedPositions.get(position, false);

        holder.titleView.setTextColor(Color.parseColor(selected ? "#2FA9AF" : "#333333"));
        holder.titleView.setTypeface(selected ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));

        holder.indicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);

        // The listener is called before selectPosition runs, so during the callback the adapter
        // still highlights the previous tab.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 通知Tab
                if(listener != null){
                    listener.onItemSelected(position);
                }

                selectPosition(position);
            }
        });

    }

    @Override
    public TopHeaderViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.new_house_top_header_item, viewGroup, false);
        return new TopHeaderViewHolder(itemView);
    }


    /**
     * Replaces the map with one entry per title, true only at the given position. A value outside
     * 0 to length-1, such as -1, leaves every tab unselected. notifyDataSetChanged rebinds all
     * rows so the old highlight is cleared.
     */
    public void selectPosition( int position ){
        selectedPositions = new SparseBooleanArray();

        if(titles != null && titles.length>0){
            int len = titles.length;

            for(int i = 0;i<len;i++){
                selectedPositions.put(i, i == position ? true : false);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (titles != null && titles.length>0) ? titles.length : 0;
    }


    class TopHeaderViewHolder extends RecyclerView.ViewHolder{

        TextView titleView;

        View indicator;

        public TopHeaderViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.title);

            indicator = itemView.findViewById(R.id.indicator);
        }
    }


    /**
     * Passing null stops callbacks, because the click handler checks for null.
     */
    public void setListener(OnTabSelectListener listener) {
        this.listener = listener;
    }



    public interface OnTabSelectListener{
        public void onItemSelected( int position );
    }
}
