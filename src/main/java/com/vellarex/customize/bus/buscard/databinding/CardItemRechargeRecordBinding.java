/*
 * Binds one recharge-record row: a FrameLayout root holding four required views, all typed as
 * TextView, including ivIconPay. Both inflate overloads inflate the layout and pass its root to
 * bind. bind searches for each view in turn and either returns a holder with all fields set or
 * throws at the first one missing, naming it.
 */
package com.vellarex.customize.bus.buscard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.customize.bus.buscard.R;

public final class CardItemRechargeRecordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView ivIconPay;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvTime;

  private CardItemRechargeRecordBinding(@NonNull FrameLayout rootView,
      @NonNull TextView ivIconPay, @NonNull TextView tv, @NonNull TextView tvMoney,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivIconPay = ivIconPay;
    this.tv = tv;
    this.tvMoney = tvMoney;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemRechargeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the row gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemRechargeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout parameters, while attaching is left to the explicit addView.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.card_item_recharge_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemRechargeRecordBinding bind(@NonNull View rootView) {
    // id holds the view that could not be found when the block is left early.
    int id;
    missingId: {
      id = R.id.iv_icon_pay;
      // findChildViewById has a generic return type, so no cast is written. If the view with this
      // id is not a TextView, the implicit cast throws ClassCastException rather than returning
      // null.
      TextView ivIconPay = ViewBindings.findChildViewById(rootView, id);
      if (ivIconPay == null) {
        break missingId;
      }

      // id is reassigned before each search so that a break reports the view searched last. For
      // example, with tv_money missing, the message names tv_money, and tv_time is never searched.
      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a FrameLayout.
      return new CardItemRechargeRecordBinding((FrameLayout) rootView, ivIconPay, tv, tvMoney,
          tvTime);
    }
    // The failing id is turned into its resource name so the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
