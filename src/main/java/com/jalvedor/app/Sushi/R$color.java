/*
 * Maps color names to int resource IDs. Code turns an ID into an ARGB color with
 * ContextCompat.getColor or Resources.getColor, or into a state-dependent list with
 * getColorStateList. Every ID here begins with 0x7f06. Under the Android resource ID layout of
 * package byte, type byte and 16-bit entry, 0x7f060033 splits into 0x7f, 0x06 and 0x0033.
 */
package com.jalvedor.app.Sushi;

/** Application level R class for colors. */
public final class R$color {
    /**
     * These fields are IDs, not colors. Passing areaBlue straight to setTextColor or
     * setBackgroundColor would paint the ID's bits as if they were an ARGB value, so resolve the
     * ID first.
     */
    public static final int areaBlue=0x7f06001d;
    public static final int areaGreen=0x7f06001e;
    public static final int bgBlackMaskTrans=0x7f060026;
    public static final int bgBlackMaskTransAR=0x7f060027;
    public static final int bgBlackMaskTransMapHeat=0x7f060028;
    public static final int bgBlackTrans=0x7f060029;
    public static final int bgGray=0x7f06002a;
    public static final int bgGrayTrans=0x7f06002b;
    public static final int bgGrayTransWhiter=0x7f06002c;
    public static final int bgLightBlue=0x7f06002d;
    public static final int bgLightGreen=0x7f06002e;
    public static final int bg_asset_building=0x7f06002f;
    public static final int bg_asset_house=0x7f060030;
    public static final int bg_asset_land=0x7f060031;
    public static final int bg_btn_city_selected=0x7f060032;
    /**
     * Each field in this class has its own ID, strictly increasing down the list. Two names may
     * still resolve to the same color, so compare the resolved colors, not the IDs, when color
     * equality matters.
     */
    public static final int black=0x7f060033;
    public static final int blue=0x7f060034;
    public static final int bold_username=0x7f060035;
    public static final int btn_city_selected_ensure=0x7f06003c;
    public static final int btn_red_color=0x7f06003d;
    public static final int bubbleView_dark_background=0x7f06003e;
    public static final int bubbleView_dark_press_background=0x7f06003f;
    public static final int bubbleView_dark_text_color=0x7f060040;
    public static final int bubbleView_light_background=0x7f060041;
    public static final int bubbleView_light_press_background=0x7f060042;
    public static final int bubbleView_light_text_color=0x7f060043;
    /**
     * The five chart_color IDs, like the tag_color groups below, are separate constants. Nothing
     * here collects them into an array, so code that picks one by index must build its own array
     * of these IDs.
     */
    public static final int chart_color_1=0x7f06004c;
    public static final int chart_color_2=0x7f06004d;
    public static final int chart_color_3=0x7f06004e;
    public static final int chart_color_4=0x7f06004f;
    public static final int chart_color_5=0x7f060050;
    public static final int colorAccent=0x7f060052;
    public static final int colorBlue=0x7f060055;
    public static final int colorBlueVeryShalow=0x7f060056;
    public static final int colorDarkBlue=0x7f060057;
    public static final int colorDarkGreen=0x7f060058;
    public static final int colorGray=0x7f060059;
    public static final int colorGreen=0x7f06005a;
    public static final int colorGreenVeryShalow=0x7f06005b;
    public static final int colorPrimary=0x7f06005c;
    public static final int colorPrimaryDark=0x7f06005d;
    public static final int colorPrimaryShalow=0x7f06005e;
    public static final int colorRed=0x7f06005f;
    public static final int colorRedVeryShalow=0x7f060060;
    public static final int colorSecondary=0x7f060061;
    public static final int colorShalowRed=0x7f060062;
    public static final int colorTransRed=0x7f06006f;
    public static final int colorYellow=0x7f060070;
    public static final int colorYellowShalow=0x7f060071;
    public static final int colorYellowVeryShalow=0x7f060072;
    public static final int color_a=0x7f060073;
    public static final int color_b=0x7f060074;
    public static final int comment_divider=0x7f060075;
    public static final int dark_gray=0x7f060081;
    /**
     * The rcv and send variants come in three pairs, for bubble, message and timestamp colors,
     * giving six consecutive IDs from 0x7f060082 to 0x7f060087.
     */
    public static final int default_bubble_color_rcv=0x7f060082;
    public static final int default_bubble_color_send=0x7f060083;
    public static final int default_message_color_rcv=0x7f060084;
    public static final int default_message_color_send=0x7f060085;
    public static final int default_tstamp_color_rcv=0x7f060086;
    public static final int default_tstamp_color_send=0x7f060087;
    public static final int facebook_blue=0x7f0600c1;
    public static final int faint_real_name=0x7f0600c2;
    public static final int fontDarkGray=0x7f0600c3;
    public static final int gray=0x7f0600c6;
    public static final int gray1=0x7f0600c7;
    public static final int label_color_nor=0x7f0600ca;
    public static final int label_color_sel=0x7f0600cb;
    public static final int launcher_white=0x7f0600cc;
    public static final int main_color_gray=0x7f060280;
    public static final int off_white=0x7f060367;
    public static final int pop_window_default_bg=0x7f060368;
    public static final int simplegray=0x7f060377;
    public static final int simplegray1=0x7f060378;
    public static final int sinch_purple=0x7f060379;
    public static final int sinch_purple_darker=0x7f06037a;
    public static final int tab_hp_hot_color=0x7f060381;
    public static final int tab_text_color=0x7f060382;
    public static final int tag_color_1=0x7f060383;
    public static final int tag_color_2=0x7f060384;
    public static final int tag_color_3=0x7f060385;
    public static final int tag_color_4=0x7f060386;
    public static final int tag_color_txt_1=0x7f060387;
    public static final int tag_color_txt_2=0x7f060388;
    public static final int tag_color_txt_3=0x7f060389;
    public static final int tag_color_txt_4=0x7f06038a;
    /**
     * trans and transparent are two distinct IDs, 0x7f06038d and 0x7f06038e. Whether they yield
     * the same color depends only on their resource values, so one cannot replace the other
     * without checking both.
     */
    public static final int trans=0x7f06038d;
    public static final int transparent=0x7f06038e;
    public static final int twinder_purple_2=0x7f06038f;
    public static final int txt_default_color=0x7f060390;
    public static final int u_blue=0x7f060391;
    public static final int u_blue_darker=0x7f060392;
    public static final int u_blue_light=0x7f060393;
    public static final int very_dark_gray=0x7f060397;
    public static final int white=0x7f060398;
    public static final int whiteBg=0x7f060399;

    /**
     * The private constructor stops instances of this constant holder from being created.
     */
    private R$color() {}
}
