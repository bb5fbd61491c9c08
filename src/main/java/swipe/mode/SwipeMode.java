package swipe.mode;

/** How many swipe items may be open at once. */
public enum SwipeMode {
    Single
}
