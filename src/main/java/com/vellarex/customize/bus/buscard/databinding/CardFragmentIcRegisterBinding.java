/*
 * Binds the card_fragment_ic_register layout, rooted in a LinearLayout, to fields for a register
 * button, an agreement CheckBox, a RecyclerView and a protocol TextView. The inflate overloads
 * inflate the layout and pass the root to bind. bind resolves the four ids in that order and
 * creates the instance only when none is missing.
 */
package com.vellarex.customize.bus.buscard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.customize.bus.buscard.R;

public final class CardFragmentIcRegisterBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final Button cardBtnBusIcRegister;

	@NonNull
	public final CheckBox cbAgreement;

	@NonNull
	public final RecyclerView recyclerView;

	@NonNull
	public final TextView tvProtocol;

	/**
	 * Stores the views bind found; because it is private, no caller outside this class can pass it
	 * a null view.
	 */
	private CardFragmentIcRegisterBinding(@NonNull LinearLayout rootView, @NonNull Button cardBtnBusIcRegister,
			@NonNull CheckBox cbAgreement, @NonNull RecyclerView recyclerView, @NonNull TextView tvProtocol) {
		this.rootView = rootView;
		this.cardBtnBusIcRegister = cardBtnBusIcRegister;
		this.cbAgreement = cbAgreement;
		this.recyclerView = recyclerView;
		this.tvProtocol = tvProtocol;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static CardFragmentIcRegisterBinding inflate(@NonNull LayoutInflater inflater) {
		// Shorthand for the three-argument overload with no parent and no attaching.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static CardFragmentIcRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(R.layout.card_fragment_ic_register, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static CardFragmentIcRegisterBinding bind(@NonNull View rootView) {

		// Set before each lookup so the error path can name the view that stopped the binding. For
		// example, with cb_agreement absent, id is R.id.cb_agreement when the block is left.
		int id;
		missingId: {
			id = R.id.card_btn_bus_ic_register;
			Button cardBtnBusIcRegister = ViewBindings.findChildViewById(rootView, id);
			if (cardBtnBusIcRegister == null) {
				break missingId;
			}

			id = R.id.cb_agreement;
			CheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
			if (cbAgreement == null) {
				break missingId;
			}

			id = R.id.recyclerView;
			RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
			if (recyclerView == null) {
				break missingId;
			}

			id = R.id.tv_protocol;
			TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
			if (tvProtocol == null) {
				break missingId;
			}

			// The cast needs a LinearLayout root; a different root type throws ClassCastException
			// instead of the missing-view error.
			return new CardFragmentIcRegisterBinding((LinearLayout) rootView, cardBtnBusIcRegister, cbAgreement,
					recyclerView, tvProtocol);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
