// Stand-in for daprlabs SwipeDeck (not served here): shows the adapter's cards one at a time; swiping the top card moves on to the next.
package com.daprlabs.cardstack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class SwipeDeck extends FrameLayout {
    private Adapter adapter;
    private SwipeEventCallback eventCallback;
    private int position;
    private float downX;
    private final int touchSlop;

    public SwipeDeck(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        setSelection(0);
    }

    public void setEventCallback(SwipeEventCallback callback) {
        eventCallback = callback;
    }

    public void setHardwareAccelerationEnabled(Boolean enabled) {
        setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
    }

    /** Puts the card at this adapter position on top. */
    public void setSelection(int position) {
        this.position = position;
        removeAllViews();
        if (adapter != null && position >= 0 && position < adapter.getCount()) {
            // Only the card at this position is ever added as a child, so one card shows at a
            // time. The library's deck shows several cards stacked under the top one.
            addView(adapter.getView(position, null, this));
        }
    }

    public void swipeTopCardLeft(int duration) {
        swipeTopCard(true, duration);
    }

    public void swipeTopCardRight(int duration) {
        swipeTopCard(false, duration);
    }

    private void swipeTopCard(final boolean left, int duration) {
        if (adapter == null || position >= adapter.getCount()) {
            return;
        }
        final int swiped = position;
        View card = getChildAt(0);
        if (card == null || duration <= 0) {
            cardSwiped(left, swiped);
            return;
        }
        card.animate().translationX(left ? -getWidth() : getWidth()).setDuration(duration)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        cardSwiped(left, swiped);
                    }
                }).start();
    }

    private void cardSwiped(boolean left, int swiped) {
        setSelection(swiped + 1);
        if (eventCallback != null) {
            if (left) {
                eventCallback.cardSwipedLeft(swiped);
            } else {
                eventCallback.cardSwipedRight(swiped);
            }
            if (adapter.getCount() <= swiped + 1) {
                eventCallback.cardsDepleted();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            if (eventCallback != null) {
                eventCallback.cardActionDown();
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && eventCallback != null) {
            eventCallback.cardActionUp();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View card = getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (card != null) {
                    card.setTranslationX(ev.getX() - downX);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (eventCallback != null) {
                    eventCallback.cardActionUp();
                }
                float dx = ev.getX() - downX;
                if (card != null && Math.abs(dx) > getWidth() / 3f) {
                    swipeTopCard(dx < 0, 150);
                } else if (card != null) {
                    card.animate().translationX(0).setDuration(150).start();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public interface SwipeEventCallback {
        void cardSwipedLeft(int position);

        void cardSwipedRight(int position);

        void cardsDepleted();

        void cardActionDown();

        void cardActionUp();
    }
}
