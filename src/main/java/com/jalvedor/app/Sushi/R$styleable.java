/*
 * Holds five attribute sets, for custom views and themes: each is an int[] of attribute ids, plus
 * int constants that give each attribute's position in that array. With Android's
 * obtainStyledAttributes, the returned TypedArray is read by position, so each index constant has
 * to keep matching its slot. The index ints are compile-time constants copied into callers, while
 * each array is one shared object reached through its field. Every array here lists its ids in
 * ascending order.
 */
package com.jalvedor.app.Sushi;

public final class R$styleable {
    public static final int LabelText_label = 0x00000000;
    public static final int LabelText_text = 0x00000001;
    public static final int LabelText_type = 0x00000002;
    public static final int LabelText_unit = 0x00000003;
    /**
     * Four ids, for indexes 0 to 3 above: LabelText_unit is 3, so it reads slot 3, which is
     * 0x7f0405cf.
     */
    public static final int[] LabelText = {0x7f0402cb, 0x7f040536, 0x7f0405ce, 0x7f0405cf};
    public static final int LeBubbleTextView_bubbleArrowDirection = 0x00000000;
    public static final int LeBubbleTextView_bubbleBackgroundColor = 0x00000001;
    public static final int LeBubbleTextView_bubbleBackgroundPressColor = 0x00000002;
    public static final int LeBubbleTextView_bubbleCornerRadius = 0x00000003;
    public static final int LeBubbleTextView_bubbleText = 0x00000004;
    public static final int LeBubbleTextView_bubbleTextColor = 0x00000005;
    public static final int LeBubbleTextView_bubbleTextSize = 0x00000006;
    public static final int LeBubbleTextView_bubbleTitleText = 0x00000007;
    public static final int LeBubbleTextView_relativePosition = 0x00000008;
    /**
     * Nine ids in ascending order. Slots 0 to 7 are consecutive from 0x7f0400b7, and
     * LeBubbleTextView_relativePosition, index 8, reads the last slot, 0x7f040462.
     */
    public static final int[] LeBubbleTextView = {0x7f0400b7, 0x7f0400b8, 0x7f0400b9, 0x7f0400ba, 0x7f0400bb, 0x7f0400bc, 0x7f0400bd, 0x7f0400be, 0x7f040462};
    public static final int TabHostView_dividerColor = 0x00000000;
    public static final int TabHostView_dividerEnabled = 0x00000001;
    public static final int TabHostView_dividerWidth = 0x00000002;
    public static final int TabHostView_itemPaddingBottom = 0x00000003;
    public static final int TabHostView_itemPaddingLeft = 0x00000004;
    public static final int TabHostView_itemPaddingRight = 0x00000005;
    public static final int TabHostView_itemPaddingTop = 0x00000006;
    public static final int TabHostView_topLineColor = 0x00000007;
    public static final int TabHostView_topLineHeight = 0x00000008;
    /**
     * Nine ids, matched by the indexes 0 to 8 above, so TabHostView_topLineHeight (8) reads
     * 0x7f0405b1.
     */
    public static final int[] TabHostView = {0x7f0401c6, 0x7f0401c7, 0x7f0401ce, 0x7f0402b1, 0x7f0402b2, 0x7f0402b3, 0x7f0402b4, 0x7f0405b0, 0x7f0405b1};
    public static final int Themes_originalViewStyle = 0x00000000;
    public static final int Themes_tagGroupStyle = 0x00000001;
    public static final int[] Themes = {0x7f04041f, 0x7f040531};
    public static final int UnderlineTextView_lineColor = 0x00000000;
    public static final int UnderlineTextView_lineWidth = 0x00000001;
    /**
     * Two ids: lineColor, index 0, reads 0x7f040322, and lineWidth, index 1, reads 0x7f040325.
     */
    public static final int[] UnderlineTextView = {0x7f040322, 0x7f040325};

    private R$styleable() {
    }
}
