/*
 * A LinearLayoutManager whose smoothScrollToPosition uses a LinearSmoothScroller with an
 * adjustable pace taken from scrollSpeed.
 */
package com.jalvedor.app.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScollLinearLayoutManager extends LinearLayoutManager {
    /**
     * Time in milliseconds per density-independent pixel, so a larger value means a slower scroll.
     * At density 2 the default gives 25 / 2 = 12.5 ms per screen pixel.
     */
    private float scrollSpeed = 25;
    private Context context;
    public ScollLinearLayoutManager(Context context){
        super(context);
        this.context = context;
    }

    public void setScrollSpeed(float scrollSpeed){
        final float density = context.getResources().getDisplayMetrics().density;
        // Adds 0.3 times density to the given value; for example, 10 at density 2 becomes 10.6.
        this.scrollSpeed = scrollSpeed + 0.3f * density;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position){
        final LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()){
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics){
                // Dividing by density turns the per-dp time into the time per screen pixel that
                // LinearSmoothScroller expects.
                return scrollSpeed/displayMetrics.density;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition){
                return ScollLinearLayoutManager.this
                        .computeScrollVectorForPosition(targetPosition);
            }
        };

        linearSmoothScroller.setTargetPosition(position);

        startSmoothScroll(linearSmoothScroller);
    }
}
