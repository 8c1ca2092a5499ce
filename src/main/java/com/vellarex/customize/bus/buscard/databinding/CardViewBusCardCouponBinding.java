/*
 * Binds a bus-card coupon view: a ConstraintLayout root, which is also exposed as
 * constraintLayoutCoupon, holding a required ImageView and four TextViews named for money, name,
 * number and time. Both inflate overloads end in bind. bind takes the root field by cast, because
 * findChildViewById searches only below rootView, then looks up the five children in order. It
 * returns a holder when all are present and otherwise throws, naming the first one absent.
 */
package com.vellarex.customize.bus.buscard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.customize.bus.buscard.R;

public final class CardViewBusCardCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutCoupon;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final TextView tvCouponCardMoney;

  @NonNull
  public final TextView tvCouponCardName;

  @NonNull
  public final TextView tvCouponCardNo;

  @NonNull
  public final TextView tvCouponCardTime;

  private CardViewBusCardCouponBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutCoupon, @NonNull ImageView ivPic,
      @NonNull TextView tvCouponCardMoney, @NonNull TextView tvCouponCardName,
      @NonNull TextView tvCouponCardNo, @NonNull TextView tvCouponCardTime) {
    this.rootView = rootView;
    this.constraintLayoutCoupon = constraintLayoutCoupon;
    this.ivPic = ivPic;
    this.tvCouponCardMoney = tvCouponCardMoney;
    this.tvCouponCardName = tvCouponCardName;
    this.tvCouponCardNo = tvCouponCardNo;
    this.tvCouponCardTime = tvCouponCardTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewBusCardCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container layout parameters apply and the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewBusCardCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. The view is added below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.card_view_bus_card_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewBusCardCouponBinding bind(@NonNull View rootView) {
    // id holds the view that could not be found when the block is left early.
    int id;
    missingId: {
      // No id has been assigned yet, so this step cannot take the missing-view path. A root that
      // is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout constraintLayoutCoupon = (ConstraintLayout) rootView;

      // The searches run iv_pic, tv_coupon_card_money, tv_coupon_card_name, tv_coupon_card_no,
      // tv_coupon_card_time. Because the block is left at the first null, only that first failure
      // is reported.
      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.tv_coupon_card_money;
      TextView tvCouponCardMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponCardMoney == null) {
        break missingId;
      }

      id = R.id.tv_coupon_card_name;
      TextView tvCouponCardName = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponCardName == null) {
        break missingId;
      }

      id = R.id.tv_coupon_card_no;
      TextView tvCouponCardNo = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponCardNo == null) {
        break missingId;
      }

      // This is the last lookup; passing it means all five children exist.
      id = R.id.tv_coupon_card_time;
      TextView tvCouponCardTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponCardTime == null) {
        break missingId;
      }

      // rootView and constraintLayoutCoupon are the same object, so getRoot() and
      // constraintLayoutCoupon both return the root view.
      return new CardViewBusCardCouponBinding((ConstraintLayout) rootView, constraintLayoutCoupon,
          ivPic, tvCouponCardMoney, tvCouponCardName, tvCouponCardNo, tvCouponCardTime);
    }
    // The message carries the resource name of the failing id, for example the name of
    // tv_coupon_card_no if that view alone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
