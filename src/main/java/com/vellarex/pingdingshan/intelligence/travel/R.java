package com.vellarex.pingdingshan.intelligence.travel;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int black = 2131034149;
        public static int colorAccent = 2131034169;
        public static int colorPrimary = 2131034170;
        public static int colorPrimaryAlpha = 2131034171;
        public static int colorPrimaryDark = 2131034172;
        public static int orange = 2131034901;
        public static int purple_200 = 2131034911;
        public static int purple_500 = 2131034912;
        public static int purple_700 = 2131034913;
        public static int teal_200 = 2131034944;
        public static int teal_700 = 2131034945;
        public static int white = 2131034955;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int home_bg_integral_1 = 2131165627;
        public static int home_dialog_rounded_corners = 2131165628;
        public static int home_ic_1 = 2131165629;
        public static int home_ic_arrow_back_black = 2131165630;
        public static int home_ic_integral = 2131165631;
        public static int home_ic_integral_1 = 2131165632;
        public static int home_ic_oval_d = 2131165633;
        public static int home_ic_oval_d_green = 2131165634;
        public static int ic_home_ai_checkable_24 = 2131165663;
        public static int ic_home_ai_status_f = 2131165664;
        public static int ic_home_ai_status_t = 2131165665;
        public static int ic_home_change_checkable_24 = 2131165666;
        public static int ic_home_change_status_f = 2131165667;
        public static int ic_home_change_status_t = 2131165668;
        public static int ic_home_information_checkable_24 = 2131165669;
        public static int ic_home_information_f = 2131165670;
        public static int ic_home_information_t = 2131165671;
        public static int ic_home_user_checkable_24 = 2131165672;
        public static int ic_navigation_user_f = 2131165688;
        public static int ic_navigation_user_t = 2131165689;
        public static int ic_oval_white = 2131165692;
    }

    public static final class id {
        private id() {
        }

        public static int bgImageView = 2131230847;
        public static int btn = 2131230884;
        public static int btn_affirm = 2131230897;
        public static int btn_cancel = 2131230903;
        public static int btn_sign_in = 2131230952;
        public static int button4 = 2131230972;
        public static int card_iv_qr_code = 2131231006;
        public static int cl = 2131231053;
        public static int cl_sign_in = 2131231073;
        public static int fab = 2131231281;
        public static int fab_bg = 2131231282;
        public static int fl_info = 2131231309;
        public static int iv = 2131231459;
        public static int iv1 = 2131231460;
        public static int iv2 = 2131231461;
        public static int ll_item_task = 2131231620;
        public static int ll_task = 2131231630;
        public static int mainViewPager = 2131231647;
        public static int materialButton2 = 2131231656;
        public static int materialButton3 = 2131231657;
        public static int nav_view = 2131231736;
        public static int navigation_lead = 2131231744;
        public static int navigation_news = 2131231745;
        public static int navigation_qr_code = 2131231746;
        public static int navigation_travel = 2131231747;
        public static int navigation_user = 2131231748;
        public static int order_home_viewPager = 2131231795;
        public static int points = 2131231844;
        public static int root = 2131231949;
        public static int rootView = 2131231951;
        public static int rv_menu = 2131231964;
        public static int tabLayout = 2131232081;
        public static int textView23 = 2131232136;
        public static int tv = 2131232216;
        public static int tv1 = 2131232217;
        public static int tv2 = 2131232223;
        public static int tv_date = 2131232366;
        public static int tv_integral_number = 2131232421;
        public static int tv_integral_value = 2131232422;
        public static int tv_serial_number = 2131232526;
        public static int tv_task_name = 2131232547;
        public static int view = 2131232632;
        public static int view_left = 2131232651;
        public static int view_right = 2131232653;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_main = 2131427360;
        public static int fragment_integral_home = 2131427652;
        public static int fragment_user_qrcode_manager = 2131427668;
        public static int home_fragment_new_user_receive_points = 2131427671;
        public static int home_fragment_publicize = 2131427672;
        public static int home_integral_sign_in = 2131427673;
        public static int home_item_integral_task = 2131427674;
        public static int home_view_dialog = 2131427675;
        public static int home_view_dialog_2 = 2131427676;
        public static int home_view_integral_sign_in = 2131427677;
        public static int home_view_integral_task = 2131427678;
    }

    public static final class menu {
        private menu() {
        }

        public static int bottom_nav_menu = 2131558400;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int bg_loading = 2131623950;
        public static int home_bg_1 = 2131624004;
        public static int home_bg_3 = 2131624005;
        public static int home_btn_sign_in = 2131624006;
        public static int home_ic_2 = 2131624007;
        public static int ic_launcher = 2131624016;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131820577;
        public static int base_privacy_bullet_2 = 2131820614;
    }

    public static final class style {
        private style() {
        }

        public static int LaunchTheme = 2131886388;
        public static int Theme_Networkbusandroidapp = 2131886738;
    }

    public static final class xml {
        private xml() {
        }

        public static int file_paths = 2132017152;
        public static int network_security_config = 2132017154;
        public static int provider_paths = 2132017155;
    }
}
