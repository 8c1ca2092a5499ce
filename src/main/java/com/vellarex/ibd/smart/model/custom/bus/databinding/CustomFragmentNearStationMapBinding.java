/*
 * Binds the custom_fragment_near_station_map layout, exposing its LinearLayout root and five
 * children: two Buttons, an ImageView and two TextViews. Either inflate overload inflates the
 * layout and hands the root to bind, which looks the five up by id and throws on the first that is
 * absent, so a returned binding always has every field set.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_near_station_map: a LinearLayout root with btn, actionBtn, marker, tvMarkerTitle, tvAddress.
 */
public final class CustomFragmentNearStationMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn;

  @NonNull
  public final Button actionBtn;

  @NonNull
  public final ImageView marker;

  @NonNull
  public final TextView tvMarkerTitle;

  @NonNull
  public final TextView tvAddress;

  /**
   * Private: instances come only from bind, after all five views were found.
   */
  private CustomFragmentNearStationMapBinding(@NonNull LinearLayout rootView, @NonNull Button btn,
      @NonNull Button actionBtn, @NonNull ImageView marker, @NonNull TextView tvMarkerTitle,
      @NonNull TextView tvAddress) {
    this.rootView = rootView;
    this.btn = btn;
    this.actionBtn = actionBtn;
    this.marker = marker;
    this.tvMarkerTitle = tvMarkerTitle;
    this.tvAddress = tvAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentNearStationMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentNearStationMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params matching parent without adding it;
    // addView below attaches when asked, and needs parent non-null then.
    View root = inflater.inflate(R.layout.custom_fragment_near_station_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentNearStationMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup so that, on break, it identifies which of btn, action_btn,
    // marker, tv_marker_title and tv_address was absent, checked in that order.
    missingId: {
      id = R.id.btn;
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.action_btn;
      Button actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.marker;
      ImageView marker = ViewBindings.findChildViewById(rootView, id);
      if (marker == null) {
        break missingId;
      }

      id = R.id.tv_marker_title;
      TextView tvMarkerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkerTitle == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      // Reached only after all five lookups return non-null; the cast then demands a LinearLayout
      // root.
      return new CustomFragmentNearStationMapBinding((LinearLayout) rootView, btn, actionBtn,
          marker, tvMarkerTitle, tvAddress);
    }
    // Example: with marker absent, id equals R.id.marker here, tv_marker_title and tv_address are
    // never looked up, and the message carries marker's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
