/*
 * Extends RecyclerView into a card stack that accepts only CardStackLayoutManager, snaps scrolling
 * through CardStackSnapHelper and turns off overscroll. The down point of each touch is passed to
 * the layout manager before normal interception, and adapter data changes go to a
 * CardStackDataObserver bound to this view.
 */
package com.jalvedor.app.cardstackview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.jalvedor.app.cardstackview.internal.CardStackDataObserver;
import com.jalvedor.app.cardstackview.internal.CardStackSnapHelper;

/**
 * RecyclerView的扩展类
 */
public class CardStackView extends RecyclerView {

    /**
     * One observer for the view's lifetime; setAdapter moves it from the old adapter to the new
     * one, so only the current adapter reports to it.
     */
    private final CardStackDataObserver dataObserver = new CardStackDataObserver(this);

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardStackView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // CardStackSnapHelper,将列表吸附到切换效果上
        final SnapHelper snapHelper = new CardStackSnapHelper();
        snapHelper.attachToRecyclerView(this);

        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The point is recorded only on ACTION_DOWN, so it marks where a drag began.
            final CardStackLayoutManager layoutManager = (CardStackLayoutManager) getLayoutManager();
            if (layoutManager != null) {
                layoutManager.updateTouchPoint(event.getX(), event.getY());
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A default CardStackLayoutManager is created when none is set, so an adapter can be
        // attached without setting one first.
        if (getLayoutManager() == null) {
            setLayoutManager(new CardStackLayoutManager(getContext()));
        }
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(dataObserver);
            getAdapter().onDetachedFromRecyclerView(this);
        }
        adapter.registerAdapterDataObserver(dataObserver);
        super.setAdapter(adapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // Any other manager, null included, throws IllegalArgumentException.
        if (!(layout instanceof CardStackLayoutManager)) {
            throw new IllegalArgumentException("CardStackView must be set CardStackLayoutManager.");
        }
        super.setLayoutManager(layout);
    }
}
