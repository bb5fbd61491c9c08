/*
 * Opens or shuts a view inside a LinearLayout by moving its bottom margin between minus its
 * measured height and zero, frame by frame, and hides it after a full collapse.
 */
package com.jalvedor.app.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public class ExpandCollapseAnimation extends Animation {
    private View view;
    private int direction;
    private int measuredHeight;
    private LinearLayout.LayoutParams layoutParams;

    /**
     * Reads the measured height here, so the view must already be measured, and the cast requires
     * LinearLayout params. Direction 0 starts hidden at minus the height; any other value starts
     * fully open.
     */
    public ExpandCollapseAnimation(View view, int direction) {
        super();
        this.view = view;
        this.measuredHeight = view.getMeasuredHeight();
        this.layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        this.direction = direction;
        if (direction == 0) {
            this.layoutParams.bottomMargin = -measuredHeight;
        } else {
            this.layoutParams.bottomMargin = 0;
        }
        view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void applyTransformation(float step, Transformation transformation) {
        super.applyTransformation(step, transformation);
        if (step < 1.0f) {
            if (direction == 0) {
                // Example with height 200 at step 0.25: opening gives -200 + 50 = -150, closing
                // gives -50.
                layoutParams.bottomMargin = -measuredHeight + (int) ((measuredHeight) * step);
            } else {
                layoutParams.bottomMargin = -(int) ((measuredHeight) * step);
            }
            view.requestLayout();
        } else {
            // The last frame sets the exact end margin, and a collapse also sets the view GONE.
            if (direction == 0) {
                layoutParams.bottomMargin = 0;
                view.requestLayout();
            } else {
                layoutParams.bottomMargin = -measuredHeight;
                view.setVisibility(View.GONE);
                view.requestLayout();
            }

        }
    }
}
