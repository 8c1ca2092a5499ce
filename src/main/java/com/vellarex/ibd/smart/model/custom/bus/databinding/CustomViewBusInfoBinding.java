/*
 * Gives typed access to a LinearLayout-rooted layout of a TextView, an ImageView and a second
 * TextView. Either inflate overload builds the tree and calls bind, which looks up
 * station_bus_num, station_bus_iv and station_bus_plate in that order. The private constructor
 * runs only after all three are found, so no field is ever null.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_view_bus_info: a LinearLayout root with stationBusNum, stationBusIv, stationBusPlate.
 */
public final class CustomViewBusInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stationBusNum;

  @NonNull
  public final ImageView stationBusIv;

  @NonNull
  public final TextView stationBusPlate;

  private CustomViewBusInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView stationBusNum,
      @NonNull ImageView stationBusIv, @NonNull TextView stationBusPlate) {
    this.rootView = rootView;
    this.stationBusNum = stationBusNum;
    this.stationBusIv = stationBusIv;
    this.stationBusPlate = stationBusPlate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomViewBusInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomViewBusInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so a non-null parent only provides layout params;
    // attaching is done explicitly below.
    View root = inflater.inflate(R.layout.custom_view_bus_info, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomViewBusInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups share one exit. A root missing station_bus_iv passes the first check, breaks on the
    // second with id set to station_bus_iv, and the third lookup is skipped.
    missingId: {
      id = R.id.station_bus_num;
      TextView stationBusNum = ViewBindings.findChildViewById(rootView, id);
      if (stationBusNum == null) {
        break missingId;
      }

      id = R.id.station_bus_iv;
      ImageView stationBusIv = ViewBindings.findChildViewById(rootView, id);
      if (stationBusIv == null) {
        break missingId;
      }

      id = R.id.station_bus_plate;
      TextView stationBusPlate = ViewBindings.findChildViewById(rootView, id);
      if (stationBusPlate == null) {
        break missingId;
      }

      // The root cast is unchecked and throws ClassCastException if the view passed to bind is not
      // a LinearLayout.
      return new CustomViewBusInfoBinding((LinearLayout) rootView, stationBusNum, stationBusIv,
          stationBusPlate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failures surface as an exception naming the resource, never as a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
