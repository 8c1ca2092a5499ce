package com.vellarex.customize.bus.union;

public final class R {

    private R() {
    }

    public static final class xml {
        public static int gdt_file_path = 2132017153;

        private xml() {
        }
    }

    public static final class drawable {
        public static int ad_bg_skip_button = 2131165332;

        private drawable() {
        }
    }

    public static final class id {
        public static int bannerContainer = 2131230838;
        public static int btnCta = 2131230887;
        public static int btnSkip = 2131230892;
        public static int ivIcon = 2131231467;
        public static int ivImg1 = 2131231468;
        public static int ivImg2 = 2131231469;
        public static int ivImg3 = 2131231470;
        public static int ivPoster = 2131231471;
        public static int mediaView = 2131231681;
        public static int splashAdContainer = 2131232027;
        public static int splash_container = 2131232028;
        public static int threeImageContainer = 2131232162;
        public static int tvDesc = 2131232251;
        public static int tvTitle = 2131232291;

        private id() {
        }
    }

    public static final class layout {
        public static int ad_fragment_ad_native_express = 2131427361;
        public static int ad_fragment_native_splash = 2131427362;
        public static int ad_fragment_splash = 2131427363;

        private layout() {
        }
    }
}
