/*
 * Gives each style resource name a compile-time int constant, so readers get the number copied in
 * when they are compiled. Values rise from line to line, from 0x7f140000 to 0x7f1404ce, but with
 * wide jumps, so neighbouring names need not hold neighbouring numbers. Names such as
 * LeBubbleTextView also appear in R$styleable, where they name an int[] of attributes rather than
 * a single style value.
 */
package com.jalvedor.app.Sushi;

public final class R$style {
    public static final int AlertDialog = 0x7f140000;
    /**
     * Jump from 0x7f140000 to 0x7f140011: the sixteen values between AlertDialog and AppTheme are
     * held by no name here.
     */
    public static final int AppTheme = 0x7f140011;
    public static final int AppTheme_FullScreen = 0x7f140012;
    public static final int AppTheme_Launcher = 0x7f140013;
    public static final int AppTheme_Launcher_white = 0x7f140014;
    public static final int AppTheme_Launcher_zh_t = 0x7f140015;
    public static final int AppThemeWhite = 0x7f140016;
    public static final int Bubble_TextAppearance_Dark = 0x7f14012c;
    public static final int Bubble_TextAppearance_Light = 0x7f14012d;
    public static final int CallPopupAnimation = 0x7f14012e;
    public static final int ClusterIcon_TextAppearance = 0x7f140132;
    public static final int CollapsingToolbarTitleStyle = 0x7f140133;
    public static final int DialogActivityTheme = 0x7f140134;
    public static final int LeBubbleTextView = 0x7f140157;
    public static final int LeBubbleTextView_Dark = 0x7f140158;
    public static final int LeBubbleTextView_Light = 0x7f140159;
    public static final int MyActionBarTitleText = 0x7f140174;
    public static final int OnePointActivityStyle = 0x7f140175;
    public static final int RecyclerView = 0x7f140184;
    public static final int RecyclerView_Grid = 0x7f140185;
    public static final int RecyclerView_Linear = 0x7f140186;
    public static final int RoundedImageStyle = 0x7f140187;
    public static final int RoundedImageStyle18 = 0x7f140188;
    public static final int RoundedImageStyle22 = 0x7f140189;
    public static final int RoundedImageStyle3 = 0x7f14018a;
    public static final int RoundedImageStyleSale = 0x7f14018b;
    public static final int SpecialImageStyle = 0x7f1401db;
    public static final int SpecialImageStyle1 = 0x7f1401dc;
    public static final int TabSelectedTextStyle = 0x7f1401dd;
    public static final int TabUnSelectedTextStyle = 0x7f1401de;
    public static final int TagGroup = 0x7f1401df;
    public static final int TagGroup_Beauty_Red = 0x7f1401e0;
    public static final int TagGroup_Beauty_Red_Inverse = 0x7f1401e1;
    /**
     * Theme_Transparent is 0x7f1402ca, 233 above TagGroup_Beauty_Red_Inverse at 0x7f1401e1.
     */
    public static final int Theme_Transparent = 0x7f1402ca;
    /**
     * The names with a lowercase initial start here at 0x7f1404c5 and run one step per line to
     * 0x7f1404ce: ten names.
     */
    public static final int collapsedWhiteToolTitle = 0x7f1404c5;
    public static final int collsingtooltitle = 0x7f1404c6;
    public static final int contact_popwindow_anim_style = 0x7f1404c7;
    public static final int dialog = 0x7f1404c8;
    public static final int iconGenText = 0x7f1404c9;
    public static final int mainTitle = 0x7f1404ca;
    public static final int map_priceperarea_popwindow_anim_style = 0x7f1404cb;
    public static final int myCustomMenuTextApearance = 0x7f1404cc;
    public static final int spinnerDropDownItemStyle = 0x7f1404cd;
    public static final int spinnerItemStyle = 0x7f1404ce;

    /**
     * Private and uncalled, so the class is never instantiated.
     */
    private R$style() {
    }
}
