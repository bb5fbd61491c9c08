/*
 * Base for swipe-enabled RecyclerView adapters: holds the wrapped adapter, sets of open and closed
 * items, the open position and a swipe mode that starts as Single.
 */
package swipe;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

import swipe.interfaces.SwipeAdapterInterface;
import swipe.mode.SwipeMode;

public abstract class SwipeAdapterBase implements SwipeAdapterInterface {

    public final int closePosition = -1;
    /**
     * -1, equal to closePosition, marks that no item is open.
     */
    protected int openPosition = -1;

    protected Set openItems = new HashSet();
    protected Set closedItems = new HashSet();

    protected RecyclerView.Adapter adapter;

    private SwipeMode swipeMode = SwipeMode.Single;

    public SwipeAdapterBase(RecyclerView.Adapter adapter) {
        if (adapter == null) {
            throw new IllegalArgumentException("Adapter can not be null");

        }

        // The adapter must itself implement SwipeAdapterInterface, or construction fails.
        if (!(adapter instanceof SwipeAdapterInterface)) {
            throw new IllegalArgumentException("adapter should implement the SwipeAdapterInterface");
        }
        this.adapter = adapter;

    }
}
