package com.vellarex.ibd.model.widget;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int emptyStarDrawable = 2130903481;
        public static int numStars = 2130903964;
        public static int rating = 2130904028;
        public static int starDrawable = 2130904118;

        private attr() {
        }
    }

    public static final class drawable {
        public static int http_ad_btn_cancle = 2131165635;
        public static int widget_baseline_add_24 = 2131165910;
        public static int widget_bg_basic_function_btn = 2131165911;
        public static int widget_bg_basic_function_card = 2131165912;
        public static int widget_black_border_feedback_edt = 2131165913;
        public static int widget_ic_star_empty = 2131165914;
        public static int widget_ic_star_empty2 = 2131165915;
        public static int widget_ic_star_filled = 2131165916;
        public static int widget_ic_star_filled2 = 2131165917;

        private drawable() {
        }
    }

    public static final class id {
        public static int btn_charter_bus = 2131230904;
        public static int btn_custom_bus = 2131230911;
        public static int btn_next = 2131230935;
        public static int btn_real_time_bus = 2131230942;
        public static int button = 2131230968;
        public static int cl = 2131231053;
        public static int con_item_root = 2131231096;
        public static int divider2 = 2131231186;
        public static int guideline = 2131231347;
        public static int image = 2131231379;
        public static int imageView3 = 2131231391;
        public static int iv_back = 2131231477;
        public static int iv_logo = 2131231498;
        public static int ll_information = 2131231617;
        public static int root_container = 2131231953;
        public static int root_view = 2131231956;
        public static int tv_app_name = 2131232304;
        public static int tv_information_title = 2131232420;
        public static int tv_intro_content = 2131232424;
        public static int tv_intro_title = 2131232425;
        public static int tv_publish_time = 2131232504;
        public static int tv_read_count = 2131232506;
        public static int tv_title = 2131232568;

        private id() {
        }
    }

    public static final class layout {
        public static int http_activity_loading = 2131427679;
        public static int widget_activity_basic_function = 2131427861;
        public static int widget_activity_basic_function_intro = 2131427862;
        public static int widget_item_information_baoji_list = 2131427863;
        public static int widget_item_information_list = 2131427864;
        public static int widget_snack_bar_layout = 2131427865;

        private layout() {
        }
    }

    public static final class styleable {
        public static int CustomIntegerRatingBar_emptyStarDrawable = 0;
        public static int CustomIntegerRatingBar_numStars = 1;
        public static int CustomIntegerRatingBar_rating = 2;
        public static int CustomIntegerRatingBar_starDrawable = 3;
        public static int[] CustomIntegerRatingBar = {R.attr.emptyStarDrawable, R.attr.numStars, R.attr.rating, R.attr.starDrawable};

        private styleable() {
        }
    }
}
