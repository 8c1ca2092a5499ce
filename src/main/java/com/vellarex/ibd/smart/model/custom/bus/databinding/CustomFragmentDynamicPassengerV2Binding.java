/*
 * Binds the custom_fragment_dynamic_passenger_v_2 layout, a LinearLayout root with mileage and
 * unit labels, a departure-time input and label, a panel, prompt, ticket and money-sum labels, an
 * offer block with three price labels, and a rider label. inflate creates the views and routes the
 * root into bind, which checks the fourteen ids in order and builds the binding once all of them
 * resolve. A missing id stops the lookups and raises NullPointerException naming it, so callers
 * never see a binding with null fields.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_dynamic_passenger_v_2: a LinearLayout root with 14 child views.
 */
public final class CustomFragmentDynamicPassengerV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMileage;

  @NonNull
  public final TextView tvMileageUnit;

  /**
   * Unlike the other two passenger bindings, which type ed_departure_time as TextView, this one
   * requires an EditText, so a plain TextView there fails the cast.
   */
  @NonNull
  public final EditText edDepartureTime;

  @NonNull
  public final TextView tvDepartureTime;

  @NonNull
  public final LinearLayout llNoAuthPassenger;

  @NonNull
  public final TextView tvDepartureArrow;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final TextView tvBuyTickets;

  @NonNull
  public final TextView tvMoneySum;

  /**
   * The three price labels are looked up from the root like every other field, so they are found
   * at any depth below it, whether or not they sit inside this ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clOfferInformation;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPreferentialPrice;

  @NonNull
  public final TextView tvPrice2;

  @NonNull
  public final TextView tvRider;

  /**
   * Private; bind is the sole caller and passes only non-null views.
   */
  private CustomFragmentDynamicPassengerV2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvMileage, @NonNull TextView tvMileageUnit,
      @NonNull EditText edDepartureTime, @NonNull TextView tvDepartureTime,
      @NonNull LinearLayout llNoAuthPassenger, @NonNull TextView tvDepartureArrow,
      @NonNull TextView tvPrompt, @NonNull TextView tvBuyTickets, @NonNull TextView tvMoneySum,
      @NonNull ConstraintLayout clOfferInformation, @NonNull TextView tvPrice,
      @NonNull TextView tvPreferentialPrice, @NonNull TextView tvPrice2,
      @NonNull TextView tvRider) {
    this.rootView = rootView;
    this.tvMileage = tvMileage;
    this.tvMileageUnit = tvMileageUnit;
    this.edDepartureTime = edDepartureTime;
    this.tvDepartureTime = tvDepartureTime;
    this.llNoAuthPassenger = llNoAuthPassenger;
    this.tvDepartureArrow = tvDepartureArrow;
    this.tvPrompt = tvPrompt;
    this.tvBuyTickets = tvBuyTickets;
    this.tvMoneySum = tvMoneySum;
    this.clOfferInformation = clOfferInformation;
    this.tvPrice = tvPrice;
    this.tvPreferentialPrice = tvPreferentialPrice;
    this.tvPrice2 = tvPrice2;
    this.tvRider = tvRider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentDynamicPassengerV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentDynamicPassengerV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate hands back the new LinearLayout instead of the parent,
    // which bind requires; the parent is used only for layout params until addView attaches it.
    View root = inflater.inflate(R.layout.custom_fragment_dynamic_passenger_v_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentDynamicPassengerV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each miss breaks out with id still holding the missing id; for instance, if tv_prompt is
    // absent, the eight ids after it are skipped and tv_prompt is named in the error.
    missingId: {
      id = R.id.tv_mileage;
      TextView tvMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvMileage == null) {
        break missingId;
      }

      id = R.id.tv_mileage_unit;
      TextView tvMileageUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageUnit == null) {
        break missingId;
      }

      id = R.id.ed_departure_time;
      // The generic lookup casts to EditText at this assignment, so the layout must hold an
      // EditText or subclass under ed_departure_time.
      EditText edDepartureTime = ViewBindings.findChildViewById(rootView, id);
      if (edDepartureTime == null) {
        break missingId;
      }

      id = R.id.tv_departure_time;
      TextView tvDepartureTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDepartureTime == null) {
        break missingId;
      }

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

      id = R.id.tv_prompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.tv_buy_tickets;
      TextView tvBuyTickets = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyTickets == null) {
        break missingId;
      }

      id = R.id.tv_money_sum;
      TextView tvMoneySum = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneySum == null) {
        break missingId;
      }

      id = R.id.cl_offer_information;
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

      // Checked last, so it is reported missing only when the thirteen views before it all
      // resolved.
      id = R.id.tv_rider;
      TextView tvRider = ViewBindings.findChildViewById(rootView, id);
      if (tvRider == null) {
        break missingId;
      }

      // The root cast to LinearLayout runs after all fourteen lookups, so a root of another type
      // fails here with ClassCastException.
      return new CustomFragmentDynamicPassengerV2Binding((LinearLayout) rootView, tvMileage,
          tvMileageUnit, edDepartureTime, tvDepartureTime, llNoAuthPassenger, tvDepartureArrow,
          tvPrompt, tvBuyTickets, tvMoneySum, clOfferInformation, tvPrice, tvPreferentialPrice,
          tvPrice2, tvRider);
    }
    // Turns the int id into its package:type/entry name for the message, so the log shows which of
    // the fourteen views was the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
