/*
 * Maps the custom_fragment_dynamic_line_station_marker_v_2 layout, a FrameLayout root with a map,
 * a station panel, distance text, station name and image, a second label and an arrow, onto typed
 * final fields. The inflate overloads build the view tree and hand its root to bind, which looks
 * up the eight child views by id in a fixed order and stops at the first one that is absent.
 * Because the constructor is private and reached only from bind after every lookup has passed, no
 * field of a built binding is null.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_dynamic_line_station_marker_v_2: a FrameLayout root with 8 child views.
 */
public final class CustomFragmentDynamicLineStationMarkerV2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final LinearLayout llStation;

  @NonNull
  public final ConstraintLayout clDistance;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView stationNameTv;

  @NonNull
  public final ImageView ivStationImage;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final ImageView ivArrow;

  /**
   * Private, so the only way to obtain an instance is through bind, which has already rejected any
   * null view before calling this.
   */
  private CustomFragmentDynamicLineStationMarkerV2Binding(@NonNull FrameLayout rootView, @NonNull MapView mapView, @NonNull LinearLayout llStation, @NonNull ConstraintLayout clDistance, @NonNull TextView tvDistance, @NonNull TextView stationNameTv, @NonNull ImageView ivStationImage, @NonNull TextView tv2, @NonNull ImageView ivArrow) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.llStation = llStation;
    this.clDistance = clDistance;
    this.tvDistance = tvDistance;
    this.stationNameTv = stationNameTv;
    this.ivStationImage = ivStationImage;
    this.tv2 = tv2;
    this.ivArrow = ivArrow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentDynamicLineStationMarkerV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentDynamicLineStationMarkerV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout params; attachToRoot is false so inflate returns
    // the new FrameLayout, not the parent, and addView attaches it when the caller asks.
    View root = inflater.inflate(R.layout.custom_fragment_dynamic_line_station_marker_v_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentDynamicLineStationMarkerV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out of this block with id still holding the id that was not found, so
    // the code after the block can name that view; reaching the return means all eight were found.
    missingId: {
      id = R.id.mapView;
      // findChildViewById is generic, so its result is cast to MapView at this assignment; a view
      // of another type under this id throws ClassCastException instead of the missing-view error.
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.ll_station;
      LinearLayout llStation = ViewBindings.findChildViewById(rootView, id);
      if (llStation == null) {
        break missingId;
      }

      id = R.id.cl_distance;
      ConstraintLayout clDistance = ViewBindings.findChildViewById(rootView, id);
      if (clDistance == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.station_name_tv;
      TextView stationNameTv = ViewBindings.findChildViewById(rootView, id);
      if (stationNameTv == null) {
        break missingId;
      }

      id = R.id.iv_station_image;
      ImageView ivStationImage = ViewBindings.findChildViewById(rootView, id);
      if (ivStationImage == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      return new CustomFragmentDynamicLineStationMarkerV2Binding((FrameLayout) rootView, mapView, llStation, clDistance, tvDistance, stationNameTv, ivStationImage, tv2, ivArrow);
    }
    // getResourceName turns the int id into its package:type/entry form, so a missing iv_arrow
    // gives a message ending in id/iv_arrow; only the first absent view in lookup order is
    // reported and later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
