package com.jalvedor.app.cardstackview;

/**
 * Lengths (ms) of the swipe animation.
 */
public enum Duration {
    Fast(100), Normal(200), Slow(500);

    public final int duration;

    Duration(int duration) {
        this.duration = duration;
    }
}
