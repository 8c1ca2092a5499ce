/*
 * Gives typed access to custom_fragment_dynamic_bus_ticket: car number, rider and price texts, an
 * agreement checkbox with its text, a departure time field, a purchase text and a LinearLayout
 * named llNoAuthPassenger. The inflate overloads create the view tree and pass its root to bind,
 * which resolves eleven children in a fixed order and only then calls the private constructor. A
 * missing child stops bind with a NullPointerException naming the first absent id, so a binding is
 * either complete or not returned at all.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_dynamic_bus_ticket: a LinearLayout root with 11 child views.
 */
public final class CustomFragmentDynamicBusTicketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCarNumber;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final LinearLayout llNoAuthPassenger;

  @NonNull
  public final TextView tvBuyTickets;

  @NonNull
  public final EditText edDepartureTime;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final TextView tvMoneySum;

  @NonNull
  public final TextView tvRider;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPreferentialPrice;

  @NonNull
  public final TextView tvPrice2;

  /**
   * Reached only from bind after all eleven lookups succeed, so every public field holds a view
   * from the same inflated tree.
   */
  private CustomFragmentDynamicBusTicketBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCarNumber, @NonNull TextView tvAgreement,
      @NonNull LinearLayout llNoAuthPassenger, @NonNull TextView tvBuyTickets,
      @NonNull EditText edDepartureTime, @NonNull CheckBox cbAgreement,
      @NonNull TextView tvMoneySum, @NonNull TextView tvRider, @NonNull TextView tvPrice,
      @NonNull TextView tvPreferentialPrice, @NonNull TextView tvPrice2) {
    this.rootView = rootView;
    this.tvCarNumber = tvCarNumber;
    this.tvAgreement = tvAgreement;
    this.llNoAuthPassenger = llNoAuthPassenger;
    this.tvBuyTickets = tvBuyTickets;
    this.edDepartureTime = edDepartureTime;
    this.cbAgreement = cbAgreement;
    this.tvMoneySum = tvMoneySum;
    this.tvRider = tvRider;
    this.tvPrice = tvPrice;
    this.tvPreferentialPrice = tvPreferentialPrice;
    this.tvPrice2 = tvPrice2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentDynamicBusTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentDynamicBusTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as this layout's root, which bind
    // expects; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.custom_fragment_dynamic_bus_ticket, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers asking to attach must
    // pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentDynamicBusTicketBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup first assigns id, so the break leaves the failing view's id in place; with
    // tv_car_number and tv_agreement present but ll_no_auth_passenger absent, id is
    // R.id.ll_no_auth_passenger at the exit and the eight later views are never checked.
    missingId: {
      id = R.id.tv_car_number;
      TextView tvCarNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCarNumber == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.ll_no_auth_passenger;
      LinearLayout llNoAuthPassenger = ViewBindings.findChildViewById(rootView, id);
      if (llNoAuthPassenger == null) {
        break missingId;
      }

      id = R.id.tv_buy_tickets;
      TextView tvBuyTickets = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyTickets == null) {
        break missingId;
      }

      id = R.id.ed_departure_time;
      EditText edDepartureTime = ViewBindings.findChildViewById(rootView, id);
      if (edDepartureTime == null) {
        break missingId;
      }

      id = R.id.cb_agreement;
      CheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.tv_money_sum;
      TextView tvMoneySum = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneySum == null) {
        break missingId;
      }

      id = R.id.tv_rider;
      TextView tvRider = ViewBindings.findChildViewById(rootView, id);
      if (tvRider == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_preferential_price;
      TextView tvPreferentialPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPreferentialPrice == null) {
        break missingId;
      }

      id = R.id.tv_price2;
      TextView tvPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice2 == null) {
        break missingId;
      }

      // Requires a LinearLayout root; the found children are passed in the order the fields are
      // declared.
      return new CustomFragmentDynamicBusTicketBinding((LinearLayout) rootView, tvCarNumber,
          tvAgreement, llNoAuthPassenger, tvBuyTickets, edDepartureTime, cbAgreement, tvMoneySum,
          tvRider, tvPrice, tvPreferentialPrice, tvPrice2);
    }
    // getResourceName yields package:type/entry text, so the message ends with, for example,
    // :id/ll_no_auth_passenger.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
