/*
 * Holds typed references to the child views of cus_fragment_line_station_pay: TextViews, a Button,
 * a NumericalView from the base library, two LinearLayouts and a ConstraintLayout. inflate builds
 * the layout and hands its root to bind, which resolves the IDs one after another in field order.
 * The first ID that cannot be found stops the search and is reported by name in a
 * NullPointerException. Adding or renaming a view therefore means changing the layout, the field
 * list, the constructor and bind together.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.base.model.weidget.NumericalView;
import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for cus_fragment_line_station_pay: a LinearLayout root with 16 child views.
 */
public final class CusFragmentLineStationPayBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a LinearLayout; children are reached through the public
   * fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLineName;

  @NonNull
  public final TextView tvBusPlate;

  @NonNull
  public final TextView tvUpBusStation;

  @NonNull
  public final TextView tvDownBusStation;

  @NonNull
  public final TextView tvMoneySum;

  /**
   * NumericalView, imported from the base library, is found by ID like the plain widgets.
   */
  @NonNull
  public final NumericalView nvPassengerNum;

  @NonNull
  public final Button btBuyPay;

  /**
   * Layouts are bound as containers too, so code can show, hide or fill them without another
   * lookup.
   */
  @NonNull
  public final LinearLayout llNoAuthPassenger;

  @NonNull
  public final LinearLayout botomLayoutPay;

  @NonNull
  public final ConstraintLayout conInfoLayout;

  @NonNull
  public final TextView tvBusTips;

  @NonNull
  public final TextView tvBusTime;

  @NonNull
  public final TextView tvPersonNum;

  @NonNull
  public final TextView tvPriceOne;

  @NonNull
  public final TextView tvPriceSum;

  @NonNull
  public final TextView tvPayTime;

  /**
   * Private constructor taking every view in field order. Only bind calls it, after all lookups
   * succeed.
   */
  private CusFragmentLineStationPayBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLineName, @NonNull TextView tvBusPlate, @NonNull TextView tvUpBusStation,
      @NonNull TextView tvDownBusStation, @NonNull TextView tvMoneySum,
      @NonNull NumericalView nvPassengerNum, @NonNull Button btBuyPay,
      @NonNull LinearLayout llNoAuthPassenger, @NonNull LinearLayout botomLayoutPay,
      @NonNull ConstraintLayout conInfoLayout, @NonNull TextView tvBusTips,
      @NonNull TextView tvBusTime, @NonNull TextView tvPersonNum, @NonNull TextView tvPriceOne,
      @NonNull TextView tvPriceSum, @NonNull TextView tvPayTime) {
    this.rootView = rootView;
    this.tvLineName = tvLineName;
    this.tvBusPlate = tvBusPlate;
    this.tvUpBusStation = tvUpBusStation;
    this.tvDownBusStation = tvDownBusStation;
    this.tvMoneySum = tvMoneySum;
    this.nvPassengerNum = nvPassengerNum;
    this.btBuyPay = btBuyPay;
    this.llNoAuthPassenger = llNoAuthPassenger;
    this.botomLayoutPay = botomLayoutPay;
    this.conInfoLayout = conInfoLayout;
    this.tvBusTips = tvBusTips;
    this.tvBusTime = tvBusTime;
    this.tvPersonNum = tvPersonNum;
    this.tvPriceOne = tvPriceOne;
    this.tvPriceSum = tvPriceSum;
    this.tvPayTime = tvPayTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CusFragmentLineStationPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusFragmentLineStationPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root, not parent. bind needs
    // that root, and addView below performs any attaching.
    View root = inflater.inflate(R.layout.cus_fragment_line_station_pay, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusFragmentLineStationPayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Labeled block: every lookup sets id first, so a break exits with id on the view that was not
    // found and skips the return.
    missingId: {
      id = R.id.tv_line_name;
      // findChildViewById searches beneath rootView; null means this layout lacks the ID.
      TextView tvLineName = ViewBindings.findChildViewById(rootView, id);
      if (tvLineName == null) {
        break missingId;
      }

      id = R.id.tv_bus_plate;
      TextView tvBusPlate = ViewBindings.findChildViewById(rootView, id);
      if (tvBusPlate == null) {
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

      id = R.id.tv_money_sum;
      TextView tvMoneySum = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneySum == null) {
        break missingId;
      }

      id = R.id.nv_passenger_num;
      // findChildViewById returns a generic type, so the type is checked only on assignment. A
      // different view type under this ID fails with ClassCastException.
      NumericalView nvPassengerNum = ViewBindings.findChildViewById(rootView, id);
      if (nvPassengerNum == null) {
        break missingId;
      }

      id = R.id.bt_buy_pay;
      Button btBuyPay = ViewBindings.findChildViewById(rootView, id);
      if (btBuyPay == null) {
        break missingId;
      }

      id = R.id.ll_no_auth_passenger;
      LinearLayout llNoAuthPassenger = ViewBindings.findChildViewById(rootView, id);
      if (llNoAuthPassenger == null) {
        break missingId;
      }

      id = R.id.botom_layout_pay;
      LinearLayout botomLayoutPay = ViewBindings.findChildViewById(rootView, id);
      if (botomLayoutPay == null) {
        break missingId;
      }

      id = R.id.con_info_layout;
      ConstraintLayout conInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (conInfoLayout == null) {
        break missingId;
      }

      id = R.id.tv_bus_tips;
      TextView tvBusTips = ViewBindings.findChildViewById(rootView, id);
      if (tvBusTips == null) {
        break missingId;
      }

      // Worked case: if tv_line_name through tv_bus_tips resolve but tv_bus_time and tv_pay_time
      // are missing, the search stops at tv_bus_time and the message names only that ID.
      id = R.id.tv_bus_time;
      TextView tvBusTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBusTime == null) {
        break missingId;
      }

      id = R.id.tv_person_num;
      TextView tvPersonNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonNum == null) {
        break missingId;
      }

      id = R.id.tv_price_one;
      TextView tvPriceOne = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceOne == null) {
        break missingId;
      }

      id = R.id.tv_price_sum;
      TextView tvPriceSum = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceSum == null) {
        break missingId;
      }

      id = R.id.tv_pay_time;
      TextView tvPayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPayTime == null) {
        break missingId;
      }

      // Arguments follow constructor order. The root cast needs a LinearLayout root element in the
      // layout.
      return new CusFragmentLineStationPayBinding((LinearLayout) rootView, tvLineName, tvBusPlate,
          tvUpBusStation, tvDownBusStation, tvMoneySum, nvPassengerNum, btBuyPay, llNoAuthPassenger,
          botomLayoutPay, conInfoLayout, tvBusTips, tvBusTime, tvPersonNum, tvPriceOne, tvPriceSum,
          tvPayTime);
    }
    // getResourceName turns the integer ID into package:type/entry text. The exception reports the
    // missing view at bind time rather than as a null field later.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
