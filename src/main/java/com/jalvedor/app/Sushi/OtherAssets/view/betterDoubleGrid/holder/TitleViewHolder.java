package com.jalvedor.app.Sushi.OtherAssets.view.betterDoubleGrid.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baiiu.filter.c.c_2;
import com.jalvedor.app.Sushi.R;

public class TitleViewHolder extends RecyclerView.ViewHolder {

    public TitleViewHolder(Context context, ViewGroup parent) {
        super(c_2.a(context, R.layout.holder_title, parent));
    }

    /**
     * Casts itemView directly, so the root view of holder_title must be a TextView.
     */
    public void bind(String title) {
        ((TextView) itemView).setText(title);
    }
}
