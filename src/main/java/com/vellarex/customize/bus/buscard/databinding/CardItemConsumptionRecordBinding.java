/*
 * Binds one consumption-record row: a FrameLayout root holding six required TextViews named for
 * item type, line name, money, discounted money, pay time and time. Either inflate overload
 * inflates the layout and passes its root to bind. bind resolves each TextView in turn, stops at
 * the first one missing and throws with that view's resource name; otherwise it returns a holder
 * whose fields stay fixed for the life of the row.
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

public final class CardItemConsumptionRecordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvItemType;

  @NonNull
  public final TextView tvLineName;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvMoneyDiscount;

  @NonNull
  public final TextView tvPayTime;

  @NonNull
  public final TextView tvTime;

  private CardItemConsumptionRecordBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvItemType, @NonNull TextView tvLineName, @NonNull TextView tvMoney,
      @NonNull TextView tvMoneyDiscount, @NonNull TextView tvPayTime, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvItemType = tvItemType;
    this.tvLineName = tvLineName;
    this.tvMoney = tvMoney;
    this.tvMoneyDiscount = tvMoneyDiscount;
    this.tvPayTime = tvPayTime;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemConsumptionRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // This form passes a null parent and false, so the row gets no container layout parameters and
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemConsumptionRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters from it. Attaching is done by
    // hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.card_item_consumption_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemConsumptionRecordBinding bind(@NonNull View rootView) {
    // id holds the view that could not be found when the block is left early.
    int id;
    missingId: {
      // The six lookups run in declaration order. For example, if both tv_money and tv_time are
      // absent, the break happens with id set to tv_money, because the search for tv_time is never
      // reached.
      id = R.id.tv_item_type;
      TextView tvItemType = ViewBindings.findChildViewById(rootView, id);
      if (tvItemType == null) {
        break missingId;
      }

      id = R.id.tv_line_name;
      TextView tvLineName = ViewBindings.findChildViewById(rootView, id);
      if (tvLineName == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      // Each null check sits right after its own search, so a later lookup never runs once an
      // earlier one has failed.
      id = R.id.tv_money_discount;
      TextView tvMoneyDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyDiscount == null) {
        break missingId;
      }

      id = R.id.tv_pay_time;
      TextView tvPayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPayTime == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a FrameLayout.
      return new CardItemConsumptionRecordBinding((FrameLayout) rootView, tvItemType, tvLineName,
          tvMoney, tvMoneyDiscount, tvPayTime, tvTime);
    }
    // The exception carries the resource name of the first missing view, not just its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
