package com.vellarex.model.pay.core;

public final class R {
    private R() {
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int btn_close_prompt = 2131623955;
        public static int pay_ic_1 = 2131624090;
        public static int pay_icon_ali = 2131624091;
        public static int pay_icon_unpy = 2131624092;
        public static int pay_icon_wechat = 2131624093;
    }
}
