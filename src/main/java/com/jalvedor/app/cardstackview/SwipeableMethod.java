package com.jalvedor.app.cardstackview;

/**
 * Whether cards may be swiped by code (Automatic), by finger (Manual), both or neither.
 */
public enum SwipeableMethod {
    AutomaticAndManual, Automatic, Manual, None;

    boolean canSwipeAutomatically() {
        return this == AutomaticAndManual || this == Automatic;
    }

    boolean canSwipeManually() {
        return this == AutomaticAndManual || this == Manual;
    }
}
