/*
 * Binds the custom_item_layout layout: a LinearLayout root with three TextViews. inflate builds
 * the tree and hands it to bind. bind looks up tv_station, station_name_tv and textView in that
 * order and constructs the binding only if all three are present; otherwise it throws, naming the
 * first missing id.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_item_layout: a LinearLayout root with tvStation, stationNameTv, textView.
 */
public final class CustomItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvStation;

  @NonNull
  public final TextView stationNameTv;

  @NonNull
  public final TextView textView;

  /**
   * The parameter order, the root and then the three children, must match the call in bind.
   */
  private CustomItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvStation,
      @NonNull TextView stationNameTv, @NonNull TextView textView) {
    this.rootView = rootView;
    this.tvStation = tvStation;
    this.stationNameTv = stationNameTv;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own top view; the addView below does
    // the attaching and then needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Each lookup records its id first, so a break leaves id pointing at the view that was not
      // found.
      id = R.id.tv_station;
      TextView tvStation = ViewBindings.findChildViewById(rootView, id);
      if (tvStation == null) {
        break missingId;
      }

      id = R.id.station_name_tv;
      TextView stationNameTv = ViewBindings.findChildViewById(rootView, id);
      if (stationNameTv == null) {
        break missingId;
      }

      // The id is R.id.textView in camel case, unlike the two snake-case ids above; the XML must
      // match it exactly.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Only reached when all three children exist; the root is cast to LinearLayout here.
      return new CustomItemLayoutBinding((LinearLayout) rootView, tvStation, stationNameTv,
          textView);
    }
    // Example: if station_name_tv is missing, tv_station was found and is discarded, and textView
    // is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
