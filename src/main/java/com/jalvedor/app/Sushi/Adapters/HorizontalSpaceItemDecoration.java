/*
 * Adds horizontal gaps between RecyclerView items. The first item gets edgeSpacing on its left,
 * the last gets edgeSpacing on its right, and every other item gets spacing on its right only. For
 * example, three items with edgeSpacing 32 and spacing 8 get (left, right) offsets of (32,8),
 * (0,8) and (0,32); a single item gets edgeSpacing on both sides.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int edgeSpacing;   // 更大的边缘间距

    /**
     * The edge value comes first and the between-item gap second, which is the reverse of the
     * field order above.
     */
    public HorizontalSpaceItemDecoration(int edgeSpacing, int spacing) {
        this.edgeSpacing = edgeSpacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect,
                               @NonNull View view,
                               @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int itemPos = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, gets no offsets added.
        if (itemPos == RecyclerView.NO_POSITION) return;

        // Uses the state's item count, so the last item is judged by the adapter data rather than
        // by the views currently laid out.
        int itemCount = state.getItemCount();

        // 第一个 item 左边更大
        if (itemPos == 0) {
            outRect.left = edgeSpacing;
        } else {
            outRect.left = 0;
        }

        // 最后一个 item 右边更大
        if (itemPos == itemCount - 1) {
            outRect.right = edgeSpacing;
        } else {
            outRect.right = spacing;
        }
    }
}
