/*
 * Gives typed access to the custom_fragment_dynamic_passenger_v_3 layout, a LinearLayout root with
 * up and down station labels, a departure-time view and its panel, mileage, agreement text and
 * checkbox, ticket, money-sum, rider and description labels, and an offer block with three price
 * labels. The inflate overloads build the tree and pass its root to bind, which resolves all
 * sixteen ids in order before the private constructor stores them. A missing id ends the lookups
 * and throws NullPointerException naming that id, so a binding never exists with a null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_dynamic_passenger_v_3: a LinearLayout root with 16 child views.
 */
public final class CustomFragmentDynamicPassengerV3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvUpStation;

  @NonNull
  public final TextView tvDownStation;

  /**
   * Bound as TextView, as in the first passenger binding, while the v_2 binding requires an
   * EditText for the same id.
   */
  @NonNull
  public final TextView edDepartureTime;

  @NonNull
  public final TextView tvMileage;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final LinearLayout llNoAuthPassenger;

  @NonNull
  public final LinearLayout llDepartureTime;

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

  @NonNull
  public final ConstraintLayout clOfferInformation;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPreferentialPrice;

  @NonNull
  public final TextView tvPrice2;

  /**
   * Private so that instances come only from bind, which has already checked each of the sixteen
   * views for null.
   */
  private CustomFragmentDynamicPassengerV3Binding(@NonNull LinearLayout rootView, @NonNull TextView tvUpStation, @NonNull TextView tvDownStation, @NonNull TextView edDepartureTime, @NonNull TextView tvMileage, @NonNull TextView tvAgreement, @NonNull LinearLayout llNoAuthPassenger, @NonNull LinearLayout llDepartureTime, @NonNull TextView tvBuyTickets, @NonNull CheckBox cbAgreement, @NonNull TextView tvMoneySum, @NonNull TextView tvRider, @NonNull TextView tvDesc, @NonNull ConstraintLayout clOfferInformation, @NonNull TextView tvPrice, @NonNull TextView tvPreferentialPrice, @NonNull TextView tvPrice2) {
    this.rootView = rootView;
    this.tvUpStation = tvUpStation;
    this.tvDownStation = tvDownStation;
    this.edDepartureTime = edDepartureTime;
    this.tvMileage = tvMileage;
    this.tvAgreement = tvAgreement;
    this.llNoAuthPassenger = llNoAuthPassenger;
    this.llDepartureTime = llDepartureTime;
    this.tvBuyTickets = tvBuyTickets;
    this.cbAgreement = cbAgreement;
    this.tvMoneySum = tvMoneySum;
    this.tvRider = tvRider;
    this.tvDesc = tvDesc;
    this.clOfferInformation = clOfferInformation;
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
  public static CustomFragmentDynamicPassengerV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentDynamicPassengerV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the LinearLayout it built, not the parent, so
    // bind receives the right root; the parent only supplies layout params, and addView attaches
    // when asked.
    View root = inflater.inflate(R.layout.custom_fragment_dynamic_passenger_v_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentDynamicPassengerV3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A null lookup breaks to the end of the block with id left at the missing view's id, which
    // the error message then names.
    missingId: {
      id = R.id.tv_up_station;
      // findChildViewById searches below the root, not the root itself, and casts the match to the
      // declared type, here TextView.
      TextView tvUpStation = ViewBindings.findChildViewById(rootView, id);
      if (tvUpStation == null) {
        break missingId;
      }

      id = R.id.tv_down_station;
      TextView tvDownStation = ViewBindings.findChildViewById(rootView, id);
      if (tvDownStation == null) {
        break missingId;
      }

      id = R.id.ed_departure_time;
      TextView edDepartureTime = ViewBindings.findChildViewById(rootView, id);
      if (edDepartureTime == null) {
        break missingId;
      }

      id = R.id.tv_mileage;
      TextView tvMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvMileage == null) {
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

      id = R.id.ll_departure_time;
      LinearLayout llDepartureTime = ViewBindings.findChildViewById(rootView, id);
      if (llDepartureTime == null) {
        break missingId;
      }

      id = R.id.tv_buy_tickets;
      TextView tvBuyTickets = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyTickets == null) {
        break missingId;
      }

      id = R.id.cb_agreement;
      // Cast to CheckBox, so another view type under cb_agreement throws ClassCastException
      // instead of the missing-view error.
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

      id = R.id.cl_offer_information;
      // The price labels looked up after this are found from the root at any depth, so they bind
      // whether or not they are nested inside this block.
      ConstraintLayout clOfferInformation = ViewBindings.findChildViewById(rootView, id);
      if (clOfferInformation == null) {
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

      // The root cast to LinearLayout runs only after every child lookup has passed, so a wrong
      // root type surfaces here rather than as a missing view.
      return new CustomFragmentDynamicPassengerV3Binding((LinearLayout) rootView, tvUpStation, tvDownStation, edDepartureTime, tvMileage, tvAgreement, llNoAuthPassenger, llDepartureTime, tvBuyTickets, cbAgreement, tvMoneySum, tvRider, tvDesc, clOfferInformation, tvPrice, tvPreferentialPrice, tvPrice2);
    }
    // For example, if ll_departure_time is absent, id holds that value, the message ends in
    // id/ll_departure_time, and the nine lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
