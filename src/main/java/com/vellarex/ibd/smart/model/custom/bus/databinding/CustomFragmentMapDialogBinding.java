/*
 * Binds the custom_fragment_map_dialog layout: a LinearLayout root holding a MapView from the
 * imported map library, image views, two buttons, text views and two container layouts, twelve
 * views in all. inflate creates the view tree and passes its root to bind, which finds each child
 * by id in a fixed order and either returns a binding holding all of them or throws on the first
 * one missing. The resulting object only holds references; it keeps no other state and changes
 * nothing in the views.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_map_dialog: a LinearLayout root with 12 child views.
 */
public final class CustomFragmentMapDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final ImageView ivStationImage;

  @NonNull
  public final ConstraintLayout clDistance;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView ivCenter;

  @NonNull
  public final LinearLayout llStation;

  @NonNull
  public final TextView stationNameTv;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tv2;

  /**
   * Takes views that bind has already checked against null; the constructor is private, so no
   * caller can build a binding with a missing view.
   */
  private CustomFragmentMapDialogBinding(@NonNull LinearLayout rootView, @NonNull MapView mapView,
      @NonNull ImageView ivStationImage, @NonNull ConstraintLayout clDistance,
      @NonNull TextView tvDistance, @NonNull Button btnCancel, @NonNull Button btnConfirm,
      @NonNull ImageView ivCenter, @NonNull LinearLayout llStation, @NonNull TextView stationNameTv,
      @NonNull TextView tvMsg, @NonNull ImageView ivArrow, @NonNull TextView tv2) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.ivStationImage = ivStationImage;
    this.clDistance = clDistance;
    this.tvDistance = tvDistance;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.ivCenter = ivCenter;
    this.llStation = llStation;
    this.stationNameTv = stationNameTv;
    this.tvMsg = tvMsg;
    this.ivArrow = ivArrow;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentMapDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentMapDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToParent false lets the root take layout params suited
    // to parent without being added to it yet.
    View root = inflater.inflate(R.layout.custom_fragment_map_dialog, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, because addView is called without a
      // null check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentMapDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step first stores the id it is about to look up, so if the lookup breaks out of this
    // block the id left behind names the absent view; lookups run from mapView down to tv2, and
    // the first absent one stops the search.
    missingId: {
      id = R.id.mapView;
      // findChildViewById searches rootView's descendants and returns null when no view carries
      // the id; its generic result is assigned to MapView, so a view of another class under this
      // id fails with ClassCastException.
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.iv_station_image;
      ImageView ivStationImage = ViewBindings.findChildViewById(rootView, id);
      if (ivStationImage == null) {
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

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_center;
      ImageView ivCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivCenter == null) {
        break missingId;
      }

      id = R.id.ll_station;
      LinearLayout llStation = ViewBindings.findChildViewById(rootView, id);
      if (llStation == null) {
        break missingId;
      }

      id = R.id.station_name_tv;
      TextView stationNameTv = ViewBindings.findChildViewById(rootView, id);
      if (stationNameTv == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new CustomFragmentMapDialogBinding((LinearLayout) rootView, mapView, ivStationImage,
          clDistance, tvDistance, btnCancel, btnConfirm, ivCenter, llStation, stationNameTv, tvMsg,
          ivArrow, tv2);
    }
    // For example, if tv_msg is absent, the block breaks with id equal to R.id.tv_msg and the
    // exception message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
