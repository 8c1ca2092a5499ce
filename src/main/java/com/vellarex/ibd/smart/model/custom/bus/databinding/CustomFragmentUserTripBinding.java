/*
 * Gives typed access to the custom_fragment_user_trip layout: a LinearLayout root holding eight
 * TextViews, a map view from the AMap SDK and a Button. inflate creates the view tree and
 * delegates to bind. bind resolves the ten children in a fixed order and either passes them all to
 * the private constructor or throws a NullPointerException naming the first id it could not find.
 * The binding only keeps the references: it makes no calls on the map view, so any lifecycle calls
 * the map view needs are left to the caller.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_user_trip: a LinearLayout root with 10 child views.
 */
public final class CustomFragmentUserTripBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView msg;

  @NonNull
  public final TextView tvDriverName;

  @NonNull
  public final TextView tvBusPlate;

  @NonNull
  public final TextView tvTicketShiftDisplay;

  @NonNull
  public final TextView tvTicketShiftStatus;

  /**
   * Only held here; nothing in this class forwards lifecycle events to it.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView tvLineName;

  @NonNull
  public final TextView tvBaseLineFirstName;

  @NonNull
  public final TextView tvBaseLineLastName;

  @NonNull
  public final Button btnNav;

  /**
   * Eleven parameters, the root first, then the ten children in the same order in which bind looks
   * them up.
   */
  private CustomFragmentUserTripBinding(@NonNull LinearLayout rootView, @NonNull TextView msg,
      @NonNull TextView tvDriverName, @NonNull TextView tvBusPlate,
      @NonNull TextView tvTicketShiftDisplay, @NonNull TextView tvTicketShiftStatus,
      @NonNull MapView mapView, @NonNull TextView tvLineName, @NonNull TextView tvBaseLineFirstName,
      @NonNull TextView tvBaseLineLastName, @NonNull Button btnNav) {
    this.rootView = rootView;
    this.msg = msg;
    this.tvDriverName = tvDriverName;
    this.tvBusPlate = tvBusPlate;
    this.tvTicketShiftDisplay = tvTicketShiftDisplay;
    this.tvTicketShiftStatus = tvTicketShiftStatus;
    this.mapView = mapView;
    this.tvLineName = tvLineName;
    this.tvBaseLineFirstName = tvBaseLineFirstName;
    this.tvBaseLineLastName = tvBaseLineLastName;
    this.btnNav = btnNav;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentUserTripBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to take layout params from, and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentUserTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not told to attach, so the returned view is the layout's own root; attaching
    // is done by hand below and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_fragment_user_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentUserTripBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup must succeed; a break from any of them skips the constructor and falls through
    // to the throw after the block.
    missingId: {
      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.tv_driver_name;
      TextView tvDriverName = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverName == null) {
        break missingId;
      }

      id = R.id.tv_bus_plate;
      TextView tvBusPlate = ViewBindings.findChildViewById(rootView, id);
      if (tvBusPlate == null) {
        break missingId;
      }

      id = R.id.tv_ticket_shift_display;
      TextView tvTicketShiftDisplay = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketShiftDisplay == null) {
        break missingId;
      }

      id = R.id.tv_ticket_shift_status;
      TextView tvTicketShiftStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketShiftStatus == null) {
        break missingId;
      }

      id = R.id.mapView;
      // The variable's type makes the result a com.amap MapView, so a view with this id of any
      // other class fails with ClassCastException instead of being reported as missing.
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.tv_line_name;
      TextView tvLineName = ViewBindings.findChildViewById(rootView, id);
      if (tvLineName == null) {
        break missingId;
      }

      id = R.id.tv_base_line_first_name;
      TextView tvBaseLineFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseLineFirstName == null) {
        break missingId;
      }

      id = R.id.tv_base_line_last_name;
      TextView tvBaseLineLastName = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseLineLastName == null) {
        break missingId;
      }

      id = R.id.btn_nav;
      Button btnNav = ViewBindings.findChildViewById(rootView, id);
      if (btnNav == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, and it is checked only after all ten
      // children have been found.
      return new CustomFragmentUserTripBinding((LinearLayout) rootView, msg, tvDriverName,
          tvBusPlate, tvTicketShiftDisplay, tvTicketShiftStatus, mapView, tvLineName,
          tvBaseLineFirstName, tvBaseLineLastName, btnNav);
    }
    // Example: if tv_base_line_last_name is absent, nine views were found and are discarded, and
    // id names that tenth view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
