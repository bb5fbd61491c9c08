package com.jalvedor.app.Sushi.OtherAssets.view.betterDoubleGrid.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.baiiu.filter.c.c_2;
import com.baiiu.filter.view.FilterCheckedTextView;
import com.jalvedor.app.Sushi.R;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Field initializers run after super(), so itemView is already inflated here. holder_item must
     * contain R.id.tv_item.
     */
    private final FilterCheckedTextView checkedTextView = (FilterCheckedTextView) ButterKnife.findById(itemView, R.id.tv_item);

    private View.OnClickListener clickListener;

    public ItemViewHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
        super(c_2.a(context, R.layout.holder_item, parent));
        clickListener = listener;
    }

    /**
     * The tag carries the same string as the text, and every item shares the one click listener.
     */
    public void bind(String item) {
        checkedTextView.setText(item);
        checkedTextView.setTag(item);
        checkedTextView.setOnClickListener(clickListener);
    }
}
