/*
 * Gives typed access to the custom_fragment_delivery_order layout: sender and consignee texts with
 * phone buttons, order detail texts, a cancel button and a nested binding for an included block.
 * Both inflate overloads inflate the layout and pass its root to bind, which resolves twelve
 * children in a fixed order and builds the binding only once all are found. The included view is
 * rewrapped through CustomIncludeDeliveryStationBinding.bind, so callers reach its children
 * through include.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_delivery_order: a LinearLayout root with 12 child views.
 */
public final class CustomFragmentDeliveryOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding for the included block, not the included View itself.
   */
  @NonNull
  public final CustomIncludeDeliveryStationBinding include;

  @NonNull
  public final TextView tvSender;

  @NonNull
  public final Button btnSenderPhone;

  @NonNull
  public final TextView tvConsignee;

  @NonNull
  public final Button btnConsigneePhone;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvPayTime;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final TextView tvStatus;

  private CustomFragmentDeliveryOrderBinding(@NonNull LinearLayout rootView,
      @NonNull CustomIncludeDeliveryStationBinding include, @NonNull TextView tvSender,
      @NonNull Button btnSenderPhone, @NonNull TextView tvConsignee,
      @NonNull Button btnConsigneePhone, @NonNull TextView tvInfo, @NonNull TextView tvNumber,
      @NonNull TextView tvPayTime, @NonNull TextView tvMoney, @NonNull TextView tvOrderStatus,
      @NonNull Button btnCancel, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.include = include;
    this.tvSender = tvSender;
    this.btnSenderPhone = btnSenderPhone;
    this.tvConsignee = tvConsignee;
    this.btnConsigneePhone = btnConsigneePhone;
    this.tvInfo = tvInfo;
    this.tvNumber = tvNumber;
    this.tvPayTime = tvPayTime;
    this.tvMoney = tvMoney;
    this.tvOrderStatus = tvOrderStatus;
    this.btnCancel = btnCancel;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentDeliveryOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentDeliveryOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the result is the layout's root, not the parent; the parent
    // only lends layout params, and attaching happens in the next step.
    View root = inflater.inflate(R.layout.custom_fragment_delivery_order, parent, false);
    // Needs a non-null parent when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentDeliveryOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup so a break leaves it naming the missing view; if tv_sender is
    // absent, id is R.id.tv_sender when the block exits and the ten later ids are never checked.
    missingId: {
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The include is bound as soon as it is found, so anything the nested bind throws surfaces
      // before the remaining children are looked up.
      CustomIncludeDeliveryStationBinding binding_include = CustomIncludeDeliveryStationBinding.bind(include);

      id = R.id.tv_sender;
      TextView tvSender = ViewBindings.findChildViewById(rootView, id);
      if (tvSender == null) {
        break missingId;
      }

      id = R.id.btn_sender_phone;
      Button btnSenderPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnSenderPhone == null) {
        break missingId;
      }

      id = R.id.tv_consignee;
      TextView tvConsignee = ViewBindings.findChildViewById(rootView, id);
      if (tvConsignee == null) {
        break missingId;
      }

      id = R.id.btn_consignee_phone;
      Button btnConsigneePhone = ViewBindings.findChildViewById(rootView, id);
      if (btnConsigneePhone == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_pay_time;
      TextView tvPayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPayTime == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_order_status;
      TextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type fails here with a
      // ClassCastException even after every lookup succeeded.
      return new CustomFragmentDeliveryOrderBinding((LinearLayout) rootView, binding_include,
          tvSender, btnSenderPhone, tvConsignee, btnConsigneePhone, tvInfo, tvNumber, tvPayTime,
          tvMoney, tvOrderStatus, btnCancel, tvStatus);
    }
    // Converts the failing id to its package:type/entry name, so the message ends in something
    // like :id/tv_sender instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
