/*
 * Holds typed references to the custom_fragment_dynamic_passenger layout: a LinearLayout root with
 * a panel, departure and carpool labels, a departure-time view, agreement text and checkbox, and
 * ticket, money-sum, rider and description labels. inflate builds the tree and passes its root to
 * bind, which requires all ten ids to resolve before the private constructor runs, so a partly
 * filled binding cannot be produced. The fields are final, so the references stay fixed for the
 * binding's life.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_dynamic_passenger: a LinearLayout root with 10 child views.
 */
public final class CustomFragmentDynamicPassengerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llNoAuthPassenger;

  @NonNull
  public final TextView tvDepartureArrow;

  @NonNull
  public final TextView tvCarpool;

  /**
   * Typed as TextView here, while the v_2 passenger binding types the same id as EditText; the
   * lookup cast accepts a TextView or any subclass of it.
   */
  @NonNull
  public final TextView edDepartureTime;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvBuyTickets;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final TextView tvMoneySum;

  @NonNull
  public final TextView tvRider;

  @NonNull
  public final TextView tvDesc;

  /**
   * Reached only from bind, after every argument has been checked against null.
   */
  private CustomFragmentDynamicPassengerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llNoAuthPassenger, @NonNull TextView tvDepartureArrow,
      @NonNull TextView tvCarpool, @NonNull TextView edDepartureTime, @NonNull TextView tvAgreement,
      @NonNull TextView tvBuyTickets, @NonNull CheckBox cbAgreement, @NonNull TextView tvMoneySum,
      @NonNull TextView tvRider, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.llNoAuthPassenger = llNoAuthPassenger;
    this.tvDepartureArrow = tvDepartureArrow;
    this.tvCarpool = tvCarpool;
    this.edDepartureTime = edDepartureTime;
    this.tvAgreement = tvAgreement;
    this.tvBuyTickets = tvBuyTickets;
    this.cbAgreement = cbAgreement;
    this.tvMoneySum = tvMoneySum;
    this.tvRider = tvRider;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentDynamicPassengerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentDynamicPassengerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot keeps the return value on the new LinearLayout rather than
    // the parent; the parent still shapes its layout params, and attaching is a separate addView.
    View root = inflater.inflate(R.layout.custom_fragment_dynamic_passenger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentDynamicPassengerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order and any null result breaks out with id still set, so the first
    // absent view in that order is the one reported below.
    missingId: {
      id = R.id.ll_no_auth_passenger;
      LinearLayout llNoAuthPassenger = ViewBindings.findChildViewById(rootView, id);
      if (llNoAuthPassenger == null) {
        break missingId;
      }

      id = R.id.tv_departure_arrow;
      TextView tvDepartureArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvDepartureArrow == null) {
        break missingId;
      }

      id = R.id.tv_carpool;
      TextView tvCarpool = ViewBindings.findChildViewById(rootView, id);
      if (tvCarpool == null) {
        break missingId;
      }

      id = R.id.ed_departure_time;
      TextView edDepartureTime = ViewBindings.findChildViewById(rootView, id);
      if (edDepartureTime == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_buy_tickets;
      TextView tvBuyTickets = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyTickets == null) {
        break missingId;
      }

      id = R.id.cb_agreement;
      // The result is cast to CheckBox, so a view of another type under cb_agreement fails with
      // ClassCastException rather than with the missing-view message.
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

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      return new CustomFragmentDynamicPassengerBinding((LinearLayout) rootView, llNoAuthPassenger,
          tvDepartureArrow, tvCarpool, edDepartureTime, tvAgreement, tvBuyTickets, cbAgreement,
          tvMoneySum, tvRider, tvDesc);
    }
    // getResourceName maps the int back to a package:type/entry name; if tv_money_sum is missing,
    // the message ends in id/tv_money_sum and tv_rider and tvDesc are not examined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
