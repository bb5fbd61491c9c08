/*
 * Five image constants, valued 0x7f100000 through 0x7f100004, one apart; being compile-time
 * constants, they are copied into readers at build time.
 */
package com.jalvedor.app.Sushi;

public final class R$mipmap {
    public static final int appicon = 0x7f100000;
    public static final int ic_launcher = 0x7f100001;
    public static final int ic_launcher1 = 0x7f100002;
    public static final int ic_launcher2 = 0x7f100003;
    public static final int ic_launcher3 = 0x7f100004;

    private R$mipmap() {
    }
}
