/*
 * Feeds a list that looks endless: the item count is Integer.MAX_VALUE, and each position maps
 * onto two lists of drawable ids by modulo, so the images repeat in cycles. Odd rows also show an
 * indicator view, and even rows hide it.
 */
package com.jalvedor.app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.R;

import java.util.ArrayList;

public class AutoLoopListAdapter extends RecyclerView.Adapter<AutoLoopListAdapter.AutoLoopViewHolder> {

    /**
     * These raw lists must hold Integer resource ids, because onBindViewHolder casts each element
     * to int. They must also be non-empty, because their sizes are used as modulo divisors.
     */
    private ArrayList leftResIds;
    private ArrayList rightResIds;
    private Context context;

    public AutoLoopListAdapter(Context context, ArrayList leftResIds, ArrayList rightResIds){
        this.context = context;
        this.leftResIds = leftResIds;
        this.rightResIds = rightResIds;
    }

    public class AutoLoopViewHolder extends RecyclerView.ViewHolder {
        ImageView leftImage;
        ImageView rightImage;
        View indicator;

        public AutoLoopViewHolder(View itemView) {
            super(itemView);

            leftImage = (ImageView) itemView.findViewById(R.id.circleIcon);
            rightImage = (ImageView) itemView.findViewById(R.id.rightImage);
            indicator = itemView.findViewById(R.id.indicator);
        }
    }

    @Override
    public void onBindViewHolder(AutoLoopViewHolder holder, final int position) {

        // With 3 left ids and 2 right ids, position 4 uses left index 1 and right index 0.
        int leftResId = (int) leftResIds.get(position % leftResIds.size());
        int rightResId = (int) rightResIds.get(position % rightResIds.size());

        holder.leftImage.setImageResource(leftResId);
        holder.rightImage.setImageResource(rightResId);

        // Even positions hide the indicator and odd ones show it, so they alternate down the list.
        if(position % 2 == 0){
            holder.indicator.setVisibility(View.GONE);
        } else {
            holder.indicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public AutoLoopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sushi_auto_loop_item, parent, false);

        AutoLoopViewHolder vh = new AutoLoopViewHolder(view);

        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE lets scrolling go on practically without end, while the modulo keeps
        // every index within the lists.
        return Integer.MAX_VALUE;
    }
}
