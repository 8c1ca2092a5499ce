package com.vellarex.model.pay;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static int progressBar = 2131231861;
    }

    public static final class layout {
        private layout() {
        }

        public static int pay_activity_result = 2131427774;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int bg_loading = 2131623950;
        public static int pay_ic_1 = 2131624090;
        public static int pay_icon_ali = 2131624091;
        public static int pay_icon_unpy = 2131624092;
        public static int pay_icon_wechat = 2131624093;
    }
}
