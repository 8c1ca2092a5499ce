/*
 * Binds the real-time bus details layout, holding typed references to the line name and direction
 * texts, a RecyclerView, a station name text and a RadioGroup beneath a LinearLayout root. bind
 * resolves the views once, in the listed order, so later code reads the fields directly. The
 * fields are final and non-null for the binding's lifetime. The inflate methods create a fresh
 * tree, and bind serves callers that already have one.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_real_bus_details: a LinearLayout root with tvLineName, tvLineDirection, rvBusInfo, tvStationName, rgBottom.
 */
public final class CustomFragmentRealBusDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLineName;

  @NonNull
  public final TextView tvLineDirection;

  @NonNull
  public final RecyclerView rvBusInfo;

  @NonNull
  public final TextView tvStationName;

  /**
   * Declared as RadioGroup, so bind fails with a ClassCastException if rg_bottom is a different
   * view type.
   */
  @NonNull
  public final RadioGroup rgBottom;

  private CustomFragmentRealBusDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLineName, @NonNull TextView tvLineDirection,
      @NonNull RecyclerView rvBusInfo, @NonNull TextView tvStationName,
      @NonNull RadioGroup rgBottom) {
    this.rootView = rootView;
    this.tvLineName = tvLineName;
    this.tvLineDirection = tvLineDirection;
    this.rvBusInfo = rvBusInfo;
    this.tvStationName = tvStationName;
    this.rgBottom = rgBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentRealBusDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form gives no parent, so the root keeps no container-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentRealBusDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_fragment_real_bus_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentRealBusDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The five lookups run in sequence. For a layout missing both rv_bus_info and rg_bottom, the
    // block breaks at rv_bus_info and only that id is reported.
    missingId: {
      id = R.id.tv_line_name;
      TextView tvLineName = ViewBindings.findChildViewById(rootView, id);
      if (tvLineName == null) {
        break missingId;
      }

      id = R.id.tv_line_direction;
      TextView tvLineDirection = ViewBindings.findChildViewById(rootView, id);
      if (tvLineDirection == null) {
        break missingId;
      }

      id = R.id.rv_bus_info;
      RecyclerView rvBusInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvBusInfo == null) {
        break missingId;
      }

      id = R.id.tv_station_name;
      TextView tvStationName = ViewBindings.findChildViewById(rootView, id);
      if (tvStationName == null) {
        break missingId;
      }

      id = R.id.rg_bottom;
      RadioGroup rgBottom = ViewBindings.findChildViewById(rootView, id);
      if (rgBottom == null) {
        break missingId;
      }

      return new CustomFragmentRealBusDetailsBinding((LinearLayout) rootView, tvLineName,
          tvLineDirection, rvBusInfo, tvStationName, rgBottom);
    }
    // The block can only be left by a break here, since success returns inside it, so id holds the
    // failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
