/*
 * Binds the custombus_framgnet_select_shift layout, which combines a map SDK MapView, a radio
 * group, two edit fields, a date text view, two buttons and a divider, to typed fields. inflate
 * creates the tree detached, optionally appends it to a parent, then calls bind. bind resolves the
 * ids in constructor order and builds the binding only when all are present. Otherwise it throws a
 * NullPointerException for the first absent one. The binding does nothing to the views itself, so
 * map setup and listeners happen in the code that uses it.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custombus_framgnet_select_shift: a LinearLayout root with 8 child views.
 */
public final class CustombusFramgnetSelectShiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * MapView comes from the com.amap.api.maps package, so the layout must declare that class at
   * R.id.mapView. A different view type there fails the cast in bind.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final Button btnBuyTicketNext;

  @NonNull
  public final EditText edUpBus;

  @NonNull
  public final EditText edUpBusStation;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final Button btnRoundTripTicket;

  /**
   * Typed as plain View, so any view class at divider23 satisfies bind; only its absence causes a
   * failure.
   */
  @NonNull
  public final View divider23;

  private CustombusFramgnetSelectShiftBinding(@NonNull LinearLayout rootView,
      @NonNull MapView mapView, @NonNull RadioGroup radioGroup, @NonNull Button btnBuyTicketNext,
      @NonNull EditText edUpBus, @NonNull EditText edUpBusStation, @NonNull TextView tvDate,
      @NonNull Button btnRoundTripTicket, @NonNull View divider23) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.radioGroup = radioGroup;
    this.btnBuyTicketNext = btnBuyTicketNext;
    this.edUpBus = edUpBus;
    this.edUpBusStation = edUpBusStation;
    this.tvDate = tvDate;
    this.btnRoundTripTicket = btnRoundTripTicket;
    this.divider23 = divider23;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustombusFramgnetSelectShiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustombusFramgnetSelectShiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the LinearLayout root, not the parent, is returned to
    // bind.
    View root = inflater.inflate(R.layout.custombus_framgnet_select_shift, parent, false);
    // Requires a non-null parent when true. addView appends the root as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustombusFramgnetSelectShiftBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups go in the constructor's parameter order. id is updated before each one, so a break
    // leaves it naming the view that was not found.
    missingId: {
      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.btn_buy_ticket_next;
      Button btnBuyTicketNext = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyTicketNext == null) {
        break missingId;
      }

      id = R.id.ed_up_bus;
      EditText edUpBus = ViewBindings.findChildViewById(rootView, id);
      if (edUpBus == null) {
        break missingId;
      }

      id = R.id.ed_up_bus_station;
      EditText edUpBusStation = ViewBindings.findChildViewById(rootView, id);
      if (edUpBusStation == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.btn_round_trip_ticket;
      Button btnRoundTripTicket = ViewBindings.findChildViewById(rootView, id);
      if (btnRoundTripTicket == null) {
        break missingId;
      }

      id = R.id.divider23;
      View divider23 = ViewBindings.findChildViewById(rootView, id);
      if (divider23 == null) {
        break missingId;
      }

      // Reached only if all eight lookups succeeded. The cast then requires the layout root itself
      // to be a LinearLayout.
      return new CustombusFramgnetSelectShiftBinding((LinearLayout) rootView, mapView, radioGroup,
          btnBuyTicketNext, edUpBus, edUpBusStation, tvDate, btnRoundTripTicket, divider23);
    }
    // Example: if ed_up_bus_station is absent, the first four lookups pass and id equals
    // R.id.ed_up_bus_station. The exception message ends with its resource name, and tv_date and
    // later ids are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
