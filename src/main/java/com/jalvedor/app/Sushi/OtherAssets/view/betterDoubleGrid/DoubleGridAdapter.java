/*
 * Lays out two titled groups of strings in one RecyclerView: a title row, the firstItems, a second
 * title row, then the secondItems. getItemViewType picks title or item from the position,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder maps the position back to a
 * list index. Every item row shares the one click listener given to the constructor.
 */
package com.jalvedor.app.Sushi.OtherAssets.view.betterDoubleGrid;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jalvedor.app.Sushi.OtherAssets.view.betterDoubleGrid.holder.ItemViewHolder;
import com.jalvedor.app.Sushi.OtherAssets.view.betterDoubleGrid.holder.TitleViewHolder;

import java.util.List;

/**
 * 双GridView
 */
public class DoubleGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM = 1;

    private List<String> firstItems;
    private List<String> secondItems;
    private View.OnClickListener itemClickListener;

    public DoubleGridAdapter(Context context, List<String> firstItems, List<String> secondItems, View.OnClickListener itemClickListener) {
        this.context = context;
        this.firstItems = firstItems;
        this.secondItems = secondItems;
        this.itemClickListener = itemClickListener;
    }


    @Override
    public int getItemCount() {
        // The two extra rows are the titles. Example: 3 first items and 2 second items give 7
        // rows.
        return firstItems.size() + secondItems.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Titles sit at 0 and at firstItems.size()+1, so with 3 first items the second title is at
        // position 4.
        return (position == 0 || position == firstItems.size() + 1) ? TYPE_TITLE : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_TITLE:
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;

                if (position == 0) {
                    titleViewHolder.bind("出租方式");
                } else {
                    titleViewHolder.bind("朝向");
                }

                break;

            case TYPE_ITEM:
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

                // Positions 1..n map to firstItems index position-1. Later positions subtract n+2,
                // so with n = 3, position 5 reads secondItems.get(0).
                if (position < firstItems.size() + 1) {
                    itemViewHolder.bind(firstItems.get(position - 1));
                } else {
                    itemViewHolder.bind(secondItems.get(position - firstItems.size() - 2));
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_TITLE:
                viewHolder = new TitleViewHolder(context, parent);
                break;


            case TYPE_ITEM:
                viewHolder = new ItemViewHolder(context, parent, itemClickListener);
                break;
        }

        return viewHolder;
    }

}
