/*
 * Binds the custom_fragment_user_trip_dynamic layout: a LinearLayout root and eight children, made
 * up of an AMap map view, three Buttons and four TextViews. inflate builds the tree and then calls
 * bind, which is also the entry point for a tree the caller already has. bind fills a local
 * variable for each child in turn and creates the binding only if none is null; otherwise it
 * throws, naming the first missing id. The fields are final, so an instance always refers to the
 * views it was built with.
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
 * Binding for custom_fragment_user_trip_dynamic: a LinearLayout root with 8 child views.
 */
public final class CustomFragmentUserTripDynamicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by R.id.mapView, the same id the user-trip binding uses, so each layout must keep that
   * id on its map view.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final Button cancelOrder;

  @NonNull
  public final Button callCusPhone;

  @NonNull
  public final TextView carDriverName;

  @NonNull
  public final TextView carDriverCarNo;

  @NonNull
  public final Button callDriverPhone;

  @NonNull
  public final TextView tvLineName;

  @NonNull
  public final TextView tvBaseLineFirstName;

  /**
   * Argument order must match the call at the end of bind; eight children follow the root.
   */
  private CustomFragmentUserTripDynamicBinding(@NonNull LinearLayout rootView,
      @NonNull MapView mapView, @NonNull Button cancelOrder, @NonNull Button callCusPhone,
      @NonNull TextView carDriverName, @NonNull TextView carDriverCarNo,
      @NonNull Button callDriverPhone, @NonNull TextView tvLineName,
      @NonNull TextView tvBaseLineFirstName) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.cancelOrder = cancelOrder;
    this.callCusPhone = callCusPhone;
    this.carDriverName = carDriverName;
    this.carDriverCarNo = carDriverCarNo;
    this.callDriverPhone = callDriverPhone;
    this.tvLineName = tvLineName;
    this.tvBaseLineFirstName = tvBaseLineFirstName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentUserTripDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root neither gets layout params from a
    // container nor is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentUserTripDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so root is the layout's top view; the addView below
    // attaches it when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_fragment_user_trip_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentUserTripDynamicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The id variable lives outside the labelled block so that the code after the block can still
    // read which lookup failed.
    missingId: {
      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.cancel_order;
      // The result is cast to Button by the variable's type, so a non-Button view with this id
      // throws ClassCastException.
      Button cancelOrder = ViewBindings.findChildViewById(rootView, id);
      if (cancelOrder == null) {
        break missingId;
      }

      id = R.id.call_cus_phone;
      Button callCusPhone = ViewBindings.findChildViewById(rootView, id);
      if (callCusPhone == null) {
        break missingId;
      }

      id = R.id.car_driver_name;
      TextView carDriverName = ViewBindings.findChildViewById(rootView, id);
      if (carDriverName == null) {
        break missingId;
      }

      id = R.id.car_driver_car_no;
      TextView carDriverCarNo = ViewBindings.findChildViewById(rootView, id);
      if (carDriverCarNo == null) {
        break missingId;
      }

      id = R.id.call_driver_phone;
      Button callDriverPhone = ViewBindings.findChildViewById(rootView, id);
      if (callDriverPhone == null) {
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

      // Runs only when all eight lookups returned non-null; the root is cast to LinearLayout at
      // this point.
      return new CustomFragmentUserTripDynamicBinding((LinearLayout) rootView, mapView, cancelOrder,
          callCusPhone, carDriverName, carDriverCarNo, callDriverPhone, tvLineName,
          tvBaseLineFirstName);
    }
    // Example: with call_driver_phone missing, id holds R.id.call_driver_phone, and its full
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
