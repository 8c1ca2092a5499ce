package com.vellarex.customize.bus.http;

public final class R {
    private R() {}

    public static final class id {
        public static int bannerView = 2131230839;
        public static int btnRegister = 2131230889;
        public static int btnSkip = 2131230892;
        public static int con_item_root = 2131231096;
        public static int divider2 = 2131231186;
        public static int guideline = 2131231347;
        public static int http_menu_vp_information = 2131231367;
        public static int ib_close = 2131231369;
        public static int image = 2131231379;
        public static int imageView = 2131231380;
        public static int imageView3 = 2131231391;
        public static int ivIcon = 2131231467;
        public static int iv_banner = 2131231478;
        public static int iv_notice_icon = 2131231504;
        public static int left_icon = 2131231543;
        public static int ll = 2131231586;
        public static int name = 2131231735;
        public static int notice_container = 2131231764;
        public static int recyclerView = 2131231903;
        public static int tv_banner = 2131232311;
        public static int tv_notice_content = 2131232463;
        public static int tv_notice_title = 2131232465;
        public static int tv_publish_time = 2131232504;
        public static int tv_read_count = 2131232506;
        public static int tv_title = 2131232568;
        public static int vLine = 2131232627;
        public static int view_icon_btn_right_iv = 2131232647;
        public static int view_icon_btn_sub_tv = 2131232648;
        public static int view_icon_btn_title_tv = 2131232649;
        public static int view_icon_sign_view = 2131232650;

        private id() {}
    }

    public static final class layout {
        public static int http_dialog_notice_fragment = 2131427680;
        public static int http_fragment_navigate_banner = 2131427681;
        public static int http_item_grid_3 = 2131427682;
        public static int http_item_grid_5 = 2131427683;
        public static int http_item_information_baoji_list = 2131427684;
        public static int http_item_information_gird = 2131427685;
        public static int http_item_information_list = 2131427686;
        public static int http_item_list_menu = 2131427687;
        public static int http_item_user_notice = 2131427688;
        public static int http_view_menu_page = 2131427689;
        public static int http_view_notice_style_fixed = 2131427690;
        public static int http_view_notice_style_img = 2131427691;
        public static int http_view_notice_style_text = 2131427692;
        public static int user_view_menu = 2131427835;

        private layout() {}
    }

    public static final class mipmap {
        public static int http_ic_menu_more = 2131624008;
        public static int http_ic_overhead = 2131624009;
        public static int http_ic_read_count = 2131624010;
        public static int http_icon_close = 2131624011;
        public static int http_icon_notice = 2131624012;

        private mipmap() {}
    }

    public static final class style {
        public static int NoticeDialogStyle = 2131886410;

        private style() {}
    }
}
