/*
 * Gives typed access to the two children of the card_fragment_ic_records layout, a
 * RefreshRecyclerView and a date TextView, under a LinearLayout root. inflate builds the layout
 * and calls bind. bind checks refreshRecyclerView first and tvDate second, then constructs the
 * instance or throws.
 */
package com.vellarex.customize.bus.buscard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.customize.bus.buscard.R;
import com.vellarex.ibd.base.model.weidget.RefreshRecyclerView;

public final class CardFragmentIcRecordsBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final RefreshRecyclerView refreshRecyclerView;

	@NonNull
	public final TextView tvDate;

	private CardFragmentIcRecordsBinding(@NonNull LinearLayout rootView,
			@NonNull RefreshRecyclerView refreshRecyclerView, @NonNull TextView tvDate) {
		this.rootView = rootView;
		this.refreshRecyclerView = refreshRecyclerView;
		this.tvDate = tvDate;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static CardFragmentIcRecordsBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static CardFragmentIcRecordsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// The inflater never attaches the root itself. attachToParent decides whether addView
		// runs, and that call needs parent to be non-null.
		View root = inflater.inflate(R.layout.card_fragment_ic_records, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static CardFragmentIcRecordsBinding bind(@NonNull View rootView) {

		int id;
		// Reaching the end of this block means both lookups succeeded. A break lands on the
		// exception below, with id set to the missing view's id.
		missingId: {
			id = R.id.refreshRecyclerView;
			RefreshRecyclerView refreshRecyclerView = ViewBindings.findChildViewById(rootView, id);
			if (refreshRecyclerView == null) {
				break missingId;
			}

			id = R.id.tv_date;
			TextView tvDate = ViewBindings.findChildViewById(rootView, id);
			if (tvDate == null) {
				break missingId;
			}

			return new CardFragmentIcRecordsBinding((LinearLayout) rootView, refreshRecyclerView, tvDate);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
