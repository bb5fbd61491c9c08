/*
 * Runs the base adapter checks, then keeps the same adapter a second time in adapter2.
 */
package swipe;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeAdapterWrapper extends SwipeAdapterBase {
    protected RecyclerView.Adapter adapter2 = null;

    public SwipeAdapterWrapper(RecyclerView.Adapter adapter) {
        super(adapter);
        adapter2 = adapter;

    }

}
