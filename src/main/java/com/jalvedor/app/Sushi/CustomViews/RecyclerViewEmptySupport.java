package com.jalvedor.app.Sushi.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jalvedor.app.customview.RecyclerViewWithEmpty;

/**
 * RecyclerView that shows its empty view while the adapter has no rows.
 */
public class RecyclerViewEmptySupport extends RecyclerViewWithEmpty {

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void checkIfEmpty() {
        if (emptyView == null) {
            return;
        }
        // Without an adapter the list counts as empty.
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
