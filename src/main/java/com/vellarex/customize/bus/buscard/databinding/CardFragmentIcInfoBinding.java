/*
 * Holds typed references to the children of the card_fragment_ic_info layout, whose root is a
 * LinearLayout: three text views for card money, name and number, a ConstraintLayout, and a
 * FrameLayout in the field rvMenu. The inflate overloads inflate the layout and hand its root to
 * bind. bind looks up the five ids in order and either builds the instance or throws, naming the
 * first absent id.
 */
package com.vellarex.customize.bus.buscard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.customize.bus.buscard.R;

public final class CardFragmentIcInfoBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final TextView cardTvCardMoney;

	@NonNull
	public final TextView cardTvCardName;

	@NonNull
	public final TextView cardTvCardNo;

	@NonNull
	public final ConstraintLayout constraintLayout;

	@NonNull
	public final FrameLayout rvMenu;

	/**
	 * Reached only from bind, after all five lookups have returned non-null views.
	 */
	private CardFragmentIcInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView cardTvCardMoney,
			@NonNull TextView cardTvCardName, @NonNull TextView cardTvCardNo,
			@NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout rvMenu) {
		this.rootView = rootView;
		this.cardTvCardMoney = cardTvCardMoney;
		this.cardTvCardName = cardTvCardName;
		this.cardTvCardNo = cardTvCardNo;
		this.constraintLayout = constraintLayout;
		this.rvMenu = rvMenu;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static CardFragmentIcInfoBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static CardFragmentIcInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// Passing false keeps the inflater from attaching; parent, when given, only supplies
		// layout parameters. A true attachToParent with a null parent fails at addView.
		View root = inflater.inflate(R.layout.card_fragment_ic_info, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static CardFragmentIcInfoBinding bind(@NonNull View rootView) {

		int id;
		// A break from any failed lookup skips the constructor call and falls through to the
		// exception, with id still naming the missing view.
		missingId: {
			id = R.id.card_tv_card_money;
			TextView cardTvCardMoney = ViewBindings.findChildViewById(rootView, id);
			if (cardTvCardMoney == null) {
				break missingId;
			}

			id = R.id.card_tv_card_name;
			TextView cardTvCardName = ViewBindings.findChildViewById(rootView, id);
			if (cardTvCardName == null) {
				break missingId;
			}

			id = R.id.card_tv_card_no;
			TextView cardTvCardNo = ViewBindings.findChildViewById(rootView, id);
			if (cardTvCardNo == null) {
				break missingId;
			}

			id = R.id.constraintLayout;
			ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
			if (constraintLayout == null) {
				break missingId;
			}

			id = R.id.rv_menu;
			FrameLayout rvMenu = ViewBindings.findChildViewById(rootView, id);
			if (rvMenu == null) {
				break missingId;
			}

			// The cast assumes the layout's top element is a LinearLayout; any other type throws
			// ClassCastException here.
			return new CardFragmentIcInfoBinding((LinearLayout) rootView, cardTvCardMoney, cardTvCardName,
					cardTvCardNo, constraintLayout, rvMenu);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
