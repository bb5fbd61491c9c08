// Stand-in for daimajia AndroidSwipeLayout (not served here): slides its top (last) child aside to reveal the bottom view behind it.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {
    private boolean rightSwipeEnabled = true;
    private boolean clickToClose;
    private boolean open;
    private float downX;
    private boolean dragging;
    private final int touchSlop;

    /**
     * The library's XML attributes, such as drag_edge and show_mode, are not read here.
     */
    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRightSwipeEnabled(boolean enabled) {
        rightSwipeEnabled = enabled;
        if (!enabled && open) {
            close(false);
        }
    }

    public void setClickToClose(boolean clickToClose) {
        this.clickToClose = clickToClose;
    }

    /** Moves the surface left by the width of the bottom view, so the bottom view shows at the right edge. */
    public void open(boolean smooth) {
        View surface = getSurfaceView();
        View bottom = getBottomView();
        if (surface == null || bottom == null) {
            return;
        }
        open = true;
        moveSurface(surface, -bottom.getWidth(), smooth);
    }

    public void close(boolean smooth) {
        open = false;
        View surface = getSurfaceView();
        if (surface != null) {
            moveSurface(surface, 0, smooth);
        }
    }

    private void moveSurface(View surface, float x, boolean smooth) {
        surface.animate().cancel();
        if (smooth) {
            surface.animate().translationX(x).setDuration(200).start();
        } else {
            surface.setTranslationX(x);
        }
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(getChildCount() - 2);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (rightSwipeEnabled && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (open && clickToClose && !dragging && isOnSurface(ev)) {
                    close(true);
                    return true;
                }
                break;
        }
        return dragging;
    }

    private boolean isOnSurface(MotionEvent ev) {
        View surface = getSurfaceView();
        float x = ev.getX() - surface.getTranslationX();
        return x >= surface.getLeft() && x < surface.getRight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View surface = getSurfaceView();
        View bottom = getBottomView();
        if (surface == null || bottom == null) {
            return super.onTouchEvent(ev);
        }
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                dragging = false;
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && rightSwipeEnabled && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    float base = open ? -bottom.getWidth() : 0;
                    surface.setTranslationX(Math.max(-bottom.getWidth(), Math.min(0, base + dx)));
                    return true;
                }
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (-surface.getTranslationX() > bottom.getWidth() / 2f) {
                        open(true);
                    } else {
                        close(true);
                    }
                    return true;
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && open && clickToClose) {
                    close(true);
                    return true;
                }
                return super.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }
}
