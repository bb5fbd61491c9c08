/*
 * Shows one section title inflated from holder_title. bind casts the root view to TextView, so
 * that layout's root must be a TextView.
 */
package com.jalvedor.app.Sushi.OtherAssets.view.betterDoubleGrid.holder;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baiiu.filter.util.UIUtil;
import com.jalvedor.app.Sushi.R;

public class TitleViewHolder extends RecyclerView.ViewHolder {

    public TitleViewHolder(Context context, ViewGroup parent) {
        super(UIUtil.inflate(context, R.layout.holder_title, parent));
    }

    public void bind(String title) {
        ((TextView) itemView).setText(title);
    }
}
