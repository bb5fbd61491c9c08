// Side on which the cards under the top one peek out.
package com.jalvedor.app.cardstackview;

public enum StackFrom {
    None, Top, Bottom
}
