/*
 * Wraps the station-marker layout in a typed holder for its LinearLayout root and four descendant
 * views. Both inflate overloads inflate the layout and end in bind, and a view that is already
 * inflated can go to bind directly. bind looks the four views up by id in a fixed order and builds
 * the holder only when every lookup succeeds; otherwise it throws a NullPointerException naming
 * the first id that was not found.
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
 * Binding for item_custom_station_marker_view: a LinearLayout root with name, stationNameTv, llTitleName, ivMarker.
 */
public final class ItemCustomStationMarkerViewBinding implements ViewBinding {
  /**
   * Held for getRoot only; bind casts the passed view to LinearLayout, so a root of any other type
   * fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView stationNameTv;

  @NonNull
  public final LinearLayout llTitleName;

  @NonNull
  public final ImageView ivMarker;

  private ItemCustomStationMarkerViewBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull TextView stationNameTv, @NonNull LinearLayout llTitleName,
      @NonNull ImageView ivMarker) {
    this.rootView = rootView;
    this.name = name;
    this.stationNameTv = stationNameTv;
    this.llTitleName = llTitleName;
    this.ivMarker = ivMarker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the inflated root gets no layout parameters from a parent and is
   * attached nowhere.
   */
  @NonNull
  public static ItemCustomStationMarkerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomStationMarkerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself rather than the
    // parent, which is what bind expects; the parent is used only to build layout parameters.
    View root = inflater.inflate(R.layout.item_custom_station_marker_view, parent, false);
    // A true flag needs a non-null parent, since addView is then called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomStationMarkerViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every failed lookup breaks out of this block to the shared throw below, with id still
    // holding the id that failed.
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.station_name_tv;
      TextView stationNameTv = ViewBindings.findChildViewById(rootView, id);
      if (stationNameTv == null) {
        break missingId;
      }

      id = R.id.ll_title_name;
      LinearLayout llTitleName = ViewBindings.findChildViewById(rootView, id);
      if (llTitleName == null) {
        break missingId;
      }

      id = R.id.iv_marker;
      ImageView ivMarker = ViewBindings.findChildViewById(rootView, id);
      if (ivMarker == null) {
        break missingId;
      }

      return new ItemCustomStationMarkerViewBinding((LinearLayout) rootView, name, stationNameTv,
          llTitleName, ivMarker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
