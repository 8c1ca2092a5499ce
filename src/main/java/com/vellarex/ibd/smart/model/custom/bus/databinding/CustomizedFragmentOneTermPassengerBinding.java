/*
 * Binds the customized_fragment_one_term_passenger layout to public typed fields. Its LinearLayout
 * root contains edit, text, checkbox, image and container views plus a NumericalView from the base
 * module. Both inflate overloads inflate the layout without attaching, add it to the parent only
 * when asked, and pass the root to bind. bind resolves each required id in the constructor's
 * parameter order, keeping the current id in one local so the first missing view can be named in a
 * NullPointerException. Only bind calls the private constructor, so every field of a returned
 * binding is non-null and refers into that single view tree.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.base.model.weidget.NumericalView;
import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for customized_fragment_one_term_passenger: a LinearLayout root with 23 child views.
 */
public final class CustomizedFragmentOneTermPassengerBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, narrowed to LinearLayout by the cast
   * there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etEvent;

  /**
   * Typed as NumericalView from the base module's widget package, so the view at nv_passenger_num
   * must be that class or a subclass. Otherwise bind fails with ClassCastException instead of the
   * missing-id error.
   */
  @NonNull
  public final NumericalView nvPassengerNum;

  @NonNull
  public final TextView tvMoneySum;

  @NonNull
  public final RelativeLayout rlRealPassengerAdd;

  @NonNull
  public final TextView tvOfficialLetter;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvBuyTickets;

  @NonNull
  public final CheckBox cbAgreement;

  /**
   * Needs the androidx ConstraintLayout class at cl_price_info. The framework layouts do not
   * extend it, so changing the container type in XML breaks the cast in bind.
   */
  @NonNull
  public final ConstraintLayout clPriceInfo;

  @NonNull
  public final TextView tvTicketPrice;

  @NonNull
  public final TextView tvPreferentialAmount;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tvShiftTime;

  @NonNull
  public final LinearLayout llShiftTime;

  @NonNull
  public final TextView tvLineName;

  @NonNull
  public final TextView tvUpBusStation;

  @NonNull
  public final TextView tvDownBusStation;

  @NonNull
  public final TextView tvTicketDescription;

  @NonNull
  public final LinearLayout llNoAuthPassenger;

  @NonNull
  public final LinearLayout llAuthPassenger;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final LinearLayout llRealPassenger;

  /**
   * Private and called only from bind after all twenty-three lookups succeed. Arguments must
   * follow this parameter order exactly, because many neighbours share the TextView or
   * LinearLayout type and a swap would still compile.
   */
  private CustomizedFragmentOneTermPassengerBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etEvent, @NonNull NumericalView nvPassengerNum,
      @NonNull TextView tvMoneySum, @NonNull RelativeLayout rlRealPassengerAdd,
      @NonNull TextView tvOfficialLetter, @NonNull TextView tvAgreement,
      @NonNull TextView tvBuyTickets, @NonNull CheckBox cbAgreement,
      @NonNull ConstraintLayout clPriceInfo, @NonNull TextView tvTicketPrice,
      @NonNull TextView tvPreferentialAmount, @NonNull TextView tvPrice,
      @NonNull ImageView imageView, @NonNull TextView tvShiftTime,
      @NonNull LinearLayout llShiftTime, @NonNull TextView tvLineName,
      @NonNull TextView tvUpBusStation, @NonNull TextView tvDownBusStation,
      @NonNull TextView tvTicketDescription, @NonNull LinearLayout llNoAuthPassenger,
      @NonNull LinearLayout llAuthPassenger, @NonNull LinearLayout llAgreement,
      @NonNull LinearLayout llRealPassenger) {
    this.rootView = rootView;
    this.etEvent = etEvent;
    this.nvPassengerNum = nvPassengerNum;
    this.tvMoneySum = tvMoneySum;
    this.rlRealPassengerAdd = rlRealPassengerAdd;
    this.tvOfficialLetter = tvOfficialLetter;
    this.tvAgreement = tvAgreement;
    this.tvBuyTickets = tvBuyTickets;
    this.cbAgreement = cbAgreement;
    this.clPriceInfo = clPriceInfo;
    this.tvTicketPrice = tvTicketPrice;
    this.tvPreferentialAmount = tvPreferentialAmount;
    this.tvPrice = tvPrice;
    this.imageView = imageView;
    this.tvShiftTime = tvShiftTime;
    this.llShiftTime = llShiftTime;
    this.tvLineName = tvLineName;
    this.tvUpBusStation = tvUpBusStation;
    this.tvDownBusStation = tvDownBusStation;
    this.tvTicketDescription = tvTicketDescription;
    this.llNoAuthPassenger = llNoAuthPassenger;
    this.llAuthPassenger = llAuthPassenger;
    this.llAgreement = llAgreement;
    this.llRealPassenger = llRealPassenger;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomizedFragmentOneTermPassengerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root is returned unattached and without layout
    // params from its XML layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomizedFragmentOneTermPassengerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. Inflating with attachment would
    // return the parent rather than this layout's root, which bind must receive.
    View root = inflater.inflate(R.layout.customized_fragment_one_term_passenger, parent, false);
    // When true, parent must be non-null, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomizedFragmentOneTermPassengerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup follows one pattern: set id, search the root's descendants, and break on null.
    // The block therefore ends in either the return or the shared throw after it.
    missingId: {
      id = R.id.et_event;
      EditText etEvent = ViewBindings.findChildViewById(rootView, id);
      if (etEvent == null) {
        break missingId;
      }

      id = R.id.nv_passenger_num;
      NumericalView nvPassengerNum = ViewBindings.findChildViewById(rootView, id);
      if (nvPassengerNum == null) {
        break missingId;
      }

      id = R.id.tv_money_sum;
      TextView tvMoneySum = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneySum == null) {
        break missingId;
      }

      id = R.id.rl_real_passenger_add;
      RelativeLayout rlRealPassengerAdd = ViewBindings.findChildViewById(rootView, id);
      if (rlRealPassengerAdd == null) {
        break missingId;
      }

      id = R.id.tv_official_letter;
      TextView tvOfficialLetter = ViewBindings.findChildViewById(rootView, id);
      if (tvOfficialLetter == null) {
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
      CheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.cl_price_info;
      ConstraintLayout clPriceInfo = ViewBindings.findChildViewById(rootView, id);
      if (clPriceInfo == null) {
        break missingId;
      }

      id = R.id.tv_ticket_price;
      TextView tvTicketPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketPrice == null) {
        break missingId;
      }

      id = R.id.tv_preferential_amount;
      TextView tvPreferentialAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPreferentialAmount == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // tv_shift_time is also the id used by the shift time layout. Lookups are limited to this
      // rootView's descendants, so only this layout's view is found.
      id = R.id.tv_shift_time;
      TextView tvShiftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvShiftTime == null) {
        break missingId;
      }

      id = R.id.ll_shift_time;
      LinearLayout llShiftTime = ViewBindings.findChildViewById(rootView, id);
      if (llShiftTime == null) {
        break missingId;
      }

      id = R.id.tv_line_name;
      TextView tvLineName = ViewBindings.findChildViewById(rootView, id);
      if (tvLineName == null) {
        break missingId;
      }

      id = R.id.tv_up_bus_station;
      TextView tvUpBusStation = ViewBindings.findChildViewById(rootView, id);
      if (tvUpBusStation == null) {
        break missingId;
      }

      id = R.id.tv_down_bus_station;
      TextView tvDownBusStation = ViewBindings.findChildViewById(rootView, id);
      if (tvDownBusStation == null) {
        break missingId;
      }

      id = R.id.tv_ticket_description;
      TextView tvTicketDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketDescription == null) {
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

      id = R.id.ll_agreement;
      LinearLayout llAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llAgreement == null) {
        break missingId;
      }

      id = R.id.ll_real_passenger;
      LinearLayout llRealPassenger = ViewBindings.findChildViewById(rootView, id);
      if (llRealPassenger == null) {
        break missingId;
      }

      // Reached only when none of the twenty-three lookups returned null. The cast then throws
      // ClassCastException if the inflated root is not a LinearLayout.
      return new CustomizedFragmentOneTermPassengerBinding((LinearLayout) rootView, etEvent,
          nvPassengerNum, tvMoneySum, rlRealPassengerAdd, tvOfficialLetter, tvAgreement,
          tvBuyTickets, cbAgreement, clPriceInfo, tvTicketPrice, tvPreferentialAmount, tvPrice,
          imageView, tvShiftTime, llShiftTime, tvLineName, tvUpBusStation, tvDownBusStation,
          tvTicketDescription, llNoAuthPassenger, llAuthPassenger, llAgreement, llRealPassenger);
    }
    // Example: if cb_agreement is absent, the seven lookups before it succeed and id equals
    // R.id.cb_agreement when the block is left. getResourceName turns it into the
    // package:id/cb_agreement form shown in the message, and no later id is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
