/*
 * Exposes the Button, FrameLayout and money TextView of the card_fragment_ic_withdrawals layout,
 * whose root is a LinearLayout, as final fields. inflate creates the view tree and passes it to
 * bind. bind looks up button, frameLayout and tv_money in that order and throws for the first one
 * absent.
 */
package com.vellarex.customize.bus.buscard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.customize.bus.buscard.R;

public final class CardFragmentIcWithdrawalsBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final Button button;

	@NonNull
	public final FrameLayout frameLayout;

	@NonNull
	public final TextView tvMoney;

	private CardFragmentIcWithdrawalsBinding(@NonNull LinearLayout rootView, @NonNull Button button,
			@NonNull FrameLayout frameLayout, @NonNull TextView tvMoney) {
		this.rootView = rootView;
		this.button = button;
		this.frameLayout = frameLayout;
		this.tvMoney = tvMoney;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static CardFragmentIcWithdrawalsBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static CardFragmentIcWithdrawalsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// Inflating with attachToRoot false still lets parent provide layout parameters. Attaching
		// happens only through addView when attachToParent is true, and then parent must not be
		// null.
		View root = inflater.inflate(R.layout.card_fragment_ic_withdrawals, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static CardFragmentIcWithdrawalsBinding bind(@NonNull View rootView) {

		int id;
		// Any null lookup breaks to the code after this block, which converts id to a resource
		// name and throws a NullPointerException carrying it.
		missingId: {
			id = R.id.button;
			Button button = ViewBindings.findChildViewById(rootView, id);
			if (button == null) {
				break missingId;
			}

			id = R.id.frameLayout;
			FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
			if (frameLayout == null) {
				break missingId;
			}

			id = R.id.tv_money;
			TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
			if (tvMoney == null) {
				break missingId;
			}

			return new CardFragmentIcWithdrawalsBinding((LinearLayout) rootView, button, frameLayout, tvMoney);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
