// Stand-in for cpiz BubbleView (not served here): a popup that shows a bubble beside an anchor view, its arrow pointing at the anchor.
package com.cpiz.android.bubbleview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class BubblePopupWindow extends PopupWindow {
    private final BubbleStyle bubbleView;
    private boolean cancelOnTouch;
    private long cancelOnLater;

    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public BubblePopupWindow(View contentView, BubbleStyle bubbleView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.bubbleView = bubbleView;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (cancelOnTouch && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    dismiss();
                }
                return false;
            }
        });
    }

    /** Dismiss when the bubble itself is touched. */
    public void setCancelOnTouch(boolean cancel) {
        cancelOnTouch = cancel;
    }

    /** Dismiss when the user touches outside the bubble. */
    public void setCancelOnTouchOutside(boolean cancel) {
        setOutsideTouchable(cancel);
        setFocusable(cancel);
    }

    /** Dismiss by itself this many milliseconds after showing; 0 keeps it up. */
    public void setCancelOnLater(long delayMillis) {
        cancelOnLater = delayMillis;
    }

    /**
     * Shows the bubble on the side of the anchor that the arrow points away from: an arrow
     * pointing Left puts the bubble right of the anchor, vertically centred on it.
     */
    public void showArrowTo(View anchor, BubbleStyle.ArrowDirection direction) {
        bubbleView.setArrowDirection(direction);
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int x = location[0], y = location[1];
        switch (direction) {
            case Left:
                x += anchor.getWidth();
                y += (anchor.getHeight() - height) / 2;
                break;
            case Right:
                x -= width;
                y += (anchor.getHeight() - height) / 2;
                break;
            case Up:
                x += (anchor.getWidth() - width) / 2;
                y += anchor.getHeight();
                break;
            case Down:
                x += (anchor.getWidth() - width) / 2;
                y -= height;
                break;
        }
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        content.removeCallbacks(dismissRunnable);
        if (cancelOnLater > 0) {
            content.postDelayed(dismissRunnable, cancelOnLater);
        }
    }
}
