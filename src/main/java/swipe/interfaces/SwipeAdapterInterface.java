package swipe.interfaces;

/** Marker for adapters that SwipeAdapterBase may wrap. */
public interface SwipeAdapterInterface {
}
