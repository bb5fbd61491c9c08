/*
 * Holds int IDs of dimension resources. Resources.getDimensionPixelSize or getDimension converts
 * each ID into pixels for the current screen density.
 */
package com.jalvedor.app.Sushi;

/** Application level R class for dimensions. */
public final class R$dimen {
    public static final int activity_horizontal_margin=0x7f070051;
    public static final int activity_vertical_margin=0x7f070052;
    public static final int default_48PX=0x7f070061;
    public static final int text_margin=0x7f070366;
    public static final int top_icon_size=0x7f07036f;

    private R$dimen() {}
}
