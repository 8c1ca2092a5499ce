/*
 * Maps the card_fragment_ic_recharge layout, rooted in a LinearLayout, onto fields for a next
 * button, a RecyclerView, and a RadioGroup with its two payment RadioButtons. Either inflate
 * overload inflates the layout and calls bind, and bind can also wrap a root inflated elsewhere.
 * Lookups run in a fixed order, so when several ids are missing only the first one in that order
 * is reported.
 */
package com.vellarex.customize.bus.buscard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.customize.bus.buscard.R;

public final class CardFragmentIcRechargeBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final Button cardBtnBuyNext;

	@NonNull
	public final RecyclerView cardRvMoneyDefine;

	@NonNull
	public final RadioGroup radioGroup;

	@NonNull
	public final RadioButton rbAliPay;

	@NonNull
	public final RadioButton rbWechatPay;

	/**
	 * Private; bind is the only caller and has already rejected null views.
	 */
	private CardFragmentIcRechargeBinding(@NonNull LinearLayout rootView, @NonNull Button cardBtnBuyNext,
			@NonNull RecyclerView cardRvMoneyDefine, @NonNull RadioGroup radioGroup, @NonNull RadioButton rbAliPay,
			@NonNull RadioButton rbWechatPay) {
		this.rootView = rootView;
		this.cardBtnBuyNext = cardBtnBuyNext;
		this.cardRvMoneyDefine = cardRvMoneyDefine;
		this.radioGroup = radioGroup;
		this.rbAliPay = rbAliPay;
		this.rbWechatPay = rbWechatPay;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static CardFragmentIcRechargeBinding inflate(@NonNull LayoutInflater inflater) {
		// Same as the three-argument overload with a null parent, so the root comes back
		// unattached and without a parent's layout parameters.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static CardFragmentIcRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// The inflater is told not to attach, so attaching depends solely on attachToParent and
		// the addView call, which needs a non-null parent.
		View root = inflater.inflate(R.layout.card_fragment_ic_recharge, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static CardFragmentIcRechargeBinding bind(@NonNull View rootView) {

		// Holds the id being looked up; its value at a break is what the error message reports.
		int id;
		missingId: {
			id = R.id.card_btn_buy_next;
			Button cardBtnBuyNext = ViewBindings.findChildViewById(rootView, id);
			if (cardBtnBuyNext == null) {
				break missingId;
			}

			id = R.id.card_rv_money_define;
			RecyclerView cardRvMoneyDefine = ViewBindings.findChildViewById(rootView, id);
			if (cardRvMoneyDefine == null) {
				break missingId;
			}

			id = R.id.radioGroup;
			RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
			if (radioGroup == null) {
				break missingId;
			}

			id = R.id.rb_ali_pay;
			RadioButton rbAliPay = ViewBindings.findChildViewById(rootView, id);
			if (rbAliPay == null) {
				break missingId;
			}

			id = R.id.rb_wechat_pay;
			RadioButton rbWechatPay = ViewBindings.findChildViewById(rootView, id);
			if (rbWechatPay == null) {
				break missingId;
			}

			// Reached only when all five views exist. The cast requires the root to be a
			// LinearLayout.
			return new CardFragmentIcRechargeBinding((LinearLayout) rootView, cardBtnBuyNext, cardRvMoneyDefine,
					radioGroup, rbAliPay, rbWechatPay);
		}
		// getResourceName turns the id into its package-qualified name, and the result becomes the
		// NullPointerException message. For example, if only rb_wechat_pay is absent, the message
		// names the rb_wechat_pay entry.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
