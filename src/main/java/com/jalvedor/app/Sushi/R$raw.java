/*
 * Two raw-resource constants, 0x7f120001 and 0x7f120002; no name here takes 0x7f120000.
 */
package com.jalvedor.app.Sushi;

public final class R$raw {
    public static final int locations = 0x7f120001;
    public static final int locations_japan = 0x7f120002;

    private R$raw() {
    }
}
