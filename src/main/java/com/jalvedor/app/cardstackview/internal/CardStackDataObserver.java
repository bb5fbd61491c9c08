/*
 * Shifts the layout manager's top position so the same card stays on top when items are inserted
 * or removed before it, and pulls it back when a full reload leaves fewer items than it points
 * past. Every change funnels into moveTop, which skips zero shifts; the RecyclerView's layout
 * manager must be a CardStackLayoutManager or the cast fails.
 */
package com.jalvedor.app.cardstackview.internal;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.cardstackview.CardStackLayoutManager;

/**
 * Keeps the card on top of the stack in place when the adapter's items change.
 */
public class CardStackDataObserver extends RecyclerView.AdapterDataObserver {

    private final RecyclerView recyclerView;

    public CardStackDataObserver(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChanged() {
        // A new list may be shorter than the cards already swiped.
        int count = recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
        // With 3 items and top 5 the shift is min(0, -2) = -2, so top becomes 3; when the count is
        // at least top the shift is 0.
        moveTop(Math.min(0, count - getManager().getTopPosition()));
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        moveTop(positionStart < getManager().getTopPosition() ? itemCount : 0);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        int top = getManager().getTopPosition();
        // Only removed items before the top count: top 5, removing 2 at 2 gives top 3, while
        // removing 10 at 2 gives min(10, 3) = 3 and top 2.
        moveTop(positionStart < top ? -Math.min(itemCount, top - positionStart) : 0);
    }

    private void moveTop(int shift) {
        if (shift != 0) {
            getManager().setTopPosition(getManager().getTopPosition() + shift);
        }
    }

    private CardStackLayoutManager getManager() {
        return (CardStackLayoutManager) recyclerView.getLayoutManager();
    }
}
