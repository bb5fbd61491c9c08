/*
 * Gives each layout resource name a fixed int, stored as a public static final field and read as
 * R$layout.name. Each field is a compile-time constant, so javac copies the number into every
 * class that reads it, and a change here reaches those classes only once they are recompiled.
 * Every value has the high half 0x7f0d, which makes all of them positive ints. Each value is
 * larger than the one on the line above, so no two names share a value. The numbering skips values
 * in places, so a value can't be computed from a base plus a position in the list.
 */
package com.jalvedor.app.Sushi;

/**
 * Marked final, and its only constructor is private, so no subclass or instance can exist and the
 * fields are reached through the class name alone.
 */
public final class R$layout {
    /**
     * Smallest value in the class, 0x7f0d001c. The next line is 0x7f0d001d, and the run climbs by
     * one per line for 17 names, up to activity_deposit at 0x7f0d002c. Being constants, these
     * values can also serve as case labels in a switch.
     */
    public static final int activity_amazon_policy = 0x7f0d001c;
    public static final int activity_booking_list = 0x7f0d001d;
    public static final int activity_booking_result = 0x7f0d001e;
    public static final int activity_buy_house_contact = 0x7f0d001f;
    public static final int activity_cancel_make = 0x7f0d0020;
    public static final int activity_cancellation = 0x7f0d0021;
    public static final int activity_cancellation_success = 0x7f0d0022;
    public static final int activity_cancellation_sure = 0x7f0d0023;
    public static final int activity_card_consult = 0x7f0d0024;
    public static final int activity_card_stack = 0x7f0d0025;
    /**
     * A suffixed name such as _v2 has a value of its own, one above the plain name here
     * (0x7f0d0025, then 0x7f0d0026). Each must therefore be referenced through its own field; the
     * two never share a number.
     */
    public static final int activity_card_stack_v2 = 0x7f0d0026;
    public static final int activity_complete_profile = 0x7f0d0027;
    public static final int activity_consult = 0x7f0d0028;
    public static final int activity_consult_action = 0x7f0d0029;
    public static final int activity_contactus = 0x7f0d002a;
    public static final int activity_contactus_v4 = 0x7f0d002b;
    public static final int activity_deposit = 0x7f0d002c;
    /**
     * The first break in the one-step run: activity_deposit is 0x7f0d002c and this entry is
     * 0x7f0d002e, so 0x7f0d002d belongs to no name here. From this line the run goes on unbroken
     * for 52 names, to 0x7f0d0061.
     */
    public static final int activity_estate_detail = 0x7f0d002e;
    public static final int activity_estate_list = 0x7f0d002f;
    public static final int activity_fav = 0x7f0d0030;
    public static final int activity_fontswitch = 0x7f0d0031;
    public static final int activity_forget_pass = 0x7f0d0032;
    public static final int activity_go_app_market = 0x7f0d0033;
    public static final int activity_history_tab = 0x7f0d0034;
    public static final int activity_house_detail = 0x7f0d0035;
    public static final int activity_img_list_preview = 0x7f0d0036;
    public static final int activity_img_list_preview_v2 = 0x7f0d0037;
    public static final int activity_item_detail = 0x7f0d0038;
    public static final int activity_list = 0x7f0d0039;
    public static final int activity_login = 0x7f0d003a;
    public static final int activity_main_new1 = 0x7f0d003b;
    public static final int activity_main_new_v4 = 0x7f0d003c;
    public static final int activity_mansionlist = 0x7f0d003d;
    public static final int activity_map_area_list = 0x7f0d003e;
    public static final int activity_map_list = 0x7f0d003f;
    public static final int activity_maphouse = 0x7f0d0040;
    public static final int activity_metro_rent_house_consult = 0x7f0d0041;
    public static final int activity_metro_rent_house_detail = 0x7f0d0042;
    public static final int activity_metro_rent_house_list = 0x7f0d0043;
    public static final int activity_modify_profile = 0x7f0d0044;
    public static final int activity_msg_center = 0x7f0d0045;
    public static final int activity_my_favorite = 0x7f0d0046;
    public static final int activity_needs_list = 0x7f0d0047;
    public static final int activity_needs_log = 0x7f0d0048;
    public static final int activity_new_house_contact = 0x7f0d0049;
    public static final int activity_new_house_detail = 0x7f0d004a;
    public static final int activity_new_house_list = 0x7f0d004b;
    public static final int activity_notify = 0x7f0d004c;
    public static final int activity_notify_switch = 0x7f0d004d;
    public static final int activity_personal_cert = 0x7f0d004e;
    public static final int activity_personal_info = 0x7f0d004f;
    public static final int activity_personal_profile_item_intro = 0x7f0d0050;
    public static final int activity_personal_profile_list = 0x7f0d0051;
    public static final int activity_play_video = 0x7f0d0052;
    public static final int activity_policy = 0x7f0d0053;
    public static final int activity_register = 0x7f0d0054;
    public static final int activity_sale_house_consult = 0x7f0d0055;
    public static final int activity_sale_list = 0x7f0d0056;
    public static final int activity_select_date = 0x7f0d0057;
    public static final int activity_settings_list = 0x7f0d0058;
    public static final int activity_simple_for_test = 0x7f0d0059;
    public static final int activity_speed_consult = 0x7f0d005a;
    public static final int activity_splash = 0x7f0d005b;
    public static final int activity_surround_map_detail = 0x7f0d005c;
    public static final int activity_tutorial = 0x7f0d005d;
    public static final int activity_update_app = 0x7f0d005e;
    public static final int activity_video_list = 0x7f0d005f;
    public static final int activity_web_view = 0x7f0d0060;
    public static final int activity_wechat_bind_phone = 0x7f0d0061;
    /**
     * The activity_ entries end at 0x7f0d0061 on the line above. This first entry with another
     * prefix continues at 0x7f0d0062 with no gap, so the prefix change has no effect on the
     * numbering.
     */
    public static final int ad_slider_item = 0x7f0d0062;
    public static final int ar_cam = 0x7f0d0063;
    public static final int auto_loop_image_item = 0x7f0d0064;
    public static final int bubble_simple = 0x7f0d0065;
    public static final int bubble_tips = 0x7f0d0066;
    public static final int circle_house_type_list_item = 0x7f0d0067;
    public static final int circle_image_list_item = 0x7f0d0068;
    public static final int cluster_template_big = 0x7f0d0069;
    public static final int cluster_template_small = 0x7f0d006a;
    public static final int community_card = 0x7f0d006b;
    public static final int community_panel = 0x7f0d006c;
    public static final int consult_recommend_room_item = 0x7f0d006d;
    public static final int consult_recommend_room_item_v5 = 0x7f0d006e;
    public static final int consult_recommend_room_item_v6 = 0x7f0d006f;
    public static final int custom_action_bar = 0x7f0d0070;
    /**
     * A gap of one: custom_action_bar holds 0x7f0d0070 and this entry holds 0x7f0d0072, so
     * 0x7f0d0071 is held by no field in this class.
     */
    public static final int custom_info_contents = 0x7f0d0072;
    public static final int custom_marker_view = 0x7f0d0073;
    public static final int custom_my_barchart_marker_view = 0x7f0d0074;
    public static final int custom_spinner = 0x7f0d0075;
    public static final int custom_spinner_item = 0x7f0d0076;
    public static final int customtab = 0x7f0d0077;
    /**
     * A jump of sixteen: customtab holds 0x7f0d0077 and this entry holds 0x7f0d0087, which leaves
     * the 15 values 0x7f0d0078 through 0x7f0d0086 unnamed here.
     */
    public static final int dialog_photo_delete = 0x7f0d0087;
    public static final int dialog_photo_picker = 0x7f0d0088;
    /**
     * Five values, 0x7f0d0089 to 0x7f0d008d, lie between dialog_photo_picker (0x7f0d0088) and this
     * entry and are held by no field here.
     */
    public static final int estate_city_flow_item = 0x7f0d008e;
    /**
     * The estate_detail_ entries run one step per line, from 0x7f0d008f here to 0x7f0d0097 at
     * estate_detail_surround: nine names, nine values.
     */
    public static final int estate_detail_agent_info = 0x7f0d008f;
    public static final int estate_detail_base_info = 0x7f0d0090;
    public static final int estate_detail_booking_date = 0x7f0d0091;
    public static final int estate_detail_broker = 0x7f0d0092;
    public static final int estate_detail_facilities = 0x7f0d0093;
    public static final int estate_detail_intro = 0x7f0d0094;
    public static final int estate_detail_overview = 0x7f0d0095;
    public static final int estate_detail_similar_estate = 0x7f0d0096;
    public static final int estate_detail_surround = 0x7f0d0097;
    public static final int estate_list_image_slider_item = 0x7f0d0098;
    public static final int estate_type_flow_item = 0x7f0d0099;
    /**
     * Ten values are skipped before this one: estate_type_flow_item is 0x7f0d0099 and flow_item is
     * 0x7f0d00a4, which leaves 0x7f0d009a to 0x7f0d00a3 unnamed.
     */
    public static final int flow_item = 0x7f0d00a4;
    /**
     * The fragment_ entries run without a gap from 0x7f0d00a5 here to 0x7f0d00ca at
     * fragment_video_list: 38 values for 38 names.
     */
    public static final int fragment_advisory = 0x7f0d00a5;
    public static final int fragment_agent = 0x7f0d00a6;
    public static final int fragment_aptinfo = 0x7f0d00a7;
    public static final int fragment_base_container = 0x7f0d00a8;
    public static final int fragment_booking_list = 0x7f0d00a9;
    public static final int fragment_detail2 = 0x7f0d00aa;
    public static final int fragment_detail_info = 0x7f0d00ab;
    public static final int fragment_detail_map = 0x7f0d00ac;
    public static final int fragment_estate_list = 0x7f0d00ad;
    public static final int fragment_estate_list_v2 = 0x7f0d00ae;
    public static final int fragment_history = 0x7f0d00af;
    public static final int fragment_home_v2 = 0x7f0d00b0;
    public static final int fragment_info_news = 0x7f0d00b1;
    public static final int fragment_inverstment_analysis = 0x7f0d00b2;
    public static final int fragment_map = 0x7f0d00b3;
    public static final int fragment_mapdetail = 0x7f0d00b4;
    public static final int fragment_market_graph = 0x7f0d00b5;
    public static final int fragment_me_new = 0x7f0d00b6;
    public static final int fragment_me_new_v2 = 0x7f0d00b7;
    public static final int fragment_my_favorite = 0x7f0d00b8;
    public static final int fragment_new_house_list = 0x7f0d00b9;
    public static final int fragment_purchaseprocess = 0x7f0d00ba;
    public static final int fragment_recomment = 0x7f0d00bb;
    public static final int fragment_rent_agent = 0x7f0d00bc;
    public static final int fragment_rent_list = 0x7f0d00bd;
    public static final int fragment_rent_surround = 0x7f0d00be;
    public static final int fragment_rent_v2 = 0x7f0d00bf;
    public static final int fragment_reuse_list = 0x7f0d00c0;
    public static final int fragment_sale_list = 0x7f0d00c1;
    public static final int fragment_similar_house = 0x7f0d00c2;
    public static final int fragment_special_list = 0x7f0d00c3;
    public static final int fragment_summary = 0x7f0d00c4;
    public static final int fragment_surround_info = 0x7f0d00c5;
    public static final int fragment_surround_map_detail = 0x7f0d00c6;
    public static final int fragment_tab_history = 0x7f0d00c7;
    public static final int fragment_trade_record = 0x7f0d00c8;
    public static final int fragment_tutorial = 0x7f0d00c9;
    public static final int fragment_video_list = 0x7f0d00ca;
    public static final int history_record_item = 0x7f0d00cb;
    public static final int holder_title = 0x7f0d00cc;
    /**
     * The home_page_ entries take the eight values 0x7f0d00cd through 0x7f0d00d4, one per line, in
     * the order they are listed.
     */
    public static final int home_page_event_view = 0x7f0d00cd;
    public static final int home_page_feature_item = 0x7f0d00ce;
    public static final int home_page_feature_view = 0x7f0d00cf;
    public static final int home_page_hot_item = 0x7f0d00d0;
    public static final int home_page_hot_view = 0x7f0d00d1;
    public static final int home_page_news_image_item = 0x7f0d00d2;
    public static final int home_page_news_item = 0x7f0d00d3;
    public static final int home_page_vip_view = 0x7f0d00d4;
    public static final int home_special_item = 0x7f0d00d5;
    /**
     * Three values, 0x7f0d00d6 to 0x7f0d00d8, are skipped after home_special_item (0x7f0d00d5).
     * This plain name is a field separate from the many item_ names that follow, and its value,
     * 0x7f0d00d9, is not shared with any of them.
     */
    public static final int item = 0x7f0d00d9;
    /**
     * From here the item_ entries climb one step per line, from 0x7f0d00da to 0x7f0d011d at
     * item_year: 68 names with no gap.
     */
    public static final int item_area = 0x7f0d00da;
    public static final int item_booking = 0x7f0d00db;
    public static final int item_booking_cancel = 0x7f0d00dc;
    public static final int item_booking_day = 0x7f0d00dd;
    public static final int item_booking_days = 0x7f0d00de;
    public static final int item_booking_list = 0x7f0d00df;
    public static final int item_booking_times = 0x7f0d00e0;
    public static final int item_cancel_reason = 0x7f0d00e1;
    public static final int item_card_stack_estate = 0x7f0d00e2;
    public static final int item_cb = 0x7f0d00e3;
    public static final int item_choice = 0x7f0d00e4;
    public static final int item_city = 0x7f0d00e5;
    public static final int item_estate_city_one = 0x7f0d00e6;
    public static final int item_estate_city_two = 0x7f0d00e7;
    public static final int item_estate_city_two_group = 0x7f0d00e8;
    public static final int item_estate_detail_facility = 0x7f0d00e9;
    public static final int item_estate_detail_similar_house = 0x7f0d00ea;
    public static final int item_estate_list = 0x7f0d00eb;
    public static final int item_estate_more_filter = 0x7f0d00ec;
    public static final int item_estate_new = 0x7f0d00ed;
    public static final int item_estate_new2 = 0x7f0d00ee;
    public static final int item_facility = 0x7f0d00ef;
    public static final int item_flow = 0x7f0d00f0;
    public static final int item_gallery_header = 0x7f0d00f1;
    public static final int item_gallery_image_list = 0x7f0d00f2;
    public static final int item_header_pager = 0x7f0d00f3;
    public static final int item_history = 0x7f0d00f4;
    public static final int item_home_banner_pager = 0x7f0d00f5;
    public static final int item_home_bottom_service = 0x7f0d00f6;
    public static final int item_home_hot_city = 0x7f0d00f7;
    public static final int item_home_hot_city_v2 = 0x7f0d00f8;
    public static final int item_home_hot_house = 0x7f0d00f9;
    public static final int item_home_needs_house = 0x7f0d00fa;
    public static final int item_home_recommend = 0x7f0d00fb;
    public static final int item_home_sale_list = 0x7f0d00fc;
    public static final int item_home_save_search = 0x7f0d00fd;
    public static final int item_home_video_list = 0x7f0d00fe;
    public static final int item_home_zone = 0x7f0d00ff;
    public static final int item_home_zone_v2 = 0x7f0d0100;
    public static final int item_horizontal_slide = 0x7f0d0101;
    public static final int item_imageview = 0x7f0d0102;
    public static final int item_layout = 0x7f0d0103;
    public static final int item_mansion = 0x7f0d0104;
    public static final int item_me_function = 0x7f0d0105;
    public static final int item_me_function_header = 0x7f0d0106;
    public static final int item_metro_rent_house = 0x7f0d0107;
    public static final int item_metro_rent_house_facilities = 0x7f0d0108;
    public static final int item_metro_rent_house_recommend = 0x7f0d0109;
    public static final int item_myfunction = 0x7f0d010a;
    public static final int item_needs_flow = 0x7f0d010b;
    public static final int item_needs_list = 0x7f0d010c;
    public static final int item_news = 0x7f0d010d;
    public static final int item_news_article = 0x7f0d010e;
    public static final int item_news_article_normal = 0x7f0d010f;
    public static final int item_notify = 0x7f0d0110;
    public static final int item_one_line = 0x7f0d0111;
    public static final int item_pop_filter = 0x7f0d0112;
    public static final int item_radio = 0x7f0d0113;
    public static final int item_sale_header = 0x7f0d0114;
    public static final int item_sale_list = 0x7f0d0115;
    public static final int item_sp_album = 0x7f0d0116;
    public static final int item_sp_land = 0x7f0d0117;
    public static final int item_sp_land_v2 = 0x7f0d0118;
    public static final int item_station_block = 0x7f0d0119;
    public static final int item_text = 0x7f0d011a;
    public static final int item_video_horizontal_list = 0x7f0d011b;
    public static final int item_video_list = 0x7f0d011c;
    public static final int item_year = 0x7f0d011d;
    public static final int label_text = 0x7f0d011e;
    public static final int label_text_big_left = 0x7f0d011f;
    public static final int label_text_bold = 0x7f0d0120;
    public static final int label_text_normal = 0x7f0d0121;
    public static final int label_text_small = 0x7f0d0122;
    /**
     * The layout_ entries run one step per line, from 0x7f0d0123 here to 0x7f0d0139 at
     * layout_year_select_pop: 23 names in all.
     */
    public static final int layout_area_city_list_pop = 0x7f0d0123;
    public static final int layout_choice_select_pop = 0x7f0d0124;
    public static final int layout_consult_success = 0x7f0d0125;
    public static final int layout_consult_success_v5 = 0x7f0d0126;
    public static final int layout_consult_success_v6 = 0x7f0d0127;
    public static final int layout_deposit_area_select_pop = 0x7f0d0128;
    public static final int layout_estate_city_pop = 0x7f0d0129;
    public static final int layout_facility_public_private = 0x7f0d012a;
    public static final int layout_image_close = 0x7f0d012b;
    public static final int layout_line_station_list_pop = 0x7f0d012c;
    public static final int layout_map_info_window = 0x7f0d012d;
    public static final int layout_map_label_item = 0x7f0d012e;
    public static final int layout_map_middle_label = 0x7f0d012f;
    public static final int layout_more_filter_flow_pop = 0x7f0d0130;
    public static final int layout_more_filter_for_rent_pop = 0x7f0d0131;
    public static final int layout_one_line_pop = 0x7f0d0132;
    public static final int layout_one_two_select_pop = 0x7f0d0133;
    public static final int layout_policy = 0x7f0d0134;
    public static final int layout_popup_tip = 0x7f0d0135;
    public static final int layout_sale_house_area_select_pop = 0x7f0d0136;
    public static final int layout_tab_text = 0x7f0d0137;
    public static final int layout_toast = 0x7f0d0138;
    public static final int layout_year_select_pop = 0x7f0d0139;
    public static final int list_special_item = 0x7f0d013a;
    public static final int login_spinner_item = 0x7f0d013b;
    /**
     * Five values, 0x7f0d013c to 0x7f0d0140, are skipped after login_spinner_item (0x7f0d013b), so
     * this entry is 0x7f0d0141.
     */
    public static final int mapslider_item = 0x7f0d0141;
    /**
     * The widest break in this class: the 33 values 0x7f0d0142 through 0x7f0d0162 lie between
     * mapslider_item and this entry.
     */
    public static final int merge_filter_double_grid = 0x7f0d0163;
    /**
     * The metro_rent_house_ entries take six consecutive values, 0x7f0d0164 through 0x7f0d0169,
     * all held by fields that are separate from the activity_metro_rent_house_ ones higher up.
     */
    public static final int metro_rent_house_base_info = 0x7f0d0164;
    public static final int metro_rent_house_detail = 0x7f0d0165;
    public static final int metro_rent_house_fee_info = 0x7f0d0166;
    public static final int metro_rent_house_flow = 0x7f0d0167;
    public static final int metro_rent_house_recommend_info = 0x7f0d0168;
    public static final int metro_rent_house_surround_info = 0x7f0d0169;
    /**
     * The 32 values 0x7f0d016a through 0x7f0d0189 are skipped after metro_rent_house_surround_info
     * (0x7f0d0169). The new_house_ run then takes 11 steps, up to 0x7f0d0194.
     */
    public static final int new_house_base_info = 0x7f0d018a;
    public static final int new_house_feature_content_image_item = 0x7f0d018b;
    public static final int new_house_feature_info = 0x7f0d018c;
    public static final int new_house_feature_item = 0x7f0d018d;
    public static final int new_house_fee_info = 0x7f0d018e;
    public static final int new_house_list_item = 0x7f0d018f;
    public static final int new_house_recommend_info = 0x7f0d0190;
    public static final int new_house_recommend_item = 0x7f0d0191;
    public static final int new_house_surround_info = 0x7f0d0192;
    public static final int new_house_surround_item = 0x7f0d0193;
    public static final int new_house_top_header_item = 0x7f0d0194;
    public static final int news_horizontal_item = 0x7f0d0195;
    /**
     * The 15 values 0x7f0d0196 through 0x7f0d01a4 lie between news_horizontal_item (0x7f0d0195)
     * and this entry, 0x7f0d01a5.
     */
    public static final int other_items_list_item = 0x7f0d01a5;
    public static final int overlay = 0x7f0d01a6;
    /**
     * The part_ entries run without a break from 0x7f0d01a7 to 0x7f0d01b0 at part_room_info: ten
     * names.
     */
    public static final int part_address_info = 0x7f0d01a7;
    public static final int part_agent = 0x7f0d01a8;
    public static final int part_apartment_info = 0x7f0d01a9;
    public static final int part_building_info = 0x7f0d01aa;
    public static final int part_land_info = 0x7f0d01ab;
    public static final int part_large_price_info = 0x7f0d01ac;
    public static final int part_price_info = 0x7f0d01ad;
    public static final int part_rent_room_info = 0x7f0d01ae;
    public static final int part_rent_room_rent_log = 0x7f0d01af;
    public static final int part_room_info = 0x7f0d01b0;
    public static final int permission_request = 0x7f0d01b1;
    /**
     * The pop_ entries take twelve consecutive values, 0x7f0d01b2 through 0x7f0d01bd, ending at
     * pop_share.
     */
    public static final int pop_call = 0x7f0d01b2;
    public static final int pop_city_select = 0x7f0d01b3;
    public static final int pop_city_select1 = 0x7f0d01b4;
    public static final int pop_contactus = 0x7f0d01b5;
    public static final int pop_filter = 0x7f0d01b6;
    public static final int pop_morecondition = 0x7f0d01b7;
    public static final int pop_other_select = 0x7f0d01b8;
    public static final int pop_priceperarea = 0x7f0d01b9;
    public static final int pop_rent_city_select = 0x7f0d01ba;
    public static final int pop_rent_more_condition = 0x7f0d01bb;
    public static final int pop_rent_other_select = 0x7f0d01bc;
    public static final int pop_share = 0x7f0d01bd;
    public static final int popup_booking_more = 0x7f0d01be;
    public static final int rent_item_city = 0x7f0d01bf;
    public static final int rent_item_layout = 0x7f0d01c0;
    public static final int room_detail_image_slider_item = 0x7f0d01c1;
    /**
     * Three values, 0x7f0d01c2 to 0x7f0d01c4, are skipped after room_detail_image_slider_item
     * (0x7f0d01c1).
     */
    public static final int similar_title_item = 0x7f0d01c5;
    public static final int simple_spinner = 0x7f0d01c6;
    public static final int simple_spinner_item = 0x7f0d01c7;
    public static final int slider_item = 0x7f0d01c8;
    public static final int spinner_item_nation_code = 0x7f0d01c9;
    /**
     * A field apart from activity_splash: that one is 0x7f0d005b and this one is 0x7f0d01ca, so a
     * look-alike name never implies the same value.
     */
    public static final int splash = 0x7f0d01ca;
    public static final int subway_line_item = 0x7f0d01cb;
    public static final int subway_station_item = 0x7f0d01cc;
    /**
     * Only 0x7f0d01cd is skipped here, between subway_station_item (0x7f0d01cc) and this entry,
     * 0x7f0d01ce.
     */
    public static final int surround_info_map_header_item = 0x7f0d01ce;
    public static final int text_bubble = 0x7f0d01cf;
    public static final int top_short_entry_item = 0x7f0d01d0;
    public static final int tutorial = 0x7f0d01d1;
    public static final int tv_tag = 0x7f0d01d2;
    public static final int tv_tag_estate_list = 0x7f0d01d3;
    public static final int tv_tag_estate_list_v2 = 0x7f0d01d4;
    /**
     * Largest value in the class, 0x7f0d01da, reached after skipping 0x7f0d01d5 through
     * 0x7f0d01d9. The 447 values from 0x7f0d001c up to here cover 318 fields, so 129 numbers in
     * between belong to no name.
     */
    public static final int view_footer = 0x7f0d01da;

    /**
     * Empty and private. Nothing in the class calls it, so it serves only to stop instances from
     * being made.
     */
    private R$layout() {
    }
}
