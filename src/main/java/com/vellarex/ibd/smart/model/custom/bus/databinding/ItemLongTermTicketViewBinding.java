/*
 * Maps the long-term ticket item layout onto a holder that exposes its LinearLayout root together
 * with two Buttons, one ImageView and five TextViews. The inflate overloads create the layout and
 * hand its root to bind, and bind can also take a view inflated elsewhere. bind finds the eight
 * views by id, one after another, and either constructs the holder or throws a
 * NullPointerException carrying the name of the first id it could not resolve.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for item_long_term_ticket_view: a LinearLayout root with 8 child views.
 */
public final class ItemLongTermTicketViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button payBtn;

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
  public final Button btnContactCustomerService;

  /**
   * Private, so the only way to obtain an instance is bind, which passes in views it has already
   * checked for null.
   */
  private ItemLongTermTicketViewBinding(@NonNull LinearLayout rootView, @NonNull Button payBtn,
      @NonNull ImageView ivOrderType, @NonNull TextView tvOrderType,
      @NonNull TextView tvOrderNumber, @NonNull TextView tvOrderCreateTime,
      @NonNull TextView tvOrderStatus, @NonNull TextView payInfoTv,
      @NonNull Button btnContactCustomerService) {
    this.rootView = rootView;
    this.payBtn = payBtn;
    this.ivOrderType = ivOrderType;
    this.tvOrderType = tvOrderType;
    this.tvOrderNumber = tvOrderNumber;
    this.tvOrderCreateTime = tvOrderCreateTime;
    this.tvOrderStatus = tvOrderStatus;
    this.payInfoTv = payInfoTv;
    this.btnContactCustomerService = btnContactCustomerService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with no parent and without attaching, so the root's layout parameters
   * are not derived from any container.
   */
  @NonNull
  public static ItemLongTermTicketViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLongTermTicketViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false attachToRoot keeps the return value as the layout root instead of the parent;
    // attaching, if asked for, happens in the next step.
    View root = inflater.inflate(R.layout.item_long_term_ticket_view, parent, false);
    // Calling with attachToParent true and a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLongTermTicketViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The order below decides which id an error reports: with pay_btn present but iv_order_type
    // and tv_order_status both missing, the search stops at iv_order_type and the message names
    // it.
    missingId: {
      id = R.id.pay_btn;
      Button payBtn = ViewBindings.findChildViewById(rootView, id);
      if (payBtn == null) {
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

      id = R.id.btn_contact_customer_service;
      // The assignment casts the found view to Button, so a view of another class under this id
      // fails with a ClassCastException rather than the missing-view message.
      Button btnContactCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (btnContactCustomerService == null) {
        break missingId;
      }

      return new ItemLongTermTicketViewBinding((LinearLayout) rootView, payBtn, ivOrderType,
          tvOrderType, tvOrderNumber, tvOrderCreateTime, tvOrderStatus, payInfoTv,
          btnContactCustomerService);
    }
    // Reached only through a break, so id is always the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
