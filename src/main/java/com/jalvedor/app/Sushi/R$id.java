/*
 * Binds 1,399 names to fixed int values as public static final fields of a final class whose only
 * constructor is private, so nothing instantiates it and callers read R$id.name directly. No
 * method runs and no state changes. Each field is a constant variable, which Java copies into
 * every class that reads it, so a value changed here reaches those readers only after they are
 * recompiled. Names are listed in character order and the values rise along the listing, from
 * action_bar_title at 2131361860 to zhHk_ischecked at 2131363864.
 */
package com.jalvedor.app.Sushi;

/**
 * The dollar sign is an ordinary identifier character in Java, so readers name this top-level
 * class as R$id in source. R$id.btnOk, for instance, evaluates to 2131361988 without any object
 * being created.
 */
public final class R$id {
  /**
   * Writing this constructor removes the implicit public no-argument one Java would otherwise add.
   * It is private and nothing in the class calls it, so no instance is made, and the final
   * modifier on the class already rules out subclasses.
   */
  private R$id() {}

  /**
   * Each field is static, final, of type int and set by a literal, which makes it a constant
   * expression usable as a switch case label. A switch that lists two of these names compiles only
   * because their values differ, as action_bar_title 2131361860 does from action_settings
   * 2131361870.
   */
  public static final int action_bar_title = 2131361860;

  /**
   * action_settings is 10 above action_bar_title (2131361870 − 2131361860), while the next two
   * fields sit 4 and then 1 higher. The step between neighbours varies, so one field's value
   * cannot be reached by adding a fixed offset to another's.
   */
  public static final int action_settings = 2131361870;

  public static final int activity_settings_list = 2131361874;

  /**
   * activity_web_view (2131361875) and webView (2131363846) are separate fields 1971 apart.
   * Reading one where the other is meant still compiles, since both are plain ints.
   */
  public static final int activity_web_view = 2131361875;

  public static final int add_ll = 2131361877;

  /**
   * address and address_info take consecutive values, 2131361878 and 2131361879. tv_address and
   * tv_address_info are also consecutive, at 2131363506 and 2131363507, but the two pairs are 1628
   * apart, so dropping or adding the prefix changes the result.
   */
  public static final int address = 2131361878;

  public static final int address_info = 2131361879;

  /**
   * agent (2131361882) shares its word with houseAgent 2131362374, info_agent 2131362409 and
   * tv_agent 2131363517. Each is a distinct int, so choosing the wrong one still compiles and
   * silently yields another value.
   */
  public static final int agent = 2131361882;

  public static final int all = 2131361885;

  /**
   * all_filter is the next name after all (2131361885) yet holds 2131361887, two higher, so
   * neighbouring names do not always differ by one.
   */
  public static final int all_filter = 2131361887;

  public static final int all_holding_stage = 2131361888;

  public static final int all_navigation = 2131361889;

  public static final int app_bar_layout = 2131361895;

  public static final int arSliderViewContainer = 2131361896;

  public static final int architectView = 2131361898;

  public static final int areaAvgView = 2131361899;

  public static final int areaAvgViewBg = 2131361900;

  public static final int areaRecyclerView = 2131361901;

  public static final int areaReturnRate = 2131361902;

  public static final int area_choose = 2131361903;

  /**
   * arl at 2131361904 and the 29 arl_ fields after it fill 2131361904 through 2131361933 with no
   * value skipped, 30 fields in all. This is one stretch where every neighbour differs by exactly
   * 1.
   */
  public static final int arl = 2131361904;

  public static final int arl_agent = 2131361905;

  public static final int arl_base_info = 2131361906;

  public static final int arl_email = 2131361907;

  public static final int arl_goodmansion_recommend = 2131361908;

  public static final int arl_history = 2131361909;

  public static final int arl_holding_stage = 2131361910;

  public static final int arl_home = 2131361911;

  public static final int arl_hotmansion = 2131361912;

  public static final int arl_income = 2131361913;

  public static final int arl_info_center = 2131361914;

  public static final int arl_inquire = 2131361915;

  public static final int arl_inquiry_records = 2131361916;

  public static final int arl_line = 2131361917;

  public static final int arl_list_area = 2131361918;

  public static final int arl_me = 2131361919;

  public static final int arl_myfav = 2131361920;

  public static final int arl_name_email = 2131361921;

  public static final int arl_name_input = 2131361922;

  public static final int arl_name_phone = 2131361923;

  public static final int arl_name_wechat = 2131361924;

  public static final int arl_new_mansion_notify = 2131361925;

  public static final int arl_phone_code = 2131361926;

  public static final int arl_record = 2131361927;

  public static final int arl_structure = 2131361928;

  public static final int arl_tip = 2131361929;

  public static final int arl_title = 2131361930;

  public static final int arl_trend = 2131361931;

  /**
   * arl_zh_cn 2131361932 and arl_zh_hk 2131361933 are consecutive, as are zhCn_ischecked
   * 2131363863 and zhHk_ischecked 2131363864 at the end of the class. The two pairs sit 1931 apart
   * and are not interchangeable.
   */
  public static final int arl_zh_cn = 2131361932;

  public static final int arl_zh_hk = 2131361933;

  public static final int assetOtherInfo = 2131361936;

  /**
   * assetPriceRMB follows assetPrice directly (2131361937, 2131361938) because a name that extends
   * another sorts right after it. The same rule gives dPrice 2131362145 and dPriceRMB 2131362146.
   */
  public static final int assetPrice = 2131361937;

  public static final int assetPriceRMB = 2131361938;

  public static final int assetTitle = 2131361939;

  public static final int assetTypeIndicator = 2131361940;

  public static final int badge = 2131361948;

  /**
   * bannerPager (2131361952) and pagerBanner (2131362889) reverse the same two words but are
   * unrelated values 937 apart. pager_banner (2131362892) is a third, separate field.
   */
  public static final int bannerContainer = 2131361949;

  public static final int bannerDotLayout = 2131361950;

  public static final int bannerIndicator = 2131361951;

  public static final int bannerPager = 2131361952;

  public static final int bg_me = 2131361959;

  public static final int booking_empty_ll = 2131361961;

  public static final int booking_form = 2131361962;

  /**
   * booking_layout (2131361963) and layBooking (2131362565) use the same two words in reverse
   * order yet are 602 apart, each placed by its own first letters.
   */
  public static final int booking_layout = 2131361963;

  /**
   * bottom is 2131361964, left 2131362674, right 2131363023 and top 2131363229, each placed by its
   * own spelling. bottom_overlay is two above bottom (2131361966), while right_overlay is three
   * above right (2131363026), so the overlay offset is not uniform.
   */
  public static final int bottom = 2131361964;

  public static final int bottom_like = 2131361965;

  public static final int bottom_overlay = 2131361966;

  public static final int bottom_share = 2131361967;

  /**
   * bt_confirm, btnConfirm and cb_confirm hold 2131361972, 2131361981 and 2131362072. Only the
   * prefix differs, so a prefix typo picks a different but valid value.
   */
  public static final int bt_confirm = 2131361972;

  /**
   * btn (2131361973) comes first, then the camel-case btnAdd through btnSubmit
   * (2131361974–2131361991), then btn_booking_more onward from 2131361992. Uppercase letters
   * (codes 65–90) order before the underscore (95), and the values rise in that same order.
   */
  public static final int btn = 2131361973;

  public static final int btnAdd = 2131361974;

  public static final int btnCalc = 2131361975;

  public static final int btnCancel = 2131361976;

  public static final int btnCheckRoomList = 2131361977;

  public static final int btnClose = 2131361978;

  public static final int btnCloseTutorial1 = 2131361979;

  public static final int btnCloseTutorialMap = 2131361980;

  public static final int btnConfirm = 2131361981;

  public static final int btnDelete = 2131361982;

  public static final int btnFav = 2131361983;

  public static final int btnFind = 2131361984;

  public static final int btnForgetPass = 2131361985;

  public static final int btnJump = 2131361986;

  public static final int btnMoreNews = 2131361987;

  /**
   * btnOk and btn_ok differ only in spelling style, yet they hold 2131361988 and 2131362007, 19
   * apart.
   */
  public static final int btnOk = 2131361988;

  public static final int btnRefuse = 2131361989;

  public static final int btnRegister = 2131361990;

  /**
   * btnSubmit 2131361991, btn_submit 2131362011 and vSubmit 2131363789 are three separate
   * constants; the first two differ by 20.
   */
  public static final int btnSubmit = 2131361991;

  public static final int btn_booking_more = 2131361992;

  public static final int btn_call = 2131361993;

  public static final int btn_check = 2131361994;

  public static final int btn_cl = 2131361995;

  public static final int btn_contact = 2131361996;

  public static final int btn_disagree = 2131361997;

  public static final int btn_exit = 2131361998;

  public static final int btn_finish = 2131361999;

  public static final int btn_fold = 2131362000;

  public static final int btn_iv = 2131362001;

  public static final int btn_like = 2131362002;

  public static final int btn_ll = 2131362003;

  public static final int btn_login = 2131362004;

  public static final int btn_more = 2131362005;

  public static final int btn_next = 2131362006;

  public static final int btn_ok = 2131362007;

  public static final int btn_prev = 2131362008;

  public static final int btn_re_check = 2131362009;

  public static final int btn_retry = 2131362010;

  public static final int btn_submit = 2131362011;

  public static final int btn_to_booking = 2131362012;

  /**
   * btn_tv is 2131362014, two above btn_to_booking at 2131362012, so 2131362013 belongs to no
   * field in this class even though the two names are listed side by side.
   */
  public static final int btn_tv = 2131362014;

  public static final int btn_unfold = 2131362015;

  public static final int btn_update = 2131362016;

  public static final int bubblelayout = 2131362017;

  public static final int building_info = 2131362018;

  public static final int builtYear = 2131362019;

  public static final int button = 2131362020;

  public static final int button3 = 2131362021;

  /**
   * call_service 2131362026, mail_service 2131362722 and service 2131363077 end alike but lie far
   * apart, because placement follows the leading characters of a name.
   */
  public static final int callPannel = 2131362025;

  public static final int call_service = 2131362026;

  public static final int canNotGetCode = 2131362027;

  /**
   * card, cardCover, cardStackView, cardView and card_ar run 2131362030–2131362034. card_ar comes
   * last because the underscore orders after the uppercase letters that follow card in the other
   * names.
   */
  public static final int card = 2131362030;

  public static final int cardCover = 2131362031;

  public static final int cardStackView = 2131362032;

  public static final int cardView = 2131362033;

  public static final int card_ar = 2131362034;

  /**
   * cb and the 44 fields after it that begin with cb occupy 2131362036 through 2131362080 without
   * a gap. That is cb itself, 34 camel-case names up to 2131362070, then 10 cb_ names.
   */
  public static final int cb = 2131362036;

  public static final int cbApartment = 2131362037;

  public static final int cbBinTao = 2131362038;

  public static final int cbDaiJiaDian = 2131362039;

  public static final int cbDev = 2131362040;

  public static final int cbDevelop = 2131362041;

  public static final int cbFeature = 2131362042;

  public static final int cbFemale = 2131362043;

  public static final int cbHas = 2131362044;

  public static final int cbJiaJuQi = 2131362045;

  public static final int cbJinZunXiu = 2131362046;

  /**
   * cbLayout1 to cbLayout4 are 2131362047 to 2131362050, one apart, so here cbLayout3 − cbLayout1
   * is 2. That match between digit and offset holds only for these values as listed.
   */
  public static final int cbLayout1 = 2131362047;

  public static final int cbLayout2 = 2131362048;

  public static final int cbLayout3 = 2131362049;

  public static final int cbLayout4 = 2131362050;

  /**
   * cbFemale 2131362043 and cbMale 2131362051 are eight apart, with cbFemale lower since F sorts
   * before M. rb_female 2131362936 and rb_male 2131362937 follow the same order.
   */
  public static final int cbMale = 2131362051;

  /**
   * cbNo 2131362052 and cbYes 2131362066 sit 14 apart. cbNoHad 2131362053 comes right after cbNo
   * because it extends that name.
   */
  public static final int cbNo = 2131362052;

  public static final int cbNoHad = 2131362053;

  public static final int cbOffice = 2131362054;

  public static final int cbOneBuild = 2131362055;

  public static final int cbOther = 2131362056;

  public static final int cbPet = 2131362057;

  /**
   * cbQualification1 to cbQualification3 fill 2131362058–2131362060 in suffix order, since single
   * digits sort as they count.
   */
  public static final int cbQualification1 = 2131362058;

  public static final int cbQualification2 = 2131362059;

  public static final int cbQualification3 = 2131362060;

  public static final int cbReikin = 2131362061;

  public static final int cbRelease = 2131362062;

  public static final int cbShikikin = 2131362063;

  public static final int cbTwoPerson = 2131362064;

  public static final int cbWood = 2131362065;

  public static final int cbYes = 2131362066;

  public static final int cbYouDianTi = 2131362067;

  public static final int cbYouMoTuoChe = 2131362068;

  public static final int cbYouTingChe = 2131362069;

  public static final int cbYouZiXinChe = 2131362070;

  public static final int cb_circle_table = 2131362071;

  public static final int cb_confirm = 2131362072;

  public static final int cb_history = 2131362073;

  public static final int cb_home = 2131362074;

  public static final int cb_hotmansion = 2131362075;

  public static final int cb_inquire = 2131362076;

  public static final int cb_me = 2131362077;

  public static final int cb_price = 2131362078;

  public static final int cb_price_table = 2131362079;

  public static final int cb_trading = 2131362080;

  public static final int check_all_room = 2131362089;

  public static final int circle_crop = 2131362094;

  public static final int circleareaView = 2131362095;

  /**
   * cl at 2131362097 and its 14 cl_ followers fill 2131362097–2131362111. closeInfo, next in the
   * listing, jumps to 2131362117, six higher.
   */
  public static final int cl = 2131362097;

  public static final int cl_booking_ok = 2131362098;

  public static final int cl_booking_view = 2131362099;

  public static final int cl_btn = 2131362100;

  public static final int cl_cl_link_info = 2131362101;

  public static final int cl_im = 2131362102;

  public static final int cl_line = 2131362103;

  public static final int cl_meeting_link = 2131362104;

  public static final int cl_meeting_time_info = 2131362105;

  public static final int cl_notify_view = 2131362106;

  public static final int cl_tip = 2131362107;

  public static final int cl_to_btn = 2131362108;

  public static final int cl_to_set = 2131362109;

  public static final int cl_tracker_info = 2131362110;

  public static final int cl_wechat = 2131362111;

  /**
   * closeInfo 2131362117, btnClose 2131361978, doClose 2131362182, ivClose 2131362448, iv_close
   * 2131362499 and tvClose 2131363333 all contain the same word. A search by that word alone finds
   * six distinct values.
   */
  public static final int closeInfo = 2131362117;

  public static final int cluster_area = 2131362119;

  public static final int cluster_room = 2131362120;

  /**
   * cny 2131362121, tvCny 2131363334 and tv_cny 2131363566 differ only in prefix and separator;
   * tvCny and tv_cny are 232 apart.
   */
  public static final int cny = 2131362121;

  public static final int collapsing_toolbar = 2131362123;

  public static final int contactus = 2131362127;

  /**
   * container 2131362128 and container_framelayout 2131362129 are consecutive. fl_container
   * 2131362325 and fragment_container 2131362333 sort under f and land about 200 higher.
   */
  public static final int container = 2131362128;

  public static final int container_framelayout = 2131362129;

  public static final int content_scroll = 2131362132;

  public static final int copyright = 2131362136;

  public static final int cv_info = 2131362144;

  /**
   * dPriceRMB (2131362146) precedes dPriceRange (2131362147) because, after the shared dPriceR,
   * uppercase M (77) orders before lowercase a (97). dPriceRangeRMB then follows at 2131362148.
   */
  public static final int dPrice = 2131362145;

  public static final int dPriceRMB = 2131362146;

  public static final int dPriceRange = 2131362147;

  public static final int dPriceRangeRMB = 2131362148;

  public static final int daimajia_slider_image = 2131362149;

  public static final int deal_history = 2131362153;

  /**
   * defaultSort 2131362157 and sortByDefault 2131363108 use the same words in reverse order and
   * are 951 apart.
   */
  public static final int defaultSort = 2131362157;

  public static final int desc_tv = 2131362161;

  public static final int description_layout = 2131362163;

  public static final int detailmapView = 2131362169;

  public static final int disclaim = 2131362180;

  public static final int doClose = 2131362182;

  public static final int doShare = 2131362183;

  public static final int dofilter = 2131362184;

  public static final int dosort = 2131362185;

  /**
   * edCode 2131362200 and ed_code 2131362220 are 20 apart. getCode 2131362342 and veriCode
   * 2131363794 are further fields built on the same word.
   */
  public static final int edCode = 2131362200;

  /**
   * Seven fields build on email: arl_email 2131361907, edEmail 2131362201, edEmailLabel
   * 2131362202, ed_email 2131362221, edit_email 2131362231, email 2131362235 and et_email
   * 2131362251. A one-character change in the prefix moves between them.
   */
  public static final int edEmail = 2131362201;

  public static final int edEmailLabel = 2131362202;

  public static final int edEstateBuyPrice = 2131362203;

  public static final int edEstateCompany = 2131362204;

  public static final int edEstateRentPrice = 2131362205;

  public static final int edEstateSalePrice = 2131362206;

  public static final int edEstateSize = 2131362207;

  public static final int edEstateYear = 2131362208;

  public static final int edLine = 2131362209;

  public static final int edLineLabel = 2131362210;

  public static final int edLoanPart = 2131362211;

  public static final int edLoanRatio = 2131362212;

  public static final int edLoanYear = 2131362213;

  /**
   * edName 2131362214, ed_name 2131362223, et_name 2131362254 and input_name 2131362415 are
   * separate fields; the first two are 9 apart.
   */
  public static final int edName = 2131362214;

  /**
   * edPhone 2131362215, et_phone 2131362255 and input_phone 2131362416 each sit exactly one above
   * the name field of the same prefix: edName, et_name and input_name.
   */
  public static final int edPhone = 2131362215;

  public static final int edUrl = 2131362216;

  /**
   * edWeChat 2131362217 and ed_weChat 2131362224 keep the capital C, while et_wechat 2131362256
   * and input_wechat 2131362417 do not. Java names are case-sensitive, so ed_wechat would not
   * compile against this class.
   */
  public static final int edWeChat = 2131362217;

  public static final int edWeChatLabel = 2131362218;

  public static final int edWhatsApp = 2131362219;

  public static final int ed_code = 2131362220;

  public static final int ed_email = 2131362221;

  public static final int ed_line = 2131362222;

  public static final int ed_name = 2131362223;

  public static final int ed_weChat = 2131362224;

  /**
   * editText is 2131362226 and editText2 to editText4 follow at 2131362227–2131362229, because the
   * bare name is a prefix of the others and sorts first. edit_cause then comes at 2131362230,
   * since T orders before the underscore.
   */
  public static final int editText = 2131362226;

  public static final int editText2 = 2131362227;

  public static final int editText3 = 2131362228;

  public static final int editText4 = 2131362229;

  public static final int edit_cause = 2131362230;

  public static final int edit_email = 2131362231;

  public static final int email = 2131362235;

  public static final int email_login_form = 2131362236;

  public static final int email_sign_in_button = 2131362237;

  /**
   * emptyview 2131362239, viewEmpty 2131363824 and view_empty 2131363829 reuse the same words.
   * Likewise ivEmptyImage 2131362452 and iv_empty_image 2131362503 are 51 apart.
   */
  public static final int emptyview = 2131362239;

  public static final int errMsg = 2131362246;

  public static final int estateCityCardView = 2131362248;

  public static final int estateTypeCardView = 2131362249;

  public static final int et_city = 2131362250;

  public static final int et_email = 2131362251;

  public static final int et_line = 2131362252;

  public static final int et_msg = 2131362253;

  public static final int et_name = 2131362254;

  public static final int et_phone = 2131362255;

  public static final int et_wechat = 2131362256;

  /**
   * fl_container at 2131362325 is 69 above et_wechat at 2131362256, the field listed just before
   * it.
   */
  public static final int fl_container = 2131362325;

  public static final int flow_text = 2131362328;

  /**
   * The fourthLine fields (2131362330–2131362332) and the thirdLine fields (2131363216,
   * 2131363217) are far apart, because the listing orders by spelling, not by the number word in
   * the name.
   */
  public static final int fourthLineContainer = 2131362330;

  public static final int fourthLineTitle = 2131362331;

  public static final int fourthLineValue = 2131362332;

  public static final int fragment_container = 2131362333;

  public static final int frame = 2131362335;

  public static final int fromStation = 2131362336;

  public static final int from_cl = 2131362337;

  /**
   * g_id 2131362340 and g_income 2131362341 are consecutive, as are tv_id 2131363608 and tv_income
   * 2131363609, and iv_remove_id 2131362530 and iv_remove_income 2131362531. In each pair, id
   * sorts just before income.
   */
  public static final int g_id = 2131362340;

  public static final int g_income = 2131362341;

  public static final int getCode = 2131362342;

  public static final int gotoList = 2131362347;

  public static final int handDraw = 2131362353;

  public static final int header = 2131362354;

  public static final int headerContainer = 2131362355;

  public static final int headerDateTime = 2131362356;

  public static final int header_address = 2131362357;

  public static final int header_distance = 2131362358;

  public static final int header_name = 2131362359;

  /**
   * heatbarfrom 2131362361 precedes heatbarto 2131362362 by alphabet. The same rule puts
   * tv_heatmap_max at 2131363598 before tv_heatmap_min at 2131363599.
   */
  public static final int heatbarfrom = 2131362361;

  public static final int heatbarto = 2131362362;

  public static final int heatinfobar = 2131362363;

  public static final int history_container = 2131362367;

  public static final int housReturnRate = 2131362373;

  public static final int houseAgent = 2131362374;

  public static final int houseArea = 2131362375;

  /**
   * houseImage 2131362376 and houseimage 2131362386 differ only in the case of one letter and are
   * 10 apart. Both compile, so a case slip reads the other value.
   */
  public static final int houseImage = 2131362376;

  public static final int houseIndex = 2131362377;

  public static final int houseInfo = 2131362378;

  public static final int housePrice = 2131362379;

  /**
   * housePrice 2131362379, housePriceJP 2131362380, housePriceRMB 2131362381 and
   * houseRentalPriceRMB 2131362382 are consecutive.
   */
  public static final int housePriceJP = 2131362380;

  public static final int housePriceRMB = 2131362381;

  public static final int houseRentalPriceRMB = 2131362382;

  public static final int houseTitle = 2131362383;

  public static final int houseYearRate = 2131362384;

  public static final int house_type = 2131362385;

  public static final int houseimage = 2131362386;

  public static final int housesSliderViewContainer = 2131362387;

  public static final int icon = 2131362388;

  public static final int iconSelected = 2131362389;

  /**
   * imageView 2131362399 and imageview 2131362400 are consecutive and differ only in the case of
   * V, which orders before v.
   */
  public static final int imageView = 2131362399;

  public static final int imageview = 2131362400;

  public static final int infoAllFloor = 2131362405;

  public static final int infoAllUser = 2131362406;

  public static final int infoDueTime = 2131362407;

  public static final int info_address = 2131362408;

  public static final int info_agent = 2131362409;

  public static final int info_apt = 2131362410;

  public static final int info_cl = 2131362411;

  public static final int info_price = 2131362412;

  public static final int info_room = 2131362413;

  public static final int inputPad = 2131362414;

  public static final int input_name = 2131362415;

  public static final int input_phone = 2131362416;

  public static final int input_wechat = 2131362417;

  public static final int itemView = 2131362422;

  public static final int item_city = 2131362423;

  public static final int item_county = 2131362424;

  public static final int item_inc_name = 2131362425;

  public static final int item_iv = 2131362426;

  public static final int item_iv_bg = 2131362427;

  public static final int item_ll = 2131362428;

  public static final int item_room_iv = 2131362429;

  public static final int item_root = 2131362430;

  public static final int item_tv = 2131362432;

  public static final int item_tv_content = 2131362433;

  public static final int item_user_name = 2131362434;

  /**
   * iv (2131362435) is followed by iv1 to iv4 at 2131362436–2131362439, while iv_1 sits at
   * 2131362483, 47 above iv1.
   */
  public static final int iv = 2131362435;

  public static final int iv1 = 2131362436;

  public static final int iv2 = 2131362437;

  public static final int iv3 = 2131362438;

  public static final int iv4 = 2131362439;

  public static final int ivActionNotice = 2131362440;

  public static final int ivAgent = 2131362441;

  public static final int ivAgentLevel = 2131362442;

  public static final int ivAgentLogo = 2131362443;

  /**
   * ivBack 2131362444 and iv_back 2131362492 are 48 apart, and ivClose/iv_close and
   * ivCover/iv_cover are each 51 apart. Camel-case and underscore spellings never resolve to the
   * same value here.
   */
  public static final int ivBack = 2131362444;

  public static final int ivBanner = 2131362445;

  public static final int ivBg = 2131362446;

  public static final int ivBg2 = 2131362447;

  public static final int ivClose = 2131362448;

  public static final int ivCloseUpdateUserProfile = 2131362449;

  public static final int ivCover = 2131362450;

  public static final int ivDelete = 2131362451;

  public static final int ivEmptyImage = 2131362452;

  public static final int ivFacility = 2131362453;

  public static final int ivFav = 2131362454;

  public static final int ivGo = 2131362455;

  public static final int ivGoSpeed = 2131362456;

  public static final int ivGoTop = 2131362457;

  public static final int ivH = 2131362458;

  public static final int ivHot = 2131362459;

  public static final int ivInfo = 2131362460;

  public static final int ivInfoNotice = 2131362461;

  public static final int ivLine1 = 2131362462;

  public static final int ivLocation = 2131362463;

  public static final int ivNeedsSearch = 2131362464;

  public static final int ivNewFunction = 2131362465;

  public static final int ivNext = 2131362466;

  public static final int ivNotice = 2131362467;

  public static final int ivOne = 2131362468;

  public static final int ivOneMinute = 2131362469;

  public static final int ivPlay = 2131362470;

  public static final int ivPrev = 2131362471;

  public static final int ivPrice = 2131362472;

  public static final int ivSetting = 2131362473;

  public static final int ivSnsCheck = 2131362474;

  public static final int ivStatus = 2131362475;

  public static final int ivSubWay = 2131362476;

  public static final int ivTag = 2131362477;

  public static final int ivTouZi = 2131362478;

  public static final int ivTwo = 2131362479;

  public static final int ivVideo = 2131362480;

  public static final int ivVideoFlag = 2131362481;

  public static final int ivZiZu = 2131362482;

  public static final int iv_1 = 2131362483;

  public static final int iv_agent = 2131362484;

  public static final int iv_agent_header = 2131362485;

  public static final int iv_agent_icon = 2131362486;

  public static final int iv_agent_level = 2131362487;

  public static final int iv_amount = 2131362488;

  public static final int iv_arrow = 2131362489;

  public static final int iv_auth_info = 2131362490;

  public static final int iv_avatar = 2131362491;

  public static final int iv_back = 2131362492;

  public static final int iv_banner = 2131362493;

  public static final int iv_booking_hide = 2131362494;

  public static final int iv_calendar = 2131362495;

  public static final int iv_cert = 2131362496;

  public static final int iv_check = 2131362497;

  public static final int iv_chevron_right = 2131362498;

  public static final int iv_close = 2131362499;

  public static final int iv_copy = 2131362500;

  public static final int iv_cover = 2131362501;

  public static final int iv_desc = 2131362502;

  public static final int iv_empty_image = 2131362503;

  public static final int iv_facility = 2131362504;

  public static final int iv_from = 2131362505;

  public static final int iv_goodroom = 2131362506;

  public static final int iv_ground = 2131362507;

  public static final int iv_header = 2131362508;

  /**
   * iv_hide_password 2131362509 and iv_show_password 2131362536 are two separate fields 27 apart,
   * sorted under h and s.
   */
  public static final int iv_hide_password = 2131362509;

  public static final int iv_horse_info = 2131362510;

  public static final int iv_hot_event = 2131362511;

  public static final int iv_icon = 2131362512;

  public static final int iv_icon1 = 2131362513;

  public static final int iv_icon2 = 2131362514;

  public static final int iv_image = 2131362515;

  public static final int iv_img = 2131362516;

  public static final int iv_income = 2131362517;

  public static final int iv_inquire = 2131362518;

  public static final int iv_level = 2131362519;

  public static final int iv_line = 2131362520;

  public static final int iv_location = 2131362521;

  public static final int iv_map = 2131362522;

  public static final int iv_meeting_icon = 2131362523;

  public static final int iv_my_info = 2131362524;

  public static final int iv_notify_hide = 2131362525;

  public static final int iv_notify_to_set = 2131362526;

  public static final int iv_pic = 2131362527;

  public static final int iv_real_name = 2131362528;

  public static final int iv_reddot = 2131362529;

  public static final int iv_remove_id = 2131362530;

  public static final int iv_remove_income = 2131362531;

  public static final int iv_right = 2131362532;

  public static final int iv_room_pic = 2131362533;

  public static final int iv_scale = 2131362534;

  public static final int iv_share = 2131362535;

  public static final int iv_show_password = 2131362536;

  public static final int iv_sold = 2131362537;

  public static final int iv_sold_cover = 2131362538;

  public static final int iv_tip = 2131362539;

  public static final int iv_to_view = 2131362540;

  public static final int iv_wechat = 2131362541;

  /**
   * jumpTutorial 2131362544 and jumpTutorial2 2131362545 are consecutive. btnCloseTutorial1
   * 2131361979 and tutorial1 2131363250 are unrelated values on the same word.
   */
  public static final int jumpTutorial = 2131362544;

  public static final int jumpTutorial2 = 2131362545;

  public static final int labelAddr = 2131362546;

  public static final int labelInfo = 2131362547;

  public static final int labelPrice = 2131362548;

  /**
   * landSpaceAscend 2131362550 and landSpaceDescend 2131362551 are a consecutive pair, as are
   * priceAscend/priceDescend at 2131362919/2131362920 and spaceAscend/spaceDescend at
   * 2131363125/2131363126. sortByLandSpaceAsc 2131363111 is a separate field.
   */
  public static final int landSpaceAscend = 2131362550;

  public static final int landSpaceDescend = 2131362551;

  public static final int land_info = 2131362552;

  public static final int large_price_info = 2131362553;

  /**
   * lay1 to lay4 fill 2131362554–2131362557, and layActionNotice follows at 2131362558 because
   * digits (48–57) order before uppercase letters.
   */
  public static final int lay1 = 2131362554;

  public static final int lay2 = 2131362555;

  public static final int lay3 = 2131362556;

  public static final int lay4 = 2131362557;

  public static final int layActionNotice = 2131362558;

  public static final int layAgent = 2131362559;

  public static final int layAgentAll = 2131362560;

  public static final int layAll = 2131362561;

  public static final int layAnalysis = 2131362562;

  public static final int layApartArea = 2131362563;

  public static final int layApartTradeInfo = 2131362564;

  public static final int layBooking = 2131362565;

  public static final int layBookingHistory = 2131362566;

  public static final int layBottom = 2131362567;

  public static final int layBottomConsult = 2131362568;

  public static final int layBranch = 2131362569;

  public static final int layCity = 2131362570;

  public static final int layCityNext = 2131362571;

  public static final int layCompleteProfile = 2131362572;

  public static final int layConsult = 2131362573;

  public static final int layCustomNotify = 2131362574;

  public static final int layDeposit = 2131362575;

  public static final int layEnd = 2131362576;

  public static final int layEstateCityHeader = 2131362577;

  public static final int layEstateName = 2131362578;

  public static final int layEstateTypeHeader = 2131362579;

  public static final int layFav = 2131362580;

  public static final int layFemale = 2131362581;

  public static final int layFontChange = 2131362582;

  public static final int layFreeDocument = 2131362583;

  public static final int layGoList = 2131362584;

  public static final int layGoodRoom = 2131362585;

  public static final int layHeader = 2131362586;

  public static final int layHistory = 2131362587;

  public static final int layInfoNotice = 2131362588;

  public static final int layInvestmentAnalysis = 2131362589;

  public static final int layLike = 2131362590;

  public static final int layLine = 2131362591;

  public static final int layLoanPart = 2131362592;

  public static final int layLoanRatio = 2131362593;

  public static final int layLoanYear = 2131362594;

  public static final int layMain = 2131362595;

  public static final int layMale = 2131362596;

  public static final int layMore = 2131362597;

  public static final int layMoreFilter = 2131362598;

  public static final int layMoreHeader = 2131362599;

  public static final int layMyProfile = 2131362600;

  public static final int layNeedsLog = 2131362601;

  public static final int layNotice = 2131362602;

  public static final int layNotify = 2131362603;

  public static final int layOtherEstateInfo = 2131362604;

  public static final int layOtherEstateLandInfo = 2131362605;

  public static final int layOtherEstateRepairFund = 2131362606;

  public static final int layOtherEstateUsableArea = 2131362607;

  public static final int layPhone = 2131362608;

  public static final int layPhoneCode = 2131362609;

  public static final int layPhotoGallery = 2131362610;

  public static final int layPreConsult = 2131362611;

  public static final int layReSee = 2131362612;

  public static final int layRecommend = 2131362613;

  public static final int layRent = 2131362614;

  public static final int layRentHint = 2131362615;

  public static final int laySaleHouse = 2131362616;

  public static final int laySave = 2131362617;

  public static final int layShare = 2131362618;

  public static final int laySnsInput = 2131362619;

  public static final int laySort = 2131362620;

  public static final int laySp = 2131362621;

  public static final int laySpeedConsult = 2131362622;

  public static final int laySpeedConsultUpdate = 2131362623;

  public static final int layStation = 2131362624;

  /**
   * layStep0 to layStep6 fill 2131362625–2131362631, and layTemp0 to layTemp6 fill
   * 2131362633–2131362639. layTag takes 2131362632 between them, so layTemp0 is layStep0 + 8, not
   * + 7.
   */
  public static final int layStep0 = 2131362625;

  public static final int layStep1 = 2131362626;

  public static final int layStep2 = 2131362627;

  public static final int layStep3 = 2131362628;

  public static final int layStep4 = 2131362629;

  public static final int layStep5 = 2131362630;

  public static final int layStep6 = 2131362631;

  public static final int layTag = 2131362632;

  public static final int layTemp0 = 2131362633;

  public static final int layTemp1 = 2131362634;

  public static final int layTemp2 = 2131362635;

  public static final int layTemp3 = 2131362636;

  public static final int layTemp4 = 2131362637;

  public static final int layTemp5 = 2131362638;

  public static final int layTemp6 = 2131362639;

  public static final int layTotalSalePrice = 2131362640;

  public static final int layTouZi = 2131362641;

  public static final int layZhaoFang = 2131362642;

  public static final int layZiZu = 2131362643;

  /**
   * lay_bottom 2131362644, layBottom 2131362567, layout_bottom 2131362647 and bottom 2131361964
   * are four distinct fields; lay_bottom and layBottom are 77 apart.
   */
  public static final int lay_bottom = 2131362644;

  /**
   * layout is 2131362646, two above lay_bottom (2131362644). The layout_ fields follow it from
   * 2131362647 because a name that extends another sorts after it.
   */
  public static final int layout = 2131362646;

  public static final int layout_bottom = 2131362647;

  public static final int layout_code_login = 2131362648;

  public static final int layout_detail_info = 2131362649;

  public static final int layout_disagree = 2131362650;

  public static final int layout_error = 2131362651;

  public static final int layout_facility = 2131362652;

  public static final int layout_finish = 2131362653;

  public static final int layout_header = 2131362654;

  public static final int layout_history_login = 2131362655;

  public static final int layout_hot = 2131362656;

  public static final int layout_image = 2131362657;

  public static final int layout_indicator = 2131362658;

  public static final int layout_loading = 2131362659;

  public static final int layout_loan_detail = 2131362660;

  public static final int layout_main = 2131362661;

  public static final int layout_main_pop = 2131362662;

  public static final int layout_map = 2131362663;

  public static final int layout_net_error = 2131362664;

  public static final int layout_password_login = 2131362665;

  public static final int layout_password_login_hint = 2131362666;

  public static final int layout_phone_login = 2131362667;

  public static final int layout_phone_login_hint = 2131362668;

  public static final int layout_private = 2131362669;

  public static final int layout_public = 2131362670;

  public static final int layout_r = 2131362671;

  public static final int layout_sort = 2131362672;

  public static final int layout_three_year = 2131362673;

  public static final int left = 2131362674;

  public static final int left_overlay = 2131362676;

  /**
   * line, line1 and line2 take 2131362679–2131362681, while lineChart1 is 2131362683, two above
   * line2.
   */
  public static final int line = 2131362679;

  public static final int line1 = 2131362680;

  public static final int line2 = 2131362681;

  public static final int lineChart1 = 2131362683;

  public static final int lineName = 2131362684;

  public static final int lineNodeIcon = 2131362685;

  public static final int line_bg = 2131362686;

  public static final int line_bg1 = 2131362687;

  public static final int list = 2131362691;

  /**
   * ll is 2131362694, then ll1 to ll4, then ll41 to ll43 at 2131362699–2131362701 before ll5 at
   * 2131362702. That makes ll5 four above ll4, not one; llBtn (2131362707) comes after ll9 since B
   * (66) orders above 9 (57).
   */
  public static final int ll = 2131362694;

  public static final int ll1 = 2131362695;

  public static final int ll2 = 2131362696;

  public static final int ll3 = 2131362697;

  public static final int ll4 = 2131362698;

  public static final int ll41 = 2131362699;

  public static final int ll42 = 2131362700;

  public static final int ll43 = 2131362701;

  public static final int ll5 = 2131362702;

  public static final int ll6 = 2131362703;

  public static final int ll7 = 2131362704;

  public static final int ll8 = 2131362705;

  public static final int ll9 = 2131362706;

  public static final int llBtn = 2131362707;

  public static final int ll_bot = 2131362708;

  public static final int ll_content = 2131362709;

  public static final int ll_like = 2131362710;

  public static final int ll_price = 2131362711;

  public static final int ll_sale = 2131362712;

  public static final int ll_share = 2131362713;

  public static final int ll_vip = 2131362714;

  public static final int ll_vip_tip = 2131362715;

  /**
   * loading 2131362716 and loading_bar 2131362717 are consecutive, while layout_loading 2131362659
   * sorts under lay and sits 57 lower.
   */
  public static final int loading = 2131362716;

  public static final int loading_bar = 2131362717;

  public static final int login_form = 2131362718;

  public static final int login_progress = 2131362719;

  public static final int mSpJumpBtn = 2131362721;

  public static final int mail_service = 2131362722;

  /**
   * main 2131362723, layMain 2131362595 and layout_main 2131362661 are three fields on the same
   * word; layout_main_pop follows layout_main at 2131362662.
   */
  public static final int main = 2131362723;

  public static final int mansionCount = 2131362724;

  public static final int map_area_avg = 2131362725;

  public static final int mapview = 2131362726;

  public static final int marketHotGraph = 2131362732;

  /**
   * The nine matrix fields with two-digit suffixes run from 2131362758 to 2131362766 in the order
   * 00, 01, 02, 10 and onward up to 22. matrixAll follows at 2131362767 because A orders above
   * every digit.
   */
  public static final int matrix00 = 2131362758;

  public static final int matrix01 = 2131362759;

  public static final int matrix02 = 2131362760;

  public static final int matrix10 = 2131362761;

  public static final int matrix11 = 2131362762;

  public static final int matrix12 = 2131362763;

  public static final int matrix20 = 2131362764;

  public static final int matrix21 = 2131362765;

  public static final int matrix22 = 2131362766;

  public static final int matrixAll = 2131362767;

  public static final int menu_btn_save = 2131362788;

  public static final int moreCardView = 2131362801;

  public static final int myLocation = 2131362827;

  public static final int nestedScrollView = 2131362835;

  public static final int newsDate = 2131362839;

  public static final int newsImage = 2131362840;

  public static final int newsTitle = 2131362841;

  public static final int other = 2131362878;

  /**
   * pager 2131362888 is followed by pagerBanner, pagerHeader and pagerIndicator, then pager_banner
   * 2131362892 and pager_header 2131362893, and finally pagertab 2131362894, as lowercase t orders
   * after the underscore.
   */
  public static final int pager = 2131362888;

  public static final int pagerBanner = 2131362889;

  public static final int pagerHeader = 2131362890;

  public static final int pagerIndicator = 2131362891;

  public static final int pager_banner = 2131362892;

  public static final int pager_header = 2131362893;

  public static final int pagertab = 2131362894;

  public static final int password = 2131362900;

  /**
   * periodSelect1, periodSelect3 and periodSelect6 are 2131362906, 2131362907 and 2131362908. The
   * suffix number is not an offset: periodSelect6 is only two above periodSelect1.
   */
  public static final int periodSelect1 = 2131362906;

  public static final int periodSelect3 = 2131362907;

  public static final int periodSelect6 = 2131362908;

  public static final int phonecall = 2131362909;

  public static final int playerView = 2131362911;

  public static final int popup_bubble = 2131362913;

  public static final int popup_container = 2131362914;

  public static final int price = 2131362918;

  public static final int priceAscend = 2131362919;

  public static final int priceDescend = 2131362920;

  public static final int priceGraph = 2131362921;

  public static final int pricePerSM = 2131362922;

  public static final int pricePerSMRMB = 2131362923;

  public static final int price_info = 2131362924;

  public static final int privacy = 2131362925;

  public static final int progress_bar = 2131362926;

  public static final int radio = 2131362930;

  /**
   * rb0 to rb2 fill 2131362932–2131362934, and the rb_ fields continue without a gap from
   * rb_code_login at 2131362935 to rb_password_login at 2131362938.
   */
  public static final int rb0 = 2131362932;

  public static final int rb1 = 2131362933;

  public static final int rb2 = 2131362934;

  public static final int rb_code_login = 2131362935;

  public static final int rb_female = 2131362936;

  public static final int rb_male = 2131362937;

  public static final int rb_password_login = 2131362938;

  public static final int recommendpagertab = 2131362939;

  public static final int recommendviewpager = 2131362940;

  public static final int recyclerBottomService = 2131362942;

  public static final int recyclerCarousel = 2131362943;

  public static final int recyclerChoice = 2131362944;

  public static final int recyclerCity = 2131362945;

  public static final int recyclerCityNext = 2131362946;

  public static final int recyclerEstateCity = 2131362947;

  public static final int recyclerEstateDetail = 2131362948;

  public static final int recyclerEstateList = 2131362949;

  public static final int recyclerEstateType = 2131362950;

  public static final int recyclerFacilities = 2131362951;

  public static final int recyclerGroup = 2131362952;

  public static final int recyclerHot = 2131362953;

  public static final int recyclerHotCity = 2131362954;

  public static final int recyclerHotHouseList = 2131362955;

  public static final int recyclerHotZoneList = 2131362956;

  public static final int recyclerHouseType = 2131362957;

  public static final int recyclerLine = 2131362958;

  public static final int recyclerMoreFilter = 2131362959;

  public static final int recyclerNeedsHouse = 2131362960;

  public static final int recyclerNeedsList = 2131362961;

  public static final int recyclerNews = 2131362962;

  public static final int recyclerOne = 2131362963;

  public static final int recyclerPhotoGallery = 2131362964;

  public static final int recyclerPhotoGalleryHeader = 2131362965;

  public static final int recyclerPrice = 2131362966;

  /**
   * recyclerPrivateFacility 2131362967 and recycler_private_facility 2131362997 are 30 apart, as
   * are recyclerPublicFacility 2131362968 and recycler_public_facility 2131362998.
   */
  public static final int recyclerPrivateFacility = 2131362967;

  public static final int recyclerPublicFacility = 2131362968;

  public static final int recyclerRecommend = 2131362969;

  public static final int recyclerRoomAge = 2131362970;

  public static final int recyclerRoomSize = 2131362971;

  public static final int recyclerRoomType = 2131362972;

  public static final int recyclerSale = 2131362973;

  public static final int recyclerSaveSearch = 2131362974;

  public static final int recyclerSimilarEstate = 2131362975;

  public static final int recyclerSpecial = 2131362976;

  public static final int recyclerSpecialFilterList = 2131362977;

  public static final int recyclerStation = 2131362978;

  public static final int recyclerStationDetail = 2131362979;

  public static final int recyclerStep0 = 2131362980;

  public static final int recyclerThree = 2131362981;

  public static final int recyclerTwo = 2131362982;

  public static final int recyclerVideo = 2131362983;

  public static final int recyclerVideoFilterList = 2131362984;

  public static final int recyclerVideoList = 2131362985;

  /**
   * recyclerView 2131362986 and recyclerWhy 2131362987 close the camel-case recycler names, and
   * recycler_choice opens the underscore ones at 2131362988. recyclerChoice, at 2131362944, is 44
   * below recycler_choice.
   */
  public static final int recyclerView = 2131362986;

  public static final int recyclerWhy = 2131362987;

  public static final int recycler_choice = 2131362988;

  public static final int recycler_favorite = 2131362989;

  public static final int recycler_feature = 2131362990;

  public static final int recycler_header = 2131362991;

  public static final int recycler_house_detail = 2131362992;

  public static final int recycler_house_list = 2131362993;

  public static final int recycler_image = 2131362994;

  public static final int recycler_map = 2131362995;

  public static final int recycler_middle = 2131362996;

  public static final int recycler_private_facility = 2131362997;

  public static final int recycler_public_facility = 2131362998;

  public static final int recycler_recommend = 2131362999;

  public static final int recycler_rent_list = 2131363000;

  public static final int recycler_surround = 2131363001;

  public static final int recycler_top = 2131363002;

  public static final int recycler_year = 2131363003;

  /**
   * recyclerview_facility (2131363004) comes after recycler_year (2131363003) because lowercase v
   * (118) orders after the underscore (95), unlike recyclerView's uppercase V.
   */
  public static final int recyclerview_facility = 2131363004;

  public static final int reddot = 2131363005;

  public static final int register = 2131363006;

  public static final int rentalPerSM = 2131363007;

  public static final int rentalPerSMRMB = 2131363008;

  public static final int rental_history = 2131363009;

  public static final int reset = 2131363012;

  public static final int resultMonthly = 2131363013;

  public static final int resultMonthlyCny = 2131363014;

  public static final int resultMonthlyUnit = 2131363015;

  public static final int resultTotal = 2131363016;

  public static final int resultTotalCny = 2131363017;

  public static final int resultTotalUnit = 2131363018;

  public static final int returnRateRange = 2131363019;

  public static final int rg_gender = 2131363021;

  public static final int rg_switch = 2131363022;

  public static final int right = 2131363023;

  public static final int right_overlay = 2131363026;

  public static final int rlAuthInfo = 2131363028;

  public static final int rlHorseInfo = 2131363029;

  public static final int rlImg = 2131363030;

  public static final int rlMyInfo = 2131363031;

  public static final int rlPrice = 2131363032;

  public static final int rlSaveSearch = 2131363033;

  public static final int rlZj = 2131363034;

  public static final int rl_nomsg = 2131363035;

  public static final int rl_total_num = 2131363036;

  /**
   * root 2131363037 and rootViewGroup 2131363038 are consecutive, while item_root 2131362430 sorts
   * under i and sits 607 lower.
   */
  public static final int root = 2131363037;

  public static final int rootViewGroup = 2131363038;

  /**
   * rv is 2131363041 and rv_cause, rv_date, rv_table and rv_time follow at 2131363042–2131363045
   * in alphabetical order.
   */
  public static final int rv = 2131363041;

  public static final int rv_cause = 2131363042;

  public static final int rv_date = 2131363043;

  public static final int rv_table = 2131363044;

  public static final int rv_time = 2131363045;

  public static final int scan_title = 2131363050;

  public static final int scrollEstateCityView = 2131363053;

  public static final int scrollEstateTypeView = 2131363054;

  public static final int scrollMoreView = 2131363057;

  public static final int seekBar = 2131363070;

  public static final int service = 2131363077;

  public static final int settings_Version = 2131363078;

  /**
   * settings_Version 2131363078 and settings_Version_num 2131363079 precede settings_logout
   * 2131363080, because uppercase V (86) orders before lowercase l (108).
   */
  public static final int settings_Version_num = 2131363079;

  public static final int settings_logout = 2131363080;

  public static final int share = 2131363081;

  public static final int similar_expandable = 2131363089;

  public static final int similar_title = 2131363090;

  public static final int sl = 2131363094;

  public static final int slider = 2131363096;

  public static final int slider_btn_like = 2131363097;

  public static final int soldMask = 2131363103;

  /**
   * sortByAgeAsc through sortBySpaceDesc fill 2131363104–2131363121, eighteen consecutive values.
   * Within each pair, Asc sits one below Desc because A orders before D.
   */
  public static final int sortByAgeAsc = 2131363104;

  public static final int sortByAgeDesc = 2131363105;

  public static final int sortByBuildSpaceAsc = 2131363106;

  public static final int sortByBuildSpaceDesc = 2131363107;

  public static final int sortByDefault = 2131363108;

  public static final int sortByHistoryAsc = 2131363109;

  public static final int sortByHistoryDesc = 2131363110;

  public static final int sortByLandSpaceAsc = 2131363111;

  public static final int sortByLandSpaceDesc = 2131363112;

  public static final int sortByListingTimeAsc = 2131363113;

  public static final int sortByListingTimeDesc = 2131363114;

  public static final int sortByPriceAsc = 2131363115;

  public static final int sortByPriceDesc = 2131363116;

  public static final int sortByRentPriceAsc = 2131363117;

  public static final int sortByRentPriceDesc = 2131363118;

  public static final int sortByReturnRateDesc = 2131363119;

  public static final int sortBySpaceAsc = 2131363120;

  public static final int sortBySpaceDesc = 2131363121;

  public static final int sort_status = 2131363122;

  public static final int sort_status_view = 2131363123;

  public static final int spaceAscend = 2131363125;

  public static final int spaceDescend = 2131363126;

  public static final int spaceRange = 2131363127;

  /**
   * spinner 2131363131 and the three spinner_ fields fill 2131363131–2131363134 with no gap.
   */
  public static final int spinner = 2131363131;

  public static final int spinner_partion = 2131363132;

  public static final int spinner_rate = 2131363133;

  public static final int spinner_time = 2131363134;

  public static final int stationName = 2131363151;

  public static final int swipeRefreshLayout = 2131363159;

  public static final int swipeView = 2131363160;

  public static final int swipe_deck = 2131363161;

  public static final int tab = 2131363162;

  public static final int tabHotList = 2131363163;

  public static final int tabLayout = 2131363164;

  public static final int tab_favorite = 2131363166;

  public static final int tagList = 2131363167;

  public static final int tagSpAlbumList = 2131363168;

  public static final int taglist = 2131363182;

  public static final int text = 2131363183;

  /**
   * textView to textView5 take 2131363194–2131363198. textView7 and textView9 follow at 2131363199
   * and 2131363200, so here the suffix digit does not equal the offset.
   */
  public static final int textView = 2131363194;

  public static final int textView2 = 2131363195;

  public static final int textView3 = 2131363196;

  public static final int textView4 = 2131363197;

  public static final int textView5 = 2131363198;

  public static final int textView7 = 2131363199;

  public static final int textView9 = 2131363200;

  /**
   * textview is 2131363211, 17 above textView at 2131363194. The two names differ only in the case
   * of one letter, and both compile.
   */
  public static final int textview = 2131363211;

  public static final int thecenter = 2131363212;

  public static final int thelabel = 2131363213;

  public static final int thetext = 2131363214;

  public static final int theunit = 2131363215;

  public static final int thirdLineTitle = 2131363216;

  public static final int thirdLineValue = 2131363217;

  public static final int thumbnail = 2131363218;

  public static final int time_tv = 2131363220;

  public static final int title = 2131363221;

  public static final int title_tv = 2131363224;

  public static final int titlebar = 2131363225;

  public static final int titled_list_container = 2131363226;

  public static final int toolbar = 2131363228;

  public static final int top = 2131363229;

  public static final int top_overlay = 2131363231;

  public static final int totalMansionCurrent = 2131363232;

  public static final int track_cl = 2131363234;

  public static final int track_ll = 2131363235;

  public static final int tradeQuantity = 2131363236;

  public static final int tradedHotgraph = 2131363237;

  public static final int tutorial0 = 2131363249;

  public static final int tutorial1 = 2131363250;

  /**
   * tutorialImage 2131363251, tutorial_content 2131363252 and tutorialmap 2131363253 follow the
   * order uppercase I (73), underscore (95), lowercase m (109).
   */
  public static final int tutorialImage = 2131363251;

  public static final int tutorial_content = 2131363252;

  public static final int tutorialmap = 2131363253;

  public static final int tutorialmapImageview = 2131363254;

  /**
   * tv1 is 2131363256 and tv2 is 2131363271, 15 higher. Names compare character by character, so
   * tv10 to tv19 and tv111 to tv114 all sort between tv1 and tv2.
   */
  public static final int tv = 2131363255;

  public static final int tv1 = 2131363256;

  public static final int tv10 = 2131363257;

  public static final int tv11 = 2131363258;

  public static final int tv111 = 2131363259;

  public static final int tv112 = 2131363260;

  public static final int tv113 = 2131363261;

  public static final int tv114 = 2131363262;

  public static final int tv12 = 2131363263;

  public static final int tv13 = 2131363264;

  public static final int tv14 = 2131363265;

  public static final int tv15 = 2131363266;

  public static final int tv16 = 2131363267;

  public static final int tv17 = 2131363268;

  public static final int tv18 = 2131363269;

  public static final int tv19 = 2131363270;

  public static final int tv2 = 2131363271;

  public static final int tv20 = 2131363272;

  /**
   * tv200 (2131363273) sits between tv20 (2131363272) and tv26 (2131363274). It extends tv20, and
   * its third character 0 orders before 6.
   */
  public static final int tv200 = 2131363273;

  public static final int tv26 = 2131363274;

  public static final int tv27 = 2131363275;

  public static final int tv3 = 2131363276;

  public static final int tv31 = 2131363277;

  public static final int tv32 = 2131363278;

  public static final int tv4 = 2131363279;

  public static final int tv41 = 2131363280;

  public static final int tv42 = 2131363281;

  public static final int tv5 = 2131363282;

  public static final int tv52 = 2131363283;

  public static final int tv6 = 2131363284;

  public static final int tv62 = 2131363285;

  public static final int tv63 = 2131363286;

  public static final int tv7 = 2131363287;

  public static final int tv8 = 2131363288;

  public static final int tv9 = 2131363289;

  public static final int tvActionContent = 2131363290;

  public static final int tvActionTime = 2131363291;

  public static final int tvAddress = 2131363292;

  public static final int tvAgentAddress = 2131363293;

  public static final int tvAgentFee = 2131363294;

  public static final int tvAgentIntro = 2131363295;

  public static final int tvAgentIntroCollapse = 2131363296;

  public static final int tvAgentIntroExpand = 2131363297;

  public static final int tvAgentLicense = 2131363298;

  public static final int tvAgentName = 2131363299;

  public static final int tvAgentPhone = 2131363300;

  public static final int tvAgentUrl = 2131363301;

  public static final int tvAll = 2131363302;

  public static final int tvAmount = 2131363303;

  public static final int tvAnnuaIncomeRange = 2131363304;

  public static final int tvAuthInfo = 2131363305;

  public static final int tvAvailableFrom = 2131363306;

  public static final int tvBalcony = 2131363307;

  public static final int tvBalconyArea = 2131363308;

  public static final int tvBirthYear = 2131363309;

  public static final int tvBirthday = 2131363310;

  public static final int tvBudget = 2131363311;

  public static final int tvBuildAge = 2131363312;

  public static final int tvBuildAt = 2131363313;

  public static final int tvBuildName = 2131363314;

  public static final int tvBuildYear = 2131363315;

  public static final int tvBuildingCover = 2131363316;

  public static final int tvBuildingLicense = 2131363317;

  public static final int tvBuildingName = 2131363318;

  public static final int tvBuildingVolume = 2131363319;

  public static final int tvBusinessArea = 2131363320;

  public static final int tvCall = 2131363321;

  /**
   * tvCancel 2131363322 and tv_cancel 2131363553 are 231 apart, and btnCancel 2131361976 is a
   * third field on the same word.
   */
  public static final int tvCancel = 2131363322;

  public static final int tvCategory = 2131363323;

  public static final int tvCheckInTime = 2131363324;

  public static final int tvChoice = 2131363325;

  public static final int tvChooseFromAlbum = 2131363326;

  public static final int tvCities = 2131363327;

  public static final int tvCity = 2131363328;

  public static final int tvCityCount = 2131363329;

  public static final int tvCityName = 2131363330;

  public static final int tvCityOne = 2131363331;

  public static final int tvCityTwo = 2131363332;

  public static final int tvClose = 2131363333;

  public static final int tvCny = 2131363334;

  public static final int tvComplete = 2131363335;

  public static final int tvConsult = 2131363336;

  public static final int tvContent = 2131363337;

  public static final int tvContent2 = 2131363338;

  public static final int tvContract = 2131363339;

  public static final int tvCreateAtTime = 2131363340;

  public static final int tvCurrentStatus = 2131363341;

  public static final int tvCustomNotifyLabel = 2131363342;

  public static final int tvCustomNotifyStatus = 2131363343;

  public static final int tvDate = 2131363344;

  public static final int tvDesc = 2131363345;

  public static final int tvDescription = 2131363346;

  public static final int tvDetail = 2131363347;

  public static final int tvDetailSp1 = 2131363348;

  public static final int tvDetailSp2 = 2131363349;

  public static final int tvDevice = 2131363350;

  public static final int tvDirection = 2131363351;

  public static final int tvEnTitle = 2131363352;

  public static final int tvEnd = 2131363353;

  public static final int tvEra = 2131363354;

  public static final int tvEstateCity = 2131363355;

  public static final int tvEstateCityLabel = 2131363356;

  public static final int tvEstateName = 2131363357;

  public static final int tvEstateType = 2131363358;

  public static final int tvEstateTypeLabel = 2131363359;

  public static final int tvExpense = 2131363360;

  public static final int tvFacility = 2131363361;

  public static final int tvFilter = 2131363362;

  public static final int tvFloor = 2131363363;

  public static final int tvFloorAt = 2131363364;

  public static final int tvFloorLabel = 2131363365;

  public static final int tvGoNeedsList = 2131363366;

  public static final int tvHallNum = 2131363367;

  public static final int tvHint = 2131363368;

  public static final int tvHorseInfo = 2131363369;

  public static final int tvHouseAge = 2131363370;

  public static final int tvHouseAnnuaIncomeRange = 2131363371;

  public static final int tvHuaweiNeed = 2131363372;

  public static final int tvIndicator = 2131363373;

  public static final int tvInfo = 2131363374;

  public static final int tvInfoContent = 2131363375;

  public static final int tvInfoSource = 2131363376;

  public static final int tvInfoTime = 2131363377;

  public static final int tvInvisibleAssetsRange = 2131363378;

  public static final int tvJPY = 2131363379;

  public static final int tvJob = 2131363380;

  public static final int tvJp = 2131363381;

  public static final int tvJpy = 2131363382;

  public static final int tvKanrihi = 2131363383;

  public static final int tvKeyWord = 2131363384;

  public static final int tvLabel = 2131363385;

  public static final int tvLandArea = 2131363386;

  public static final int tvLandRight = 2131363387;

  public static final int tvLayout = 2131363388;

  public static final int tvLicense = 2131363389;

  public static final int tvLine = 2131363390;

  public static final int tvLoanLabel1 = 2131363391;

  public static final int tvLoanLabel2 = 2131363392;

  public static final int tvLoanLabel3 = 2131363393;

  public static final int tvLoanPartUnit = 2131363394;

  public static final int tvLoanRatioLabel = 2131363395;

  public static final int tvLoanYearLabel = 2131363396;

  public static final int tvManage = 2131363397;

  public static final int tvManageFee = 2131363398;

  public static final int tvManagementType = 2131363399;

  public static final int tvManagerType = 2131363400;

  public static final int tvMap = 2131363401;

  public static final int tvMessage = 2131363402;

  public static final int tvMore = 2131363403;

  public static final int tvMoreEstate = 2131363404;

  public static final int tvMoreFilter = 2131363405;

  public static final int tvMoreFilterNum = 2131363406;

  public static final int tvMoreHotCity = 2131363407;

  public static final int tvMoreHotHouse = 2131363408;

  public static final int tvMoreNews = 2131363409;

  public static final int tvMoreReset = 2131363410;

  public static final int tvMoreSaleTeam = 2131363411;

  public static final int tvMoreSaveSearch = 2131363412;

  public static final int tvMoreSelectLabel = 2131363413;

  public static final int tvMoreSpecial = 2131363414;

  public static final int tvMoreVideo = 2131363415;

  public static final int tvMultiSpan = 2131363416;

  public static final int tvMyInfo = 2131363417;

  public static final int tvName = 2131363418;

  public static final int tvNationCode = 2131363419;

  public static final int tvNeedsGoLabel = 2131363420;

  public static final int tvNeedsInfo = 2131363421;

  public static final int tvNeedsNum = 2131363422;

  public static final int tvNeedsOk = 2131363423;

  public static final int tvNeedsStart = 2131363424;

  public static final int tvNetErrorHint = 2131363425;

  public static final int tvNew = 2131363426;

  public static final int tvNewWeekAmount = 2131363427;

  public static final int tvNext = 2131363428;

  public static final int tvNextUpdate = 2131363429;

  public static final int tvNotifyLabel = 2131363430;

  public static final int tvNotifyStatus = 2131363431;

  public static final int tvNumber = 2131363432;

  /**
   * tvOk 2131363433, tvNeedsOk 2131363423, btnOk 2131361988 and btn_ok 2131362007 are four
   * distinct values that all end in the same word.
   */
  public static final int tvOk = 2131363433;

  public static final int tvOpeningHours = 2131363434;

  public static final int tvOptimalUse = 2131363435;

  public static final int tvOtherEstateRepairFund = 2131363436;

  public static final int tvOtherEstateUsableArea = 2131363437;

  public static final int tvOtherEstateUsableAreaLabel = 2131363438;

  public static final int tvOtherExpenses = 2131363439;

  public static final int tvParentName = 2131363440;

  public static final int tvParking = 2131363441;

  public static final int tvParkingFee = 2131363442;

  public static final int tvParkingLot = 2131363443;

  public static final int tvPersonalProfile = 2131363444;

  public static final int tvPhone = 2131363445;

  public static final int tvPhoneStatusFailed = 2131363446;

  public static final int tvPolicy = 2131363447;

  public static final int tvPolicy2 = 2131363448;

  public static final int tvPopName = 2131363449;

  public static final int tvPref = 2131363450;

  public static final int tvPrice = 2131363451;

  public static final int tvPriceCny = 2131363452;

  public static final int tvPriceJpy = 2131363453;

  public static final int tvProvinceName = 2131363454;

  public static final int tvR = 2131363455;

  public static final int tvReason = 2131363456;

  public static final int tvReikin = 2131363457;

  public static final int tvReleaseTime = 2131363458;

  public static final int tvRemoveAccount = 2131363459;

  public static final int tvRentPrice = 2131363460;

  public static final int tvRentPriceCny = 2131363461;

  public static final int tvRentPriceJpy = 2131363462;

  public static final int tvRepairFund = 2131363463;

  public static final int tvRepairLabel = 2131363464;

  public static final int tvRepairs = 2131363465;

  public static final int tvReset = 2131363466;

  public static final int tvRest = 2131363467;

  public static final int tvRoadsArea = 2131363468;

  public static final int tvRoomCount = 2131363469;

  public static final int tvRoomNum = 2131363470;

  public static final int tvS = 2131363471;

  public static final int tvSa = 2131363472;

  public static final int tvScene = 2131363473;

  public static final int tvShikikin = 2131363474;

  public static final int tvShockResistance = 2131363475;

  public static final int tvSize = 2131363476;

  public static final int tvSort = 2131363477;

  public static final int tvSp = 2131363478;

  public static final int tvSpeedConsultStatus = 2131363479;

  public static final int tvSpeedConsultStatusHint = 2131363480;

  public static final int tvSquare = 2131363481;

  public static final int tvStation = 2131363482;

  public static final int tvStationName = 2131363483;

  public static final int tvStep1 = 2131363484;

  public static final int tvStructure = 2131363485;

  public static final int tvSubTitle = 2131363486;

  public static final int tvTag = 2131363487;

  public static final int tvTakePhoto = 2131363488;

  public static final int tvTerrain = 2131363489;

  public static final int tvTh = 2131363490;

  public static final int tvTitle = 2131363491;

  public static final int tvToast = 2131363492;

  public static final int tvTouZi = 2131363493;

  public static final int tvTp = 2131363494;

  public static final int tvTraffic = 2131363495;

  public static final int tvTransactionForm = 2131363496;

  public static final int tvType = 2131363497;

  public static final int tvUnitPrice = 2131363498;

  public static final int tvUrbanPlanning = 2131363499;

  public static final int tvUsableArea = 2131363500;

  public static final int tvY = 2131363501;

  public static final int tvZiZu = 2131363502;

  public static final int tvZoneName = 2131363503;

  public static final int tvZoning = 2131363504;

  /**
   * The camel-case tv names end with tvZoning at 2131363504, and the underscore ones begin here at
   * 2131363505, as the underscore orders after every uppercase letter.
   */
  public static final int tv_add_time = 2131363505;

  public static final int tv_address = 2131363506;

  public static final int tv_address_info = 2131363507;

  public static final int tv_address_mansion = 2131363508;

  /**
   * tv_age0 to tv_age7 fill 2131363509–2131363516, eight consecutive values in suffix order.
   */
  public static final int tv_age0 = 2131363509;

  public static final int tv_age1 = 2131363510;

  public static final int tv_age2 = 2131363511;

  public static final int tv_age3 = 2131363512;

  public static final int tv_age4 = 2131363513;

  public static final int tv_age5 = 2131363514;

  public static final int tv_age6 = 2131363515;

  public static final int tv_age7 = 2131363516;

  public static final int tv_agent = 2131363517;

  public static final int tv_agent_l = 2131363518;

  public static final int tv_agent_licnese = 2131363519;

  public static final int tv_agent_name = 2131363520;

  public static final int tv_agent_t = 2131363521;

  public static final int tv_agent_time = 2131363522;

  public static final int tv_amount = 2131363523;

  public static final int tv_apt_antiearthquake = 2131363524;

  public static final int tv_apt_construction = 2131363525;

  public static final int tv_apt_finish_time = 2131363526;

  public static final int tv_apt_total_num = 2131363527;

  public static final int tv_area = 2131363528;

  /**
   * tv_area 2131363528 is followed by tv_area0 to tv_area4 (2131363529–2131363533), then
   * tv_area_land and tv_area_range. tv_areaname comes after them at 2131363536, since n orders
   * after the underscore.
   */
  public static final int tv_area0 = 2131363529;

  public static final int tv_area1 = 2131363530;

  public static final int tv_area2 = 2131363531;

  public static final int tv_area3 = 2131363532;

  public static final int tv_area4 = 2131363533;

  public static final int tv_area_land = 2131363534;

  public static final int tv_area_range = 2131363535;

  public static final int tv_areaname = 2131363536;

  public static final int tv_available_from = 2131363537;

  public static final int tv_balcony_area = 2131363538;

  public static final int tv_base_info = 2131363539;

  public static final int tv_booking = 2131363540;

  public static final int tv_booking_all = 2131363541;

  public static final int tv_booking_label = 2131363542;

  public static final int tv_booking_num = 2131363543;

  public static final int tv_build_name = 2131363544;

  public static final int tv_build_ym = 2131363545;

  public static final int tv_building_coverage = 2131363546;

  public static final int tv_building_info = 2131363547;

  public static final int tv_building_name = 2131363548;

  public static final int tv_building_rate = 2131363549;

  public static final int tv_business = 2131363550;

  public static final int tv_business_around = 2131363551;

  public static final int tv_call_title = 2131363552;

  public static final int tv_cancel = 2131363553;

  public static final int tv_cancel_booking = 2131363554;

  public static final int tv_cert = 2131363555;

  public static final int tv_cert_auth_info = 2131363556;

  public static final int tv_cert_hint = 2131363557;

  public static final int tv_cert_horse_info = 2131363558;

  public static final int tv_cert_my_info = 2131363559;

  /**
   * tv_city is 2131363562, two above tv_choice at 2131363560, so the value between them belongs to
   * no field here.
   */
  public static final int tv_choice = 2131363560;

  public static final int tv_city = 2131363562;

  public static final int tv_city_planning = 2131363563;

  public static final int tv_clear = 2131363564;

  public static final int tv_cn_month_money = 2131363565;

  public static final int tv_cny = 2131363566;

  public static final int tv_content = 2131363567;

  public static final int tv_count_source = 2131363568;

  public static final int tv_count_source_set = 2131363569;

  public static final int tv_current_status = 2131363570;

  public static final int tv_date = 2131363571;

  public static final int tv_day = 2131363572;

  public static final int tv_delivery_at = 2131363573;

  public static final int tv_deposit_money = 2131363574;

  public static final int tv_deposit_money_detail = 2131363575;

  public static final int tv_desc = 2131363576;

  public static final int tv_direction = 2131363577;

  public static final int tv_dot = 2131363578;

  public static final int tv_edit_time = 2131363579;

  public static final int tv_ensure = 2131363580;

  public static final int tv_error_hint = 2131363581;

  public static final int tv_event_date = 2131363582;

  public static final int tv_event_name = 2131363583;

  public static final int tv_event_person = 2131363584;

  public static final int tv_expenditure = 2131363585;

  public static final int tv_facility = 2131363586;

  public static final int tv_facility_info = 2131363587;

  public static final int tv_facility_info1 = 2131363588;

  public static final int tv_family = 2131363589;

  public static final int tv_fixed_asset_tax = 2131363590;

  public static final int tv_floor = 2131363591;

  public static final int tv_for_type = 2131363592;

  public static final int tv_from = 2131363593;

  public static final int tv_gain = 2131363594;

  public static final int tv_goodroom = 2131363596;

  public static final int tv_guarantor_fee_detail = 2131363597;

  public static final int tv_heatmap_max = 2131363598;

  public static final int tv_heatmap_min = 2131363599;

  public static final int tv_hint = 2131363600;

  public static final int tv_history = 2131363601;

  public static final int tv_holding_stage = 2131363602;

  public static final int tv_home = 2131363603;

  public static final int tv_hot_all = 2131363604;

  public static final int tv_hotelName = 2131363605;

  public static final int tv_hotmansion = 2131363606;

  public static final int tv_houses = 2131363607;

  public static final int tv_id = 2131363608;

  public static final int tv_income = 2131363609;

  public static final int tv_index = 2131363610;

  public static final int tv_indicator = 2131363611;

  public static final int tv_info = 2131363612;

  public static final int tv_inquire = 2131363613;

  public static final int tv_insurance = 2131363614;

  public static final int tv_intro = 2131363615;

  public static final int tv_invest = 2131363616;

  public static final int tv_investment = 2131363617;

  public static final int tv_jpn = 2131363618;

  public static final int tv_jpy = 2131363619;

  public static final int tv_key_money = 2131363620;

  public static final int tv_key_money_detail = 2131363621;

  public static final int tv_label = 2131363622;

  public static final int tv_label_yyxz = 2131363623;

  public static final int tv_land_info = 2131363624;

  public static final int tv_land_power = 2131363625;

  public static final int tv_layout = 2131363626;

  public static final int tv_layout_count = 2131363627;

  public static final int tv_layouts = 2131363628;

  public static final int tv_lease_term = 2131363629;

  public static final int tv_license = 2131363630;

  public static final int tv_license1 = 2131363631;

  public static final int tv_line = 2131363632;

  public static final int tv_living = 2131363633;

  public static final int tv_location = 2131363634;

  public static final int tv_man = 2131363635;

  public static final int tv_mansion_age = 2131363636;

  public static final int tv_mansion_type = 2131363637;

  public static final int tv_me = 2131363638;

  public static final int tv_meeting_link = 2131363639;

  public static final int tv_meeting_time = 2131363640;

  public static final int tv_meeting_time_label = 2131363641;

  public static final int tv_meeting_title = 2131363642;

  public static final int tv_month_money = 2131363643;

  public static final int tv_more = 2131363644;

  public static final int tv_name = 2131363645;

  public static final int tv_net_error_hint = 2131363646;

  public static final int tv_news_title = 2131363647;

  public static final int tv_nickname = 2131363648;

  public static final int tv_notify = 2131363649;

  public static final int tv_notify_to_join = 2131363650;

  public static final int tv_notify_to_set = 2131363651;

  public static final int tv_num = 2131363652;

  public static final int tv_other_expenses = 2131363653;

  public static final int tv_password_login_mode = 2131363654;

  public static final int tv_personal = 2131363655;

  public static final int tv_phone_login_mode = 2131363656;

  public static final int tv_place = 2131363657;

  public static final int tv_policy = 2131363658;

  public static final int tv_prcie_manager = 2131363659;

  public static final int tv_prcie_per = 2131363660;

  public static final int tv_prcie_repair = 2131363661;

  /**
   * tv_price 2131363662 is followed by tv_price1 to tv_price6 at 2131363663–2131363668, then
   * tv_price_info at 2131363669 because digits order before the underscore.
   */
  public static final int tv_price = 2131363662;

  public static final int tv_price1 = 2131363663;

  public static final int tv_price2 = 2131363664;

  public static final int tv_price3 = 2131363665;

  public static final int tv_price4 = 2131363666;

  public static final int tv_price5 = 2131363667;

  public static final int tv_price6 = 2131363668;

  public static final int tv_price_info = 2131363669;

  public static final int tv_price_jp = 2131363670;

  public static final int tv_price_rental = 2131363671;

  public static final int tv_price_rmb = 2131363672;

  public static final int tv_price_total = 2131363673;

  public static final int tv_price_unit = 2131363674;

  public static final int tv_property = 2131363675;

  public static final int tv_rate = 2131363676;

  public static final int tv_real_income = 2131363677;

  public static final int tv_real_yearrate = 2131363678;

  public static final int tv_reason = 2131363679;

  public static final int tv_recommend = 2131363680;

  public static final int tv_recommend_title = 2131363681;

  public static final int tv_recommend_use = 2131363682;

  /**
   * tv_red, tv_red0 and tv_red2 are 2131363683, 2131363684 and 2131363685. The suffix skips 1
   * while the values stay consecutive.
   */
  public static final int tv_red = 2131363683;

  public static final int tv_red0 = 2131363684;

  public static final int tv_red2 = 2131363685;

  public static final int tv_regional_use = 2131363686;

  public static final int tv_reload = 2131363687;

  public static final int tv_renewal_fee = 2131363688;

  public static final int tv_rent_price_jp = 2131363689;

  public static final int tv_rent_price_rmb = 2131363690;

  public static final int tv_rental_price = 2131363691;

  public static final int tv_rentprice_per_area_jp = 2131363692;

  public static final int tv_rentprice_per_area_rmb = 2131363693;

  public static final int tv_returnrate_per_area_rmb = 2131363694;

  public static final int tv_rise_and_fall = 2131363695;

  public static final int tv_rmb = 2131363696;

  public static final int tv_room_info = 2131363697;

  public static final int tv_room_type = 2131363698;

  public static final int tv_sale_value = 2131363699;

  public static final int tv_salesprice_per_area_jp = 2131363700;

  public static final int tv_salesprice_per_area_rmb = 2131363701;

  public static final int tv_see_gain = 2131363702;

  public static final int tv_see_num = 2131363703;

  public static final int tv_seemore = 2131363704;

  public static final int tv_shock_resistance = 2131363705;

  public static final int tv_size = 2131363706;

  public static final int tv_skip = 2131363707;

  public static final int tv_status = 2131363708;

  public static final int tv_structure = 2131363709;

  public static final int tv_subtitle = 2131363710;

  public static final int tv_tag = 2131363711;

  public static final int tv_tenant_condition = 2131363712;

  public static final int tv_terms = 2131363713;

  public static final int tv_text = 2131363714;

  public static final int tv_time = 2131363715;

  public static final int tv_time1 = 2131363716;

  public static final int tv_time_finish = 2131363717;

  public static final int tv_tip = 2131363718;

  public static final int tv_tips = 2131363719;

  public static final int tv_tips1 = 2131363720;

  public static final int tv_tips2 = 2131363721;

  public static final int tv_title = 2131363722;

  public static final int tv_title_module = 2131363723;

  public static final int tv_title_source = 2131363724;

  public static final int tv_to_view = 2131363725;

  public static final int tv_topography = 2131363726;

  public static final int tv_total_num = 2131363727;

  public static final int tv_total_price = 2131363728;

  public static final int tv_traffic = 2131363729;

  public static final int tv_traffic_nearby = 2131363730;

  public static final int tv_transaction_num = 2131363731;

  public static final int tv_trustee_fee = 2131363732;

  public static final int tv_type = 2131363733;

  /**
   * tv_type 2131363733 and tv_type0 to tv_type5 fill 2131363733–2131363739, with tv_type_name next
   * at 2131363740.
   */
  public static final int tv_type0 = 2131363734;

  public static final int tv_type1 = 2131363735;

  public static final int tv_type2 = 2131363736;

  public static final int tv_type3 = 2131363737;

  public static final int tv_type4 = 2131363738;

  public static final int tv_type5 = 2131363739;

  public static final int tv_type_name = 2131363740;

  public static final int tv_update = 2131363741;

  public static final int tv_update_date = 2131363742;

  public static final int tv_urban_planning_tax = 2131363743;

  public static final int tv_usable_area = 2131363744;

  public static final int tv_version = 2131363745;

  public static final int tv_wechat = 2131363746;

  public static final int tv_week = 2131363747;

  public static final int tv_woman = 2131363748;

  public static final int tv_year = 2131363749;

  public static final int tv_year_item = 2131363750;

  /**
   * username at 2131363780 is 12 above upsAndDowns at 2131363768, the field listed just before it.
   */
  public static final int upsAndDowns = 2131363768;

  public static final int username = 2131363780;

  public static final int vActionNoticeRed = 2131363781;

  public static final int vBg = 2131363782;

  public static final int vInfoNoticeRed = 2131363783;

  public static final int vLine = 2131363784;

  public static final int vLineAll = 2131363785;

  public static final int vLineSp = 2131363786;

  public static final int vMask = 2131363787;

  public static final int vNoticeRed = 2131363788;

  public static final int vSubmit = 2131363789;

  public static final int vTop = 2131363790;

  public static final int v_line = 2131363791;

  public static final int v_recommend = 2131363792;

  public static final int v_select = 2131363793;

  public static final int veriCode = 2131363794;

  public static final int verticalTvGroup = 2131363796;

  public static final int videoTabLayout = 2131363798;

  /**
   * view is 2131363800 and view1 2131363801, but view2 is 2131363810, nine above view1, because
   * view10 to view17 sort between them.
   */
  public static final int view = 2131363800;

  public static final int view1 = 2131363801;

  public static final int view10 = 2131363802;

  public static final int view11 = 2131363803;

  public static final int view12 = 2131363804;

  public static final int view13 = 2131363805;

  public static final int view14 = 2131363806;

  public static final int view15 = 2131363807;

  public static final int view16 = 2131363808;

  public static final int view17 = 2131363809;

  public static final int view2 = 2131363810;

  public static final int view3 = 2131363811;

  public static final int view31 = 2131363812;

  public static final int view32 = 2131363813;

  public static final int view4 = 2131363814;

  public static final int view42 = 2131363815;

  public static final int view5 = 2131363816;

  public static final int view52 = 2131363817;

  public static final int view6 = 2131363818;

  public static final int view62 = 2131363819;

  public static final int view63 = 2131363820;

  public static final int view7 = 2131363821;

  public static final int view8 = 2131363822;

  public static final int view9 = 2131363823;

  public static final int viewEmpty = 2131363824;

  /**
   * viewPager 2131363825 and viewpager 2131363838 are 13 apart, and viewPagerTab 2131363826 and
   * viewpagertab 2131363841 are 15 apart. Each pair differs only in letter case.
   */
  public static final int viewPager = 2131363825;

  public static final int viewPagerTab = 2131363826;

  public static final int viewPager_fav = 2131363827;

  /**
   * view_base_info (2131363828) falls after viewPager_fav (2131363827) and before viewpager
   * (2131363838), since uppercase P (80) < underscore (95) < lowercase p (112).
   */
  public static final int view_base_info = 2131363828;

  public static final int view_empty = 2131363829;

  public static final int view_facility_info1 = 2131363830;

  public static final int viewpager = 2131363838;

  public static final int viewpager_feature = 2131363839;

  public static final int viewpager_hot = 2131363840;

  public static final int viewpagertab = 2131363841;

  /**
   * vp is 2131363844 and vpHeader follows at 2131363845. pagerHeader 2131362890 and pager_header
   * 2131362893 are separate fields.
   */
  public static final int vp = 2131363844;

  public static final int vpHeader = 2131363845;

  public static final int webView = 2131363846;

  public static final int wechat_login = 2131363847;

  /**
   * wxchat 2131363858 and wxfriend 2131363859 are consecutive. wechat_login at 2131363847 sorts
   * under we and lies 11 below wxchat.
   */
  public static final int wxchat = 2131363858;

  public static final int wxfriend = 2131363859;

  public static final int yyxz = 2131363862;

  public static final int zhCn_ischecked = 2131363863;

  /**
   * zhHk_ischecked holds the largest value here, 2131363864, which is 16,119,783 below
   * Integer.MAX_VALUE (2147483647). Every field is therefore a positive int, well inside the int
   * range.
   */
  public static final int zhHk_ischecked = 2131363864;
}
