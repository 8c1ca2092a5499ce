package com.vellarex.customize.bus.buscard;

public final class R {
	private R() {
	}

	public static final class drawable {
		public static int buscard_ic_price = 0x7f070127;

		public static int card__background_white = 0x7f070129;

		public static int card_btn_bg = 0x7f07012a;

		public static int card_card_bg = 0x7f07012b;

		public static int card_ic_bus_record = 0x7f07012c;

		public static int card_ic_calander = 0x7f07012d;

		public static int card_ic_card_1 = 0x7f07012e;

		public static int card_ic_card_2 = 0x7f07012f;

		public static int card_ic_card_3 = 0x7f070130;

		public static int card_ic_card_4 = 0x7f070131;

		public static int card_ic_card_5 = 0x7f070132;

		public static int card_ic_card_bg = 0x7f070133;

		public static int card_ic_card_page_bg = 0x7f070134;

		public static int card_ic_card_status_info = 0x7f070135;

		public static int card_ic_recharge_record = 0x7f070136;

		public static int card_ic_success = 0x7f070137;

		public static int card_money_define_background_chose = 0x7f070138;

		public static int card_money_define_background_green = 0x7f070139;

		private drawable() {
		}
	}

	public static final class id {
		public static int button = 0x7f0800f8;

		public static int card_btn_bus_ic_register = 0x7f080119;

		public static int card_btn_buy_next = 0x7f08011a;

		public static int card_btn_qr_status = 0x7f08011b;

		public static int card_info_read = 0x7f08011c;

		public static int card_iv_information = 0x7f08011d;

		public static int card_iv_qr_code = 0x7f08011e;

		public static int card_li_fast_quick = 0x7f08011f;

		public static int card_progress_root = 0x7f080120;

		public static int card_rl_qr_status = 0x7f080121;

		public static int card_rv_money_define = 0x7f080122;

		public static int card_tv_balance = 0x7f080123;

		public static int card_tv_card_money = 0x7f080124;

		public static int card_tv_card_name = 0x7f080125;

		public static int card_tv_card_no = 0x7f080126;

		public static int card_tv_qr_refresh = 0x7f080127;

		public static int cb_agreement = 0x7f08012a;

		public static int checkBox = 0x7f080145;

		public static int checkbox = 0x7f080146;

		public static int constraintLayout = 0x7f08017b;

		public static int constraintLayout_coupon = 0x7f080181;

		public static int frameLayout = 0x7f08025e;

		public static int iv_card_image = 0x7f0802f8;

		public static int iv_icon_pay = 0x7f080308;

		public static int iv_pic = 0x7f080312;

		public static int line = 0x7f080346;

		public static int ll_rootView = 0x7f08038a;

		public static int radioGroup = 0x7f080487;

		public static int rb_ali_pay = 0x7f080495;

		public static int rb_wechat_pay = 0x7f08049b;

		public static int recyclerView = 0x7f08049f;

		public static int refreshRecyclerView = 0x7f0804a6;

		public static int rv_menu = 0x7f0804dc;

		public static int textView = 0x7f08057b;

		public static int text_input_layout = 0x7f080598;

		public static int tv = 0x7f0805d8;

		public static int tv_card_desc = 0x7f080654;

		public static int tv_card_name = 0x7f080655;

		public static int tv_coupon_card_money = 0x7f080668;

		public static int tv_coupon_card_name = 0x7f080669;

		public static int tv_coupon_card_no = 0x7f08066a;

		public static int tv_coupon_card_time = 0x7f08066b;

		public static int tv_date = 0x7f08066e;

		public static int tv_explain = 0x7f08068f;

		public static int tv_item_type = 0x7f0806aa;

		public static int tv_line_name = 0x7f0806b0;

		public static int tv_money = 0x7f0806c5;

		public static int tv_money_discount = 0x7f0806c6;

		public static int tv_name = 0x7f0806ca;

		public static int tv_pay_time = 0x7f0806e3;

		public static int tv_protocol = 0x7f0806f7;

		public static int tv_time = 0x7f080735;

		public static int vp_information = 0x7f0807a4;

		private id() {
		}
	}

	public static final class layout {
		public static int card_fragment_ic_card = 0x7f0b0040;

		public static int card_fragment_ic_info = 0x7f0b0041;

		public static int card_fragment_ic_recharge = 0x7f0b0042;

		public static int card_fragment_ic_records = 0x7f0b0043;

		public static int card_fragment_ic_register = 0x7f0b0044;

		public static int card_fragment_ic_withdrawals = 0x7f0b0045;

		public static int card_fragment_ic_withdrawals_success = 0x7f0b0046;

		public static int card_fragment_unsubcribe_card = 0x7f0b0048;

		public static int card_item_consumption_record = 0x7f0b0049;

		public static int card_item_money_define_view = 0x7f0b004a;

		public static int card_item_new_card_view = 0x7f0b004b;

		public static int card_item_recharge_record = 0x7f0b004c;

		public static int card_view_bus_card_coupon = 0x7f0b004d;

		public static int card_view_dialog_edit_text = 0x7f0b004e;

		private layout() {
		}
	}

	public static final class mipmap {
		public static int card_ic_record_pay_money = 0x7f0e0018;

		public static int card_ic_refresh_qrcode = 0x7f0e0019;

		public static int card_ic_wallet = 0x7f0e001a;

		public static int mine_icon_click = 0x7f0e0097;

		private mipmap() {
		}
	}
}
