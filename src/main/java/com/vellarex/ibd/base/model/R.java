package com.vellarex.ibd.base.model;

/**
 * Resource identifiers of the base library.
 */
public final class R {

    private R() { }

    public static final class anim {
        public static int activity_close_enter = 2130771980;
        public static int activity_close_exit = 2130771981;
        public static int base_bottom_in = 2130771982;
        public static int base_bottom_out = 2130771983;
        public static int push_bottom_in = 2130772016;
        public static int push_bottom_out = 2130772017;

        private anim() { }
    }

    public static final class attr {
        public static int contentHint = 2130903371;
        public static int contentIsClear = 2130903378;
        public static int contentIsEdit = 2130903379;
        public static int contentLength = 2130903380;
        public static int contentText = 2130903389;
        public static int contentTextType = 2130903390;
        public static int drawable_left = 2130903464;
        public static int iconBtn = 2130903627;
        public static int iconStar = 2130903632;
        public static int isIndicator = 2130903656;
        public static int isRequired = 2130903661;
        public static int labelBackground = 2130903696;
        public static int labelTextColor = 2130903699;
        public static int labelTextPaddingBottom = 2130903700;
        public static int labelTextPaddingLeft = 2130903701;
        public static int labelTextPaddingRight = 2130903702;
        public static int labelTextPaddingTop = 2130903703;
        public static int labelTextSize = 2130903704;
        public static int lineMargin = 2130903787;
        public static int maxLines = 2130903866;
        public static int maxSelect = 2130903868;
        public static int max_length = 2130903871;
        public static int mcv_allowClickDaysOutsideCurrentMonth = 2130903872;
        public static int mcv_calendarMode = 2130903873;
        public static int mcv_dateTextAppearance = 2130903874;
        public static int mcv_firstDayOfWeek = 2130903875;
        public static int mcv_headerTextAppearance = 2130903876;
        public static int mcv_leftArrow = 2130903877;
        public static int mcv_monthLabels = 2130903878;
        public static int mcv_rightArrow = 2130903879;
        public static int mcv_selectionColor = 2130903880;
        public static int mcv_selectionMode = 2130903881;
        public static int mcv_showOtherDates = 2130903882;
        public static int mcv_showWeekDays = 2130903883;
        public static int mcv_tileHeight = 2130903884;
        public static int mcv_tileSize = 2130903885;
        public static int mcv_tileWidth = 2130903886;
        public static int mcv_titleAnimationOrientation = 2130903887;
        public static int mcv_weekDayLabels = 2130903888;
        public static int mcv_weekDayTextAppearance = 2130903889;
        public static int minSelect = 2130903897;
        public static int min_length = 2130903901;
        public static int round_text_bg = 2130904047;
        public static int round_text_icon = 2130904048;
        public static int selectType = 2130904060;
        public static int singleModel = 2130904097;
        public static int subTitle = 2130904142;
        public static int text = 2130904195;
        public static int text_error = 2130904257;
        public static int text_hint = 2130904258;
        public static int text_lines = 2130904259;
        public static int text_title = 2130904260;
        public static int title = 2130904297;
        public static int titleText = 2130904308;
        public static int viewLine = 2130904358;
        public static int viewModel = 2130904359;
        public static int wordMargin = 2130904383;

        private attr() { }
    }

    public static final class color {
        public static int base_bg_chip_state_list = 2131034145;
        public static int base_permission_entry_settings_bg = 2131034146;
        public static int base_text_color_chip_state_list = 2131034147;
        public static int black = 2131034149;
        public static int black_35 = 2131034151;
        public static int black_9 = 2131034152;
        public static int btn_white_to_grey_status_color = 2131034159;
        public static int bus_status = 2131034160;
        public static int colorAccent = 2131034169;
        public static int colorPrimary = 2131034170;
        public static int colorPrimaryDark = 2131034172;
        public static int colorPrimaryPressed = 2131034173;
        public static int green = 2131034223;
        public static int grey_8 = 2131034224;
        public static int grey_a = 2131034225;
        public static int grey_e = 2131034226;
        public static int grey_f8 = 2131034227;
        public static int item_netcar_call_color = 2131034233;
        public static int item_netcar_test_tips = 2131034234;
        public static int mcv_text_date_light = 2131034838;
        public static int more = 2131034839;
        public static int orange = 2131034901;
        public static int possible_result_points = 2131034902;
        public static int rb_text_color_primary_click_status = 2131034914;
        public static int react = 2131034915;
        public static int red = 2131034916;
        public static int result_view = 2131034917;
        public static int route_plan_suite_2 = 2131034921;
        public static int scanLineColor = 2131034932;
        public static int textGray = 2131034946;
        public static int textGray3 = 2131034947;
        public static int viewfinder_mask = 2131034954;
        public static int white = 2131034955;

        private color() { }
    }

    public static final class dimen {
        public static int mcv_arrow_margin = 2131100234;
        public static int mcv_arrow_padding = 2131100235;
        public static int toolBarHeight = 2131100449;

        private dimen() { }
    }

    public static final class drawable {
        public static int base_background_white_radius_12 = 2131165350;
        public static int base_baseline_check_24 = 2131165351;
        public static int base_bg_alert_radius_bottom_white = 2131165352;
        public static int base_bg_aplha_radius_8 = 2131165353;
        public static int base_bg_bottom_black_radius_4 = 2131165354;
        public static int base_bg_green_top_radius_8 = 2131165355;
        public static int base_bg_permission_card = 2131165356;
        public static int base_bg_permission_dot = 2131165357;
        public static int base_bg_permission_entry_enable = 2131165358;
        public static int base_bg_permission_entry_settings = 2131165359;
        public static int base_bg_red_radius_16 = 2131165360;
        public static int base_bg_red_radius_8 = 2131165361;
        public static int base_bg_red_top_radius_8 = 2131165362;
        public static int base_bg_theme_bottom_radius_8 = 2131165363;
        public static int base_bg_theme_radius_16 = 2131165364;
        public static int base_bg_theme_radius_8 = 2131165365;
        public static int base_bg_theme_top_radius_8 = 2131165366;
        public static int base_bg_white_bottom_radius_16 = 2131165367;
        public static int base_bg_white_bottom_radius_8 = 2131165368;
        public static int base_bg_white_radius_16 = 2131165369;
        public static int base_bg_white_radius_4 = 2131165370;
        public static int base_bg_white_radius_8 = 2131165371;
        public static int base_bg_yellow_top_radius_8 = 2131165372;
        public static int base_company_address = 2131165373;
        public static int base_ic_arrow_poi = 2131165374;
        public static int base_ic_cancel = 2131165375;
        public static int base_ic_map_choose = 2131165376;
        public static int base_ic_oval_color_premary = 2131165377;
        public static int base_ic_oval_white = 2131165378;
        public static int base_ic_poi_home = 2131165379;
        public static int base_ic_poi_item = 2131165380;
        public static int base_ic_position = 2131165381;
        public static int base_icon_close_white = 2131165382;
        public static int base_icon_map_location_maker = 2131165383;
        public static int bg_border_white_chartered_car = 2131165389;
        public static int bg_chartered_order_btn_grey = 2131165398;
        public static int bg_chartered_order_btn_grey_pressed = 2131165399;
        public static int bg_circle = 2131165400;
        public static int bg_circle_end = 2131165401;
        public static int bg_circle_gray = 2131165402;
        public static int bg_date_ = 2131165411;
        public static int bg_orange_right_8 = 2131165426;
        public static int bg_rectangle_grey_e_corners8 = 2131165431;
        public static int bg_rectangle_theme_16 = 2131165432;
        public static int bg_rectangle_white_corners16 = 2131165433;
        public static int bg_rectangle_white_corners18 = 2131165434;
        public static int bg_rectangle_white_corners8 = 2131165435;
        public static int bg_selector_date = 2131165451;
        public static int border_feedback_edt = 2131165462;
        public static int btn_bg = 2131165464;
        public static int btn_chartered_green_normal_radian_15 = 2131165465;
        public static int btn_chartered_green_pressed_radian_15 = 2131165466;
        public static int btn_chartered_green_status_radian_15 = 2131165467;
        public static int btn_color_primary_8 = 2131165472;
        public static int btn_order_grey_status = 2131165473;
        public static int custom_icon_oval_green = 2131165595;
        public static int custom_icon_oval_red = 2131165596;
        public static int ic_arrow_back = 2131165639;
        public static int ic_arrow_back_black = 2131165640;
        public static int ic_back = 2131165642;
        public static int ic_close = 2131165656;
        public static int ic_open = 2131165691;
        public static int ic_photo = 2131165693;
        public static int icon_bus_station = 2131165704;
        public static int icon_custom_oval_end = 2131165707;
        public static int icon_custom_oval_start = 2131165708;
        public static int icon_tab_indicator = 2131165737;
        public static int icon_tab_indicator_large = 2131165738;
        public static int mcv_action_next = 2131165777;
        public static int mcv_action_previous = 2131165778;
        public static int rb_bg_color_primary_click_status = 2131165852;
        public static int rb_bg_color_primary_solid = 2131165853;
        public static int rb_bg_color_primary_stroke = 2131165854;
        public static int umeng_socialize_back_icon = 2131165873;
        public static int umeng_socialize_btn_bg = 2131165874;
        public static int umeng_socialize_copy = 2131165875;
        public static int umeng_socialize_copyurl = 2131165876;
        public static int umeng_socialize_delete = 2131165877;
        public static int umeng_socialize_edit_bg = 2131165878;
        public static int umeng_socialize_fav = 2131165879;
        public static int umeng_socialize_menu_default = 2131165880;
        public static int umeng_socialize_more = 2131165881;
        public static int umeng_socialize_share_music = 2131165882;
        public static int umeng_socialize_share_video = 2131165883;
        public static int umeng_socialize_share_web = 2131165884;
        public static int umeng_socialize_wechat = 2131165885;
        public static int umeng_socialize_wxcircle = 2131165886;
        public static int view_click_status = 2131165909;

        private drawable() { }
    }

    public static final class id {
        public static int MULTI = 2131230735;
        public static int NONE = 2131230736;
        public static int SINGLE = 2131230742;
        public static int SINGLE_IRREVOCABLY = 2131230743;
        public static int albumIv = 2131230811;
        public static int albumLayout = 2131230812;
        public static int alert_cancel = 2131230814;
        public static int alert_ok = 2131230815;
        public static int alert_title = 2131230816;
        public static int all = 2131230818;
        public static int backIv = 2131230837;
        public static int bottomLayout = 2131230871;
        public static int btn_agree = 2131230898;
        public static int btn_cancel = 2131230903;
        public static int btn_doc_agreement = 2131230915;
        public static int btn_doc_personal = 2131230916;
        public static int btn_doc_policy = 2131230917;
        public static int btn_doc_third_party = 2131230918;
        public static int btn_reject = 2131230945;
        public static int btn_retry = 2131230946;
        public static int button1 = 2131230969;
        public static int button2 = 2131230970;
        public static int cancel = 2131230982;
        public static int clear = 2131231075;
        public static int container = 2131231109;
        public static int cover = 2131231123;
        public static int date_row = 2131231146;
        public static int date_scroll = 2131231147;
        public static int date_sub = 2131231148;
        public static int date_text = 2131231149;
        public static int day_label = 2131231150;
        public static int divider = 2131231174;
        public static int divider2 = 2131231186;
        public static int download = 2131231202;
        public static int ed_login_phone_num = 2131231233;
        public static int email = 2131231254;
        public static int empty_state = 2131231256;
        public static int entry_action = 2131231263;
        public static int entry_dot = 2131231264;
        public static int entry_text = 2131231265;
        public static int error_view = 2131231266;
        public static int et_content = 2131231270;
        public static int et_count = 2131231271;
        public static int fg_company = 2131231286;
        public static int fg_home = 2131231287;
        public static int fg_route_search_poi_recycler = 2131231288;
        public static int fg_route_search_point_current_view = 2131231289;
        public static int fg_route_search_point_edt = 2131231290;
        public static int fg_route_search_point_map_view = 2131231291;
        public static int fl_banner = 2131231305;
        public static int flag = 2131231315;
        public static int flashLightIv = 2131231316;
        public static int flashLightLayout = 2131231317;
        public static int flashLightTv = 2131231318;
        public static int friday = 2131231327;
        public static int group_search = 2131231344;
        public static int header = 2131231351;
        public static int headerLayout = 2131231352;
        public static int horizontal = 2131231361;
        public static int hour_wheel = 2131231364;
        public static int imageView = 2131231380;
        public static int imageView2 = 2131231387;
        public static int iv_add_num = 2131231473;
        public static int iv_clear = 2131231483;
        public static int iv_icon = 2131231495;
        public static int iv_logo = 2131231498;
        public static int left_icon = 2131231543;
        public static int left_recyclerView = 2131231547;
        public static int lib_dialog_cancel = 2131231549;
        public static int lib_dialog_msg = 2131231550;
        public static int lib_dialog_ok = 2131231551;
        public static int lib_dialog_single = 2131231552;
        public static int lib_dialog_space = 2131231553;
        public static int lib_dialog_title = 2131231554;
        public static int lin_driver = 2131231555;
        public static int ll_bus_head = 2131231600;
        public static int marker = 2131231650;
        public static int match_parent = 2131231654;
        public static int mcv_pager = 2131231679;
        public static int menu = 2131231682;
        public static int menu_action_location = 2131231684;
        public static int minute_wheel = 2131231693;
        public static int monday = 2131231694;
        public static int month = 2131231697;
        public static int month_name = 2131231699;
        public static int multiple = 2131231733;
        public static int next = 2131231754;
        public static int none = 2131231760;
        public static int normal = 2131231761;
        public static int number = 2131231772;
        public static int option_list = 2131231793;
        public static int paizao = 2131231802;
        public static int permission_entry_location = 2131231818;
        public static int permission_entry_scan = 2131231821;
        public static int phone = 2131231825;
        public static int picker_cancel = 2131231826;
        public static int picker_ok = 2131231827;
        public static int picker_shift_text = 2131231828;
        public static int picker_title = 2131231829;
        public static int poiMap = 2131231833;
        public static int poi_address_txt = 2131231834;
        public static int poi_item_cancel = 2131231836;
        public static int poi_item_icon = 2131231837;
        public static int poi_map_poiInfo_add_tv = 2131231838;
        public static int poi_map_poiInfo_commit_tv = 2131231839;
        public static int poi_map_poiInfo_name_tv = 2131231840;
        public static int poi_name_txt = 2131231841;
        public static int popup_baidu_map = 2131231846;
        public static int popup_gaode_map = 2131231847;
        public static int popup_tx_map = 2131231848;
        public static int preview_view = 2131231855;
        public static int previous = 2131231856;
        public static int progress = 2131231860;
        public static int progressBar = 2131231861;
        public static int progress_bar_parent = 2131231863;
        public static int pwd = 2131231872;
        public static int range = 2131231884;
        public static int reason_purpose = 2131231900;
        public static int reason_title = 2131231901;
        public static int recyclerView = 2131231903;
        public static int reduce_num = 2131231907;
        public static int right_recyclerView = 2131231924;
        public static int root_coor = 2131231954;
        public static int saturday = 2131231970;
        public static int single = 2131232008;
        public static int socialize_image_view = 2131232019;
        public static int socialize_text_view = 2131232020;
        public static int sunday = 2131232075;
        public static int tag_insets_base = 2131232093;
        public static int tag_insets_overlay = 2131232094;
        public static int tag_key_data = 2131232095;
        public static int tag_key_position = 2131232096;
        public static int text = 2131232114;
        public static int textInputEditText = 2131232117;
        public static int textInputLayout = 2131232118;
        public static int textView = 2131232123;
        public static int thursday = 2131232163;
        public static int til1 = 2131232170;
        public static int title = 2131232189;
        public static int toolbar = 2131232193;
        public static int top_bar = 2131232196;
        public static int top_frameLayout = 2131232197;
        public static int tuesday = 2131232215;
        public static int tv1 = 2131232217;
        public static int tv_back = 2131232308;
        public static int tv_base_progress_msg = 2131232314;
        public static int tv_base_progress_title = 2131232315;
        public static int tv_error = 2131232390;
        public static int tv_home_address = 2131232411;
        public static int tv_home_company = 2131232412;
        public static int tv_intro = 2131232423;
        public static int tv_load_error_retry = 2131232438;
        public static int tv_name = 2131232458;
        public static int tv_not_found_login = 2131232461;
        public static int tv_title = 2131232568;
        public static int tv_welcome = 2131232591;
        public static int umeng_back = 2131232598;
        public static int umeng_share_btn = 2131232601;
        public static int umeng_socialize_follow = 2131232603;
        public static int umeng_socialize_follow_check = 2131232604;
        public static int umeng_socialize_titlebar = 2131232609;
        public static int umeng_title = 2131232610;
        public static int vLine = 2131232627;
        public static int vertical = 2131232630;
        public static int view2 = 2131232635;
        public static int view3 = 2131232636;
        public static int view_icon_btn_right_iv = 2131232647;
        public static int view_icon_btn_sub_tv = 2131232648;
        public static int view_icon_btn_title_tv = 2131232649;
        public static int view_icon_sign_view = 2131232650;
        public static int viewfinder_view = 2131232670;
        public static int webView = 2131232679;
        public static int web_host_container = 2131232680;
        public static int web_view = 2131232681;
        public static int wednesday = 2131232682;
        public static int week = 2131232683;
        public static int xiangce = 2131232695;

        private id() { }
    }

    public static final class layout {
        public static int activity_base_big_photo = 2131427356;
        public static int activity_capture = 2131427358;
        public static int base_activity_common = 2131427364;
        public static int base_activity_privacy_consent = 2131427365;
        public static int base_activity_privacy_doc = 2131427366;
        public static int base_camera_layout = 2131427367;
        public static int base_dialog_date_time_picker = 2131427368;
        public static int base_dialog_fragment_container = 2131427369;
        public static int base_dialog_grouped_list_picker = 2131427370;
        public static int base_dialog_picker_top_bar = 2131427371;
        public static int base_dialog_progress = 2131427372;
        public static int base_fragment_alert_pick = 2131427373;
        public static int base_fragment_amap_poi = 2131427374;
        public static int base_fragment_commen_webview = 2131427375;
        public static int base_fragment_search_line = 2131427376;
        public static int base_fragment_share = 2131427377;
        public static int base_fragment_webview_dialog = 2131427378;
        public static int base_item_date_view = 2131427379;
        public static int base_item_picker_date = 2131427380;
        public static int base_item_picker_shift = 2131427381;
        public static int base_item_poi_search_result = 2131427382;
        public static int base_view_icon_btn = 2131427383;
        public static int base_view_numerical = 2131427384;
        public static int base_view_permission_entry = 2131427385;
        public static int base_view_permission_reason = 2131427386;
        public static int base_view_round_text_icon = 2131427387;
        public static int calendar_view = 2131427391;
        public static int item_share_view = 2131427710;
        public static int lib_dialog = 2131427716;
        public static int popup_navigation = 2131427775;
        public static int socialize_share_menu_item = 2131427779;
        public static int ui_status_layout_empty = 2131427781;
        public static int ui_status_layout_load_error = 2131427782;
        public static int ui_status_layout_loading = 2131427783;
        public static int ui_status_layout_not_login = 2131427784;
        public static int umeng_socialize_oauth_dialog = 2131427785;
        public static int user_view_left_icon_button = 2131427834;
        public static int view_can_clear_textview = 2131427837;
        public static int view_edittext = 2131427849;

        private layout() { }
    }

    public static final class menu {
        public static int menu_location = 2131558401;
        public static int menu_webview_share = 2131558403;

        private menu() { }
    }

    public static final class mipmap {
        public static int add_icon = 2131623936;
        public static int baidu_map = 2131623937;
        public static int base_bg_bus_hot_line = 2131623938;
        public static int base_btn_add_num = 2131623939;
        public static int base_btn_reduce_num = 2131623940;
        public static int base_ic_home_defalut = 2131623941;
        public static int base_ic_user_login_default = 2131623942;
        public static int base_ic_user_ticket_default = 2131623943;
        public static int base_icon_wechat_friend = 2131623944;
        public static int base_share_link = 2131623945;
        public static int bg_video_default = 2131623954;
        public static int btn_close_prompt = 2131623955;
        public static int default_qr_code = 2131624000;
        public static int gaode_map = 2131624003;
        public static int ic_clean = 2131624013;
        public static int icon_ali_pay = 2131624019;
        public static int icon_arrow_right_black = 2131624020;
        public static int icon_back_white = 2131624021;
        public static int icon_custom_arrow_left_white = 2131624032;
        public static int icon_custom_arrow_right_white = 2131624034;
        public static int icon_error = 2131624051;
        public static int icon_location_marker = 2131624052;
        public static int icon_main_search = 2131624053;
        public static int icon_menu_location = 2131624054;
        public static int icon_share = 2131624060;
        public static int icon_star_red = 2131624061;
        public static int icon_star_white = 2131624062;
        public static int icon_wechat_pay = 2131624070;
        public static int mine_icon_click = 2131624087;
        public static int tengxun_map = 2131624109;

        private mipmap() { }
    }

    public static final class raw {
        public static int beep = 2131755008;
        public static int down_bus_tips = 2131755009;
        public static int up_bus_tips = 2131755010;

        private raw() { }
    }

    public static final class string {
        public static int base_permission_camera_purpose = 2131820580;
        public static int base_permission_camera_title = 2131820581;
        public static int base_permission_entry_camera_enable = 2131820582;
        public static int base_permission_entry_camera_off = 2131820583;
        public static int base_permission_entry_chevron = 2131820584;
        public static int base_permission_entry_enable_action = 2131820585;
        public static int base_permission_entry_face_enable = 2131820586;
        public static int base_permission_entry_face_off = 2131820587;
        public static int base_permission_entry_go_settings = 2131820588;
        public static int base_permission_entry_location_enable = 2131820589;
        public static int base_permission_entry_location_off = 2131820590;
        public static int base_permission_entry_nfc_id_enable = 2131820591;
        public static int base_permission_entry_nfc_id_off = 2131820592;
        public static int base_permission_entry_nfc_photo_enable = 2131820593;
        public static int base_permission_entry_nfc_photo_off = 2131820594;
        public static int base_permission_entry_ocr_enable = 2131820595;
        public static int base_permission_entry_ocr_off = 2131820596;
        public static int base_permission_entry_scan_enable = 2131820597;
        public static int base_permission_entry_scan_off = 2131820598;
        public static int base_permission_face_purpose = 2131820599;
        public static int base_permission_face_title = 2131820600;
        public static int base_permission_location_purpose = 2131820601;
        public static int base_permission_location_title = 2131820602;
        public static int base_permission_nfc_id_purpose = 2131820603;
        public static int base_permission_nfc_id_title = 2131820604;
        public static int base_permission_nfc_photo_purpose = 2131820605;
        public static int base_permission_nfc_photo_title = 2131820606;
        public static int base_permission_ocr_purpose = 2131820607;
        public static int base_permission_ocr_title = 2131820608;
        public static int base_permission_scan_purpose = 2131820609;
        public static int base_permission_scan_title = 2131820610;
        public static int base_privacy_agree = 2131820611;
        public static int base_privacy_back = 2131820612;
        public static int base_privacy_bullet_1 = 2131820613;
        public static int base_privacy_bullet_2 = 2131820614;
        public static int base_privacy_bullet_3 = 2131820615;
        public static int base_privacy_bullet_4 = 2131820616;
        public static int base_privacy_cancel = 2131820617;
        public static int base_privacy_doc_agreement = 2131820618;
        public static int base_privacy_doc_error = 2131820619;
        public static int base_privacy_doc_personal = 2131820620;
        public static int base_privacy_doc_policy = 2131820621;
        public static int base_privacy_doc_summary = 2131820622;
        public static int base_privacy_doc_third_party = 2131820623;
        public static int base_privacy_doc_timeout = 2131820624;
        public static int base_privacy_intro = 2131820625;
        public static int base_privacy_reject = 2131820626;
        public static int base_privacy_retry = 2131820627;
        public static int base_privacy_welcome = 2131820628;
        public static int base_privacy_withdraw_confirm = 2131820629;
        public static int base_privacy_withdraw_message = 2131820630;
        public static int base_privacy_withdraw_page_action = 2131820631;
        public static int base_privacy_withdraw_page_intro = 2131820632;
        public static int base_privacy_withdraw_page_title = 2131820633;
        public static int base_privacy_withdraw_title = 2131820634;
        public static int button_ok = 2131820646;
        public static int calendar = 2131820647;
        public static int close_flash = 2131820661;
        public static int gallery = 2131820673;
        public static int msg_camera_framework_bug = 2131820775;
        public static int next = 2131820841;
        public static int open_flash = 2131820844;
        public static int previous = 2131820856;
        public static int scan_failed_tip = 2131820859;

        private string() { }
    }

    public static final class style {
        public static int AnimBottom = 2131886082;
        public static int BaseBottomSheetStyle = 2131886369;
        public static int BaseCustomDialog = 2131886370;
        public static int BaseDialogStyle = 2131886371;
        public static int BasePrivacyDocEntry = 2131886372;
        public static int BottomSheetStyle = 2131886374;
        public static int CharteredCommonGreenButton15 = 2131886378;
        public static int MyDialogStyle = 2131886409;
        public static int OrderBtnPressed = 2131886411;
        public static int TextAppearance_MaterialCalendarWidget_Date = 2131886607;
        public static int TextAppearance_MaterialCalendarWidget_Header = 2131886608;
        public static int TextAppearance_MaterialCalendarWidget_WeekDay = 2131886609;
        public static int Theme_BasePrivacy = 2131886654;

        private style() { }
    }

    public static final class styleable {
        public static int BusLineInfoView_singleModel = 0;
        public static int CanClearEditTextView_contentHint = 0;
        public static int CanClearEditTextView_contentIsClear = 1;
        public static int CanClearEditTextView_contentIsEdit = 2;
        public static int CanClearEditTextView_contentLength = 3;
        public static int CanClearEditTextView_contentText = 4;
        public static int CanClearEditTextView_contentTextType = 5;
        public static int CanClearEditTextView_isRequired = 6;
        public static int CanClearEditTextView_titleText = 7;
        public static int EditTextView_drawable_left = 0;
        public static int EditTextView_max_length = 1;
        public static int EditTextView_min_length = 2;
        public static int EditTextView_text = 3;
        public static int EditTextView_text_error = 4;
        public static int EditTextView_text_hint = 5;
        public static int EditTextView_text_lines = 6;
        public static int IconButton_iconBtn = 0;
        public static int IconButton_subTitle = 1;
        public static int IconButton_title = 2;
        public static int LeftIconButton_iconBtn = 0;
        public static int LeftIconButton_subTitle = 1;
        public static int LeftIconButton_title = 2;
        public static int LeftIconButton_viewLine = 3;
        public static int MaterialCalendarView_mcv_allowClickDaysOutsideCurrentMonth = 0;
        public static int MaterialCalendarView_mcv_calendarMode = 1;
        public static int MaterialCalendarView_mcv_dateTextAppearance = 2;
        public static int MaterialCalendarView_mcv_firstDayOfWeek = 3;
        public static int MaterialCalendarView_mcv_headerTextAppearance = 4;
        public static int MaterialCalendarView_mcv_leftArrow = 5;
        public static int MaterialCalendarView_mcv_monthLabels = 6;
        public static int MaterialCalendarView_mcv_rightArrow = 7;
        public static int MaterialCalendarView_mcv_selectionColor = 8;
        public static int MaterialCalendarView_mcv_selectionMode = 9;
        public static int MaterialCalendarView_mcv_showOtherDates = 10;
        public static int MaterialCalendarView_mcv_showWeekDays = 11;
        public static int MaterialCalendarView_mcv_tileHeight = 12;
        public static int MaterialCalendarView_mcv_tileSize = 13;
        public static int MaterialCalendarView_mcv_tileWidth = 14;
        public static int MaterialCalendarView_mcv_titleAnimationOrientation = 15;
        public static int MaterialCalendarView_mcv_weekDayLabels = 16;
        public static int MaterialCalendarView_mcv_weekDayTextAppearance = 17;
        public static int MultiFunctionEditText_viewModel = 0;
        public static int RoundTextIconView_round_text_bg = 0;
        public static int RoundTextIconView_round_text_icon = 1;
        public static int RoundTextIconView_text_title = 2;
        public static int UserInfoItemView_iconStar = 0;
        public static int UserInfoItemView_subTitle = 1;
        public static int UserInfoItemView_title = 2;
        public static int labels_view_isIndicator = 0;
        public static int labels_view_labelBackground = 1;
        public static int labels_view_labelTextColor = 2;
        public static int labels_view_labelTextPaddingBottom = 3;
        public static int labels_view_labelTextPaddingLeft = 4;
        public static int labels_view_labelTextPaddingRight = 5;
        public static int labels_view_labelTextPaddingTop = 6;
        public static int labels_view_labelTextSize = 7;
        public static int labels_view_lineMargin = 8;
        public static int labels_view_maxLines = 9;
        public static int labels_view_maxSelect = 10;
        public static int labels_view_minSelect = 11;
        public static int labels_view_selectType = 12;
        public static int labels_view_wordMargin = 13;
        public static int[] BusLineInfoView = { 2130904097 };
        public static int[] CanClearEditTextView = { 2130903371, 2130903378, 2130903379, 2130903380, 2130903389, 2130903390, 2130903661, 2130904308 };
        public static int[] EditTextView = { 2130903464, 2130903871, 2130903901, 2130904195, 2130904257, 2130904258, 2130904259 };
        public static int[] IconButton = { 2130903627, 2130904142, 2130904297 };
        public static int[] LeftIconButton = { 2130903627, 2130904142, 2130904297, 2130904358 };
        public static int[] MaterialCalendarView = { 2130903872, 2130903873, 2130903874, 2130903875, 2130903876, 2130903877, 2130903878, 2130903879, 2130903880, 2130903881, 2130903882, 2130903883, 2130903884, 2130903885, 2130903886, 2130903887, 2130903888, 2130903889 };
        public static int[] MultiFunctionEditText = { 2130904359 };
        public static int[] RoundTextIconView = { 2130904047, 2130904048, 2130904260 };
        public static int[] UserInfoItemView = { 2130903632, 2130904142, 2130904297 };
        public static int[] labels_view = { 2130903656, 2130903696, 2130903699, 2130903700, 2130903701, 2130903702, 2130903703, 2130903704, 2130903787, 2130903866, 2130903868, 2130903897, 2130904060, 2130904383 };

        private styleable() { }
    }

}
