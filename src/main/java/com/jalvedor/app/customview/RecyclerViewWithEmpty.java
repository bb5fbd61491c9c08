/*
 * Toggles between itself and an empty view whenever the adapter's item count may have changed, and
 * calls a listener as a downward scroll nears the end. setAdapter moves emptyObserver from the old
 * adapter to the new one, so only the current adapter drives checkIfEmpty; preloadItems lets
 * subclasses fire earlier.
 */
package com.jalvedor.app.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that shows an empty view while its adapter has no items and reports a scroll to the
 * last item.
 */
public class RecyclerViewWithEmpty extends RecyclerView {

    public interface OnScrollToBottomListener {
        void onScrollToBottom();
    }

    protected View emptyView;
    private OnScrollToBottomListener onScrollToBottomListener;

    /**
     * Item counts change only on full changes, inserts and removals, so these three callbacks keep
     * the empty state right.
     */
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public RecyclerViewWithEmpty(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    // Items before the last one at which the next page is asked for.
    protected int preloadItems() {
        return 0;
    }

    protected void checkIfEmpty() {
        if (emptyView != null && getAdapter() != null) {
            boolean empty = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(empty ? VISIBLE : GONE);
            // Both visibilities are set together, so exactly one of list and empty view shows;
            // nothing happens until both an adapter and an empty view are set.
            setVisibility(empty ? GONE : VISIBLE);
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // Unregistering first keeps a replaced adapter from toggling visibility later.
            oldAdapter.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }

    public void setOnScrollToBottomListener(OnScrollToBottomListener listener) {
        this.onScrollToBottomListener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only downward scrolls (dy > 0) count; upward or sideways moves never ask for more.
        if (onScrollToBottomListener == null || dy <= 0) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        // With 20 items and preloadItems 3 the listener fires once the last visible position
        // reaches 16, with 0 it waits for 19; it fires on every such scroll event, and other
        // layout managers never fire it.
        if (layoutManager instanceof LinearLayoutManager && getAdapter() != null
                && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= getAdapter().getItemCount() - 1 - preloadItems()) {
            onScrollToBottomListener.onScrollToBottom();
        }
    }
}
