/*
 * Holds int IDs for the app's animation resources. Android calls such as
 * AnimationUtils.loadAnimation, or Activity.overridePendingTransition for an enter and exit pair,
 * take one of these IDs and look up the animation at runtime.
 */
package com.jalvedor.app.Sushi;

/** Application level R class for anims. */
public final class R$anim {
    public static final int contact_popup_dismiss=0x7f010018;
    public static final int contact_popup_show=0x7f010019;
    public static final int dialog_enter=0x7f010023;
    public static final int dialog_out=0x7f010024;
    public static final int enter=0x7f010025;
    public static final int enter_bottom_in=0x7f010026;
    public static final int enter_bottom_out=0x7f010027;
    public static final int enter_left_out=0x7f010028;
    public static final int enter_right_in=0x7f010029;
    public static final int exit=0x7f01002a;
    public static final int exit_left_in=0x7f01002b;
    public static final int exit_right_out=0x7f01002c;
    public static final int fade_in=0x7f01002d;
    public static final int fade_out=0x7f01002e;
    public static final int map_priceperarea_popup_dismiss=0x7f01003c;
    public static final int map_priceperarea_popup_show=0x7f01003d;
    public static final int pop_enter=0x7f010041;
    public static final int pop_exit=0x7f010042;
    public static final int stay=0x7f01004f;

    /**
     * The private constructor and the final class stop anyone from creating or subclassing this
     * type, so it works only as a holder of static constants.
     */
    private R$anim() {}
}
