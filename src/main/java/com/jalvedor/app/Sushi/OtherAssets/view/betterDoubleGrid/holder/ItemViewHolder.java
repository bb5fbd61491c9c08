/*
 * Holds one checkable text cell inflated from holder_item and binds a string to it, along with the
 * click listener the adapter passes in.
 */
package com.jalvedor.app.Sushi.OtherAssets.view.betterDoubleGrid.holder;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.baiiu.filter.util.UIUtil;
import com.baiiu.filter.view.FilterCheckedTextView;
import com.jalvedor.app.Sushi.R;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Field initializers run after the super constructor, so itemView already exists here.
     */
    private final FilterCheckedTextView checkedTextView = (FilterCheckedTextView) itemView.findViewById(R.id.tv_item);

    private View.OnClickListener clickListener;

    public ItemViewHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
        super(UIUtil.inflate(context, R.layout.holder_item, parent));
        clickListener = listener;
    }

    public void bind(String item) {
        checkedTextView.setText(item);
        // The tag repeats the string, so a click listener can read the item from the view alone.
        checkedTextView.setTag(item);
        checkedTextView.setOnClickListener(clickListener);
    }
}
