package com.jalvedor.app.Sushi.Views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * 有几列展示
     */
    private int spanCount;
    /**
     * 列之间的间距
     */
    private int spacing;
    /**
     * 第一列和最后一列离两边的距离
     */
    private int edgeSpacing;

    /**
     * 头视图的数量
     * 如果有头视图则头视图排除, 不加间距
     */
    private int headerCount;

    public GridSpaceItemDecoration(int spanCount, int edgeSpacing, int spacing) {
        this.spanCount = spanCount;
        this.edgeSpacing = edgeSpacing;
        this.spacing = spacing;
        // headerCount is fixed at one, so adapter position 0 never gets offsets and item numbering
        // starts at position 1.
        this.headerCount = 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        int currentPostion = parent.getChildAdapterPosition(view);

        if (currentPostion < headerCount) {
            // 如果有头视图 则头视图不加间距
            outRect.set(0, 0, 0, 0);
            return;
        } else {
            currentPostion = currentPostion - headerCount;
        }

        // 边距
        int position = currentPostion % spanCount;
        if (position == 0) {
            outRect.left = edgeSpacing;
            outRect.right = spacing / 2;
        } else {
            outRect.left = spacing / 2;
            outRect.right = edgeSpacing;
        }

        outRect.bottom = spacing;
    }
}
