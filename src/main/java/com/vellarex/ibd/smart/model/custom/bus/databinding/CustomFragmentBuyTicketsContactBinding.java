/*
 * Binds a LinearLayout-rooted layout with eleven child views into public final fields, including a
 * Button, a CheckBox, a NumericalView and several nested layouts. inflate builds the tree and
 * forwards it to bind. bind looks up each id beneath the root in field order and reaches the
 * private constructor only when all eleven exist. The first absent id ends the search with a
 * NullPointerException naming it, so a returned instance has every field non-null. The binding
 * attaches no listeners and writes no text; it only holds references for the caller.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.base.model.weidget.NumericalView;
import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_buy_tickets_contact: a LinearLayout root with 11 child views.
 */
public final class CustomFragmentBuyTicketsContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTicketExplain;

  /**
   * Typed as NumericalView, so a view of another class under nv_passenger_num makes bind fail with
   * ClassCastException.
   */
  @NonNull
  public final NumericalView nvPassengerNum;

  /**
   * This layout and the next two are separate ids of LinearLayout and RelativeLayout type. Each is
   * resolved by its own id, so their order within the layout does not affect binding.
   */
  @NonNull
  public final LinearLayout llNoAuthPassenger;

  @NonNull
  public final LinearLayout llAuthPassenger;

  @NonNull
  public final RelativeLayout rlRealPassengerAdd;

  @NonNull
  public final LinearLayout llRealPassenger;

  @NonNull
  public final TextView tvAgreement;

  /**
   * This is the last field checked, so a missing cb is reported only after all ten other views
   * were found.
   */
  @NonNull
  public final CheckBox cb;

  /**
   * Parameters follow the same order in which bind resolves them; keep the two in step when adding
   * a view.
   */
  private CustomFragmentBuyTicketsContactBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPay, @NonNull TextView tvAmount, @NonNull TextView tvTitle,
      @NonNull TextView tvTicketExplain, @NonNull NumericalView nvPassengerNum,
      @NonNull LinearLayout llNoAuthPassenger, @NonNull LinearLayout llAuthPassenger,
      @NonNull RelativeLayout rlRealPassengerAdd, @NonNull LinearLayout llRealPassenger,
      @NonNull TextView tvAgreement, @NonNull CheckBox cb) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.tvAmount = tvAmount;
    this.tvTitle = tvTitle;
    this.tvTicketExplain = tvTicketExplain;
    this.nvPassengerNum = nvPassengerNum;
    this.llNoAuthPassenger = llNoAuthPassenger;
    this.llAuthPassenger = llAuthPassenger;
    this.rlRealPassengerAdd = rlRealPassengerAdd;
    this.llRealPassenger = llRealPassenger;
    this.tvAgreement = tvAgreement;
    this.cb = cb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received, with no cast needed at the call site.
    return rootView;
  }

  @NonNull
  public static CustomFragmentBuyTicketsContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and carries no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentBuyTicketsContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated view. With true, LayoutInflater would return
    // parent, and bind would search from the wrong view.
    View root = inflater.inflate(R.layout.custom_fragment_buy_tickets_contact, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentBuyTicketsContactBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step records its id before searching. For instance, if btn_pay, tv_amount and tvTitle
    // exist but tv_ticket_explain does not, id is R.id.tv_ticket_explain at the break and the
    // remaining seven ids are never looked up.
    missingId: {
      id = R.id.btn_pay;
      Button btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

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

      id = R.id.nv_passenger_num;
      // The generic lookup infers NumericalView from the variable type, and the type is checked at
      // this assignment.
      NumericalView nvPassengerNum = ViewBindings.findChildViewById(rootView, id);
      if (nvPassengerNum == null) {
        break missingId;
      }

      id = R.id.ll_no_auth_passenger;
      LinearLayout llNoAuthPassenger = ViewBindings.findChildViewById(rootView, id);
      if (llNoAuthPassenger == null) {
        break missingId;
      }

      id = R.id.ll_auth_passenger;
      LinearLayout llAuthPassenger = ViewBindings.findChildViewById(rootView, id);
      if (llAuthPassenger == null) {
        break missingId;
      }

      id = R.id.rl_real_passenger_add;
      RelativeLayout rlRealPassengerAdd = ViewBindings.findChildViewById(rootView, id);
      if (rlRealPassengerAdd == null) {
        break missingId;
      }

      id = R.id.ll_real_passenger;
      LinearLayout llRealPassenger = ViewBindings.findChildViewById(rootView, id);
      if (llRealPassenger == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.cb;
      CheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      // Reaching this line means all eleven lookups returned non-null. The root cast requires a
      // LinearLayout.
      return new CustomFragmentBuyTicketsContactBinding((LinearLayout) rootView, btnPay, tvAmount,
          tvTitle, tvTicketExplain, nvPassengerNum, llNoAuthPassenger, llAuthPassenger,
          rlRealPassengerAdd, llRealPassenger, tvAgreement, cb);
    }
    // Runs only after a break; getResourceName gives the full package:type/entry name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
