/*
 * Declares int IDs for attributes that styles, themes and custom views refer to. Code reads an
 * attribute's value through Theme.resolveAttribute, or through the TypedArray returned by
 * obtainStyledAttributes.
 */
package com.jalvedor.app.Sushi;

/** Application level R class for attributes. */
public final class R$attr {
    /**
     * An attribute ID names the attribute, not its value. A layout, style or theme supplies the
     * value, so the same bubbleBackgroundColor ID can resolve to different colors in different
     * views.
     */
    public static final int bubbleArrowDirection=0x7f0400b7;
    public static final int bubbleBackgroundColor=0x7f0400b8;
    public static final int bubbleBackgroundPressColor=0x7f0400b9;
    public static final int bubbleCornerRadius=0x7f0400ba;
    public static final int bubbleText=0x7f0400bb;
    public static final int bubbleTextColor=0x7f0400bc;
    public static final int bubbleTextSize=0x7f0400bd;
    public static final int bubbleTitleText=0x7f0400be;
    public static final int dividerColor=0x7f0401c6;
    public static final int dividerEnabled=0x7f0401c7;
    public static final int dividerWidth=0x7f0401ce;
    public static final int itemPaddingBottom=0x7f0402b1;
    public static final int itemPaddingLeft=0x7f0402b2;
    public static final int itemPaddingRight=0x7f0402b3;
    public static final int itemPaddingTop=0x7f0402b4;
    public static final int label=0x7f0402cb;
    public static final int lineColor=0x7f040322;
    public static final int lineWidth=0x7f040325;
    public static final int originalViewStyle=0x7f04041f;
    public static final int relativePosition=0x7f040462;
    public static final int text=0x7f040536;
    public static final int topLineColor=0x7f0405b0;
    public static final int topLineHeight=0x7f0405b1;
    public static final int type=0x7f0405ce;
    public static final int unit=0x7f0405cf;

    /**
     * A private constructor keeps this final class from being instantiated, so its members are
     * reached only as static fields.
     */
    private R$attr() {}
}
