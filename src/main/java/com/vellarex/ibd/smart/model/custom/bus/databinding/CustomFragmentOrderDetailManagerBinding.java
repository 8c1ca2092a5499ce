/*
 * Binds custom_fragment_order_detail_manager, whose root is a ConstraintLayout rather than a
 * LinearLayout, and exposes twenty children: twelve TextViews, two ConstraintLayout Groups, two
 * LinearLayouts, two nested ConstraintLayouts, a Button and an ImageView. Either inflate overload
 * inflates the layout and passes the root to bind; bind looks up each id in a fixed order, stops
 * at the first one absent and throws a NullPointerException naming it, and otherwise builds the
 * binding. Instances are only created in bind, hold nothing but view references set once in the
 * constructor, and getRoot returns the ConstraintLayout itself.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_order_detail_manager: a ConstraintLayout root with 20 child views.
 */
public final class CustomFragmentOrderDetailManagerBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot returns that type directly and callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvStatusInfo;

  @NonNull
  public final TextView tvPay;

  /**
   * Group is a ConstraintLayout helper view; it is found by id like the other children, so an
   * absent group_coupon fails bind just as a missing TextView does.
   */
  @NonNull
  public final Group groupCoupon;

  @NonNull
  public final TextView tvOfferRoll;

  @NonNull
  public final TextView tvRealCost;

  @NonNull
  public final TextView tvActuallyPaidMoney;

  @NonNull
  public final LinearLayout evaluationLl;

  @NonNull
  public final Button btnEvaluation;

  @NonNull
  public final ImageView ivOrderType;

  @NonNull
  public final TextView tvOrderType;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvOrderCreateTime;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView payInfoTv;

  @NonNull
  public final TextView tvDiscountsMoney;

  @NonNull
  public final TextView tvPayTime;

  @NonNull
  public final ConstraintLayout clOrder;

  @NonNull
  public final ConstraintLayout clPayTime;

  @NonNull
  public final LinearLayout payLl;

  @NonNull
  public final Group group;

  /**
   * Private, with twenty-one parameters in the same order as the fields; bind passes them
   * positionally, so reordering either side would silently swap views of the same type, for
   * example two TextViews.
   */
  private CustomFragmentOrderDetailManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvStatusInfo, @NonNull TextView tvPay, @NonNull Group groupCoupon,
      @NonNull TextView tvOfferRoll, @NonNull TextView tvRealCost,
      @NonNull TextView tvActuallyPaidMoney, @NonNull LinearLayout evaluationLl,
      @NonNull Button btnEvaluation, @NonNull ImageView ivOrderType, @NonNull TextView tvOrderType,
      @NonNull TextView tvOrderNumber, @NonNull TextView tvOrderCreateTime,
      @NonNull TextView tvOrderStatus, @NonNull TextView payInfoTv,
      @NonNull TextView tvDiscountsMoney, @NonNull TextView tvPayTime,
      @NonNull ConstraintLayout clOrder, @NonNull ConstraintLayout clPayTime,
      @NonNull LinearLayout payLl, @NonNull Group group) {
    this.rootView = rootView;
    this.tvStatusInfo = tvStatusInfo;
    this.tvPay = tvPay;
    this.groupCoupon = groupCoupon;
    this.tvOfferRoll = tvOfferRoll;
    this.tvRealCost = tvRealCost;
    this.tvActuallyPaidMoney = tvActuallyPaidMoney;
    this.evaluationLl = evaluationLl;
    this.btnEvaluation = btnEvaluation;
    this.ivOrderType = ivOrderType;
    this.tvOrderType = tvOrderType;
    this.tvOrderNumber = tvOrderNumber;
    this.tvOrderCreateTime = tvOrderCreateTime;
    this.tvOrderStatus = tvOrderStatus;
    this.payInfoTv = payInfoTv;
    this.tvDiscountsMoney = tvDiscountsMoney;
    this.tvPayTime = tvPayTime;
    this.clOrder = clOrder;
    this.clPayTime = clPayTime;
    this.payLl = payLl;
    this.group = group;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentOrderDetailManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied as layout params and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentOrderDetailManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent, if given, only supplies layout params for
    // the root, and addView below attaches when requested.
    View root = inflater.inflate(R.layout.custom_fragment_order_detail_manager, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here, since addView is called on parent
      // unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentOrderDetailManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Twenty lookups share one exit: each sets id first, and a null result breaks out with id
    // naming that view, skipping the constructor call.
    missingId: {
      id = R.id.tv_status_info;
      TextView tvStatusInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusInfo == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.group_coupon;
      // The result is assigned to Group through the generic return of findChildViewById, so a view
      // of another class under group_coupon fails with ClassCastException rather than returning
      // null.
      Group groupCoupon = ViewBindings.findChildViewById(rootView, id);
      if (groupCoupon == null) {
        break missingId;
      }

      id = R.id.tv_offer_roll;
      TextView tvOfferRoll = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferRoll == null) {
        break missingId;
      }

      id = R.id.tv_real_cost;
      TextView tvRealCost = ViewBindings.findChildViewById(rootView, id);
      if (tvRealCost == null) {
        break missingId;
      }

      id = R.id.tv_actually_paid_money;
      TextView tvActuallyPaidMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvActuallyPaidMoney == null) {
        break missingId;
      }

      id = R.id.evaluation_ll;
      LinearLayout evaluationLl = ViewBindings.findChildViewById(rootView, id);
      if (evaluationLl == null) {
        break missingId;
      }

      id = R.id.btn_evaluation;
      Button btnEvaluation = ViewBindings.findChildViewById(rootView, id);
      if (btnEvaluation == null) {
        break missingId;
      }

      id = R.id.iv_order_type;
      ImageView ivOrderType = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderType == null) {
        break missingId;
      }

      id = R.id.tv_order_type;
      TextView tvOrderType = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderType == null) {
        break missingId;
      }

      id = R.id.tv_order_number;
      TextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tv_order_create_time;
      TextView tvOrderCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_order_status;
      TextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.pay_info_tv;
      TextView payInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (payInfoTv == null) {
        break missingId;
      }

      id = R.id.tv_discounts_money;
      TextView tvDiscountsMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountsMoney == null) {
        break missingId;
      }

      id = R.id.tv_pay_time;
      TextView tvPayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPayTime == null) {
        break missingId;
      }

      id = R.id.cl_order;
      ConstraintLayout clOrder = ViewBindings.findChildViewById(rootView, id);
      if (clOrder == null) {
        break missingId;
      }

      id = R.id.cl_pay_time;
      ConstraintLayout clPayTime = ViewBindings.findChildViewById(rootView, id);
      if (clPayTime == null) {
        break missingId;
      }

      id = R.id.pay_ll;
      LinearLayout payLl = ViewBindings.findChildViewById(rootView, id);
      if (payLl == null) {
        break missingId;
      }

      // This is the last lookup; if only group is missing, nineteen lookups succeed and the break
      // leaves id as R.id.group.
      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      // The cast demands a ConstraintLayout root; passing a root of any other type throws
      // ClassCastException here.
      return new CustomFragmentOrderDetailManagerBinding((ConstraintLayout) rootView, tvStatusInfo,
          tvPay, groupCoupon, tvOfferRoll, tvRealCost, tvActuallyPaidMoney, evaluationLl,
          btnEvaluation, ivOrderType, tvOrderType, tvOrderNumber, tvOrderCreateTime, tvOrderStatus,
          payInfoTv, tvDiscountsMoney, tvPayTime, clOrder, clPayTime, payLl, group);
    }
    // getResourceName expands the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
