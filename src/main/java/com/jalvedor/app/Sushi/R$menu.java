/*
 * Names each menu resource with a compile-time int constant, which callers copy in when they are
 * compiled. Values run from 0x7f0f0000 up by one per line to 0x7f0f0011 with no gap, eighteen
 * names in all.
 */
package com.jalvedor.app.Sushi;

public final class R$menu {
    public static final int areas_spinner = 0x7f0f0000;
    public static final int chat_menu = 0x7f0f0001;
    public static final int currency = 0x7f0f0002;
    public static final int detail_menu = 0x7f0f0003;
    public static final int filter_setting_menu = 0x7f0f0004;
    public static final int house_share_menu = 0x7f0f0005;
    public static final int list_menu = 0x7f0f0006;
    public static final int map_menu = 0x7f0f0007;
    public static final int menu_tutorial = 0x7f0f0008;
    public static final int share_methods = 0x7f0f0009;
    public static final int share_only = 0x7f0f000a;
    public static final int sort_by_menu = 0x7f0f000b;
    public static final int sort_menu = 0x7f0f000c;
    public static final int sort_menu_rent_room = 0x7f0f000d;
    public static final int sort_menu_room = 0x7f0f000e;
    public static final int sort_only = 0x7f0f000f;
    public static final int sort_price_space = 0x7f0f0010;
    public static final int subway_spinner_menu = 0x7f0f0011;

    /**
     * Private and never called here, so the class has no instances.
     */
    private R$menu() {
    }
}
