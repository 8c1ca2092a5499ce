/*
 * Binds the views of the card_fragment_ic_card layout, whose root is a ScrollView, to typed final
 * fields. Callers then reach the QR status button, QR image, balance and name text views, progress
 * bar and other children without their own lookups. Callers enter through either inflate overload,
 * which inflates the layout and hands its root to bind, or call bind directly with a root inflated
 * elsewhere. bind resolves the thirteen child ids in a fixed order and builds the object only once
 * all of them are found. Otherwise it throws, so a constructed instance never holds a null view.
 */
package com.vellarex.customize.bus.buscard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.customize.bus.buscard.R;

public final class CardFragmentIcCardBinding implements ViewBinding {
	/**
	 * Root of the inflated layout and the value getRoot returns. bind sets it by casting the view
	 * it was given, so a root that is not a ScrollView fails there with ClassCastException.
	 */
	@NonNull
	private final ScrollView rootView;

	@NonNull
	public final Button cardBtnQrStatus;

	@NonNull
	public final TextView cardInfoRead;

	@NonNull
	public final ImageView cardIvInformation;

	@NonNull
	public final ImageView cardIvQrCode;

	@NonNull
	public final TextView cardLiFastQuick;

	@NonNull
	public final ProgressBar cardProgressRoot;

	@NonNull
	public final RelativeLayout cardRlQrStatus;

	@NonNull
	public final TextView cardTvBalance;

	@NonNull
	public final TextView cardTvCardName;

	@NonNull
	public final TextView cardTvQrRefresh;

	@NonNull
	public final View line;

	@NonNull
	public final TextView tvExplain;

	@NonNull
	public final FrameLayout vpInformation;

	/**
	 * Private, so instances come only from bind, which has already checked every argument for
	 * null.
	 */
	private CardFragmentIcCardBinding(@NonNull ScrollView rootView, @NonNull Button cardBtnQrStatus,
			@NonNull TextView cardInfoRead, @NonNull ImageView cardIvInformation, @NonNull ImageView cardIvQrCode,
			@NonNull TextView cardLiFastQuick, @NonNull ProgressBar cardProgressRoot,
			@NonNull RelativeLayout cardRlQrStatus, @NonNull TextView cardTvBalance, @NonNull TextView cardTvCardName,
			@NonNull TextView cardTvQrRefresh, @NonNull View line, @NonNull TextView tvExplain,
			@NonNull FrameLayout vpInformation) {
		this.rootView = rootView;
		this.cardBtnQrStatus = cardBtnQrStatus;
		this.cardInfoRead = cardInfoRead;
		this.cardIvInformation = cardIvInformation;
		this.cardIvQrCode = cardIvQrCode;
		this.cardLiFastQuick = cardLiFastQuick;
		this.cardProgressRoot = cardProgressRoot;
		this.cardRlQrStatus = cardRlQrStatus;
		this.cardTvBalance = cardTvBalance;
		this.cardTvCardName = cardTvCardName;
		this.cardTvQrRefresh = cardTvQrRefresh;
		this.line = line;
		this.tvExplain = tvExplain;
		this.vpInformation = vpInformation;
	}

	@Override
	@NonNull
	public ScrollView getRoot() {
		return rootView;
	}

	@NonNull
	public static CardFragmentIcCardBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates with no parent, so the root is returned unattached and gets no layout
		// parameters from a container.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static CardFragmentIcCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// attachToRoot is passed as false even when attaching, so parent only supplies layout
		// parameters here. The explicit addView below does the attaching, and it needs a non-null
		// parent whenever attachToParent is true.
		View root = inflater.inflate(R.layout.card_fragment_ic_card, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static CardFragmentIcCardBinding bind(@NonNull View rootView) {

		// Declared outside the labeled block and updated before each lookup, so after a break it
		// still holds the id of the first view that was not found.
		int id;
		// Each failed null check breaks out of this block to the error path below; only the return
		// at the end of the block leaves normally.
		missingId: {
			id = R.id.card_btn_qr_status;
			Button cardBtnQrStatus = ViewBindings.findChildViewById(rootView, id);
			if (cardBtnQrStatus == null) {
				break missingId;
			}

			id = R.id.card_info_read;
			TextView cardInfoRead = ViewBindings.findChildViewById(rootView, id);
			if (cardInfoRead == null) {
				break missingId;
			}

			id = R.id.card_iv_information;
			ImageView cardIvInformation = ViewBindings.findChildViewById(rootView, id);
			if (cardIvInformation == null) {
				break missingId;
			}

			id = R.id.card_iv_qr_code;
			ImageView cardIvQrCode = ViewBindings.findChildViewById(rootView, id);
			if (cardIvQrCode == null) {
				break missingId;
			}

			id = R.id.card_li_fast_quick;
			TextView cardLiFastQuick = ViewBindings.findChildViewById(rootView, id);
			if (cardLiFastQuick == null) {
				break missingId;
			}

			id = R.id.card_progress_root;
			ProgressBar cardProgressRoot = ViewBindings.findChildViewById(rootView, id);
			if (cardProgressRoot == null) {
				break missingId;
			}

			id = R.id.card_rl_qr_status;
			RelativeLayout cardRlQrStatus = ViewBindings.findChildViewById(rootView, id);
			if (cardRlQrStatus == null) {
				break missingId;
			}

			id = R.id.card_tv_balance;
			TextView cardTvBalance = ViewBindings.findChildViewById(rootView, id);
			if (cardTvBalance == null) {
				break missingId;
			}

			id = R.id.card_tv_card_name;
			TextView cardTvCardName = ViewBindings.findChildViewById(rootView, id);
			if (cardTvCardName == null) {
				break missingId;
			}

			id = R.id.card_tv_qr_refresh;
			TextView cardTvQrRefresh = ViewBindings.findChildViewById(rootView, id);
			if (cardTvQrRefresh == null) {
				break missingId;
			}

			id = R.id.line;
			View line = ViewBindings.findChildViewById(rootView, id);
			if (line == null) {
				break missingId;
			}

			id = R.id.tv_explain;
			TextView tvExplain = ViewBindings.findChildViewById(rootView, id);
			if (tvExplain == null) {
				break missingId;
			}

			id = R.id.vp_information;
			FrameLayout vpInformation = ViewBindings.findChildViewById(rootView, id);
			if (vpInformation == null) {
				break missingId;
			}

			return new CardFragmentIcCardBinding((ScrollView) rootView, cardBtnQrStatus, cardInfoRead, cardIvInformation,
					cardIvQrCode, cardLiFastQuick, cardProgressRoot, cardRlQrStatus, cardTvBalance, cardTvCardName,
					cardTvQrRefresh, line, tvExplain, vpInformation);
		}
		// Converts the numeric id to its resource name for the message. For example, if
		// card_info_read is the first absent view, id equals R.id.card_info_read and the exception
		// text ends with that entry's package-qualified name.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
