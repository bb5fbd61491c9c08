package com.jalvedor.app.cardstackview;

/**
 * Side on which the cards under the top one peek out.
 */
public enum StackFrom {
    None, Top, Bottom
}
