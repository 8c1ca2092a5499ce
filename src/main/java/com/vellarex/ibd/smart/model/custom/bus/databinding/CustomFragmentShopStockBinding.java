/*
 * Inflates or wraps custom_fragment_shop_stock and exposes twelve views under a LinearLayout root:
 * seven TextViews, two Buttons, a ConstraintLayout, a NumericalView and a CheckBox. Both inflate
 * overloads funnel into bind. bind resolves all twelve IDs in a fixed order and builds the
 * instance only when every one is found. Otherwise it throws a NullPointerException naming the
 * first ID that is missing.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.base.model.weidget.NumericalView;
import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_shop_stock: a LinearLayout root with 12 child views.
 */
public final class CustomFragmentShopStockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTicketExplain;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final Button btnAddShoppingCart;

  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final NumericalView nvPassengerNum;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final CheckBox cb;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvIdCard;

  @NonNull
  public final TextView tvUserPhone;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private CustomFragmentShopStockBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle,
      @NonNull TextView tvTicketExplain, @NonNull TextView tvAmount,
      @NonNull Button btnAddShoppingCart, @NonNull ConstraintLayout cl1,
      @NonNull NumericalView nvPassengerNum, @NonNull Button btnPay, @NonNull CheckBox cb,
      @NonNull TextView tvAgreement, @NonNull TextView tvName, @NonNull TextView tvIdCard,
      @NonNull TextView tvUserPhone) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvTicketExplain = tvTicketExplain;
    this.tvAmount = tvAmount;
    this.btnAddShoppingCart = btnAddShoppingCart;
    this.cl1 = cl1;
    this.nvPassengerNum = nvPassengerNum;
    this.btnPay = btnPay;
    this.cb = cb;
    this.tvAgreement = tvAgreement;
    this.tvName = tvName;
    this.tvIdCard = tvIdCard;
    this.tvUserPhone = tvUserPhone;
  }

  /**
   * Returns the view that was passed to bind; it is not searched again.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentShopStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentShopStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only so the inflater can derive the root's layout parameters from
    // it. The add happens separately below, and only when attachToParent is true, in which case
    // parent must not be null.
    View root = inflater.inflate(R.layout.custom_fragment_shop_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentShopStockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Inside the labeled block the twelve lookups run in field order and stop at the first null.
    // The statements after the block run only on such a break, because the block's last statement
    // returns.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_ticket_explain;
      TextView tvTicketExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketExplain == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.btn_add_shopping_cart;
      Button btnAddShoppingCart = ViewBindings.findChildViewById(rootView, id);
      if (btnAddShoppingCart == null) {
        break missingId;
      }

      id = R.id.cl1;
      ConstraintLayout cl1 = ViewBindings.findChildViewById(rootView, id);
      if (cl1 == null) {
        break missingId;
      }

      id = R.id.nv_passenger_num;
      // findChildViewById is generic, so the declared type here decides the cast. A view with ID
      // nv_passenger_num that is not a NumericalView makes this assignment throw
      // ClassCastException instead of reaching the missing-ID path.
      NumericalView nvPassengerNum = ViewBindings.findChildViewById(rootView, id);
      if (nvPassengerNum == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      Button btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.cb;
      CheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_id_card;
      TextView tvIdCard = ViewBindings.findChildViewById(rootView, id);
      if (tvIdCard == null) {
        break missingId;
      }

      id = R.id.tv_user_phone;
      TextView tvUserPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPhone == null) {
        break missingId;
      }

      return new CustomFragmentShopStockBinding((LinearLayout) rootView, tvTitle, tvTicketExplain,
          tvAmount, btnAddShoppingCart, cl1, nvPassengerNum, btnPay, cb, tvAgreement, tvName,
          tvIdCard, tvUserPhone);
    }
    // getResourceName returns the full package:id/name form. A layout that lacks tv_user_phone but
    // holds the other eleven views therefore yields "Missing required view with ID: " followed by
    // the full name of tv_user_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
