/*
 * Inflates the custom_fragment_dynamic_station_map layout, or wraps a view already inflated from
 * it, into one holder of typed references to its root and six child views. Both inflate overloads
 * end in bind, which resolves each child by id in a fixed order. bind then either builds the
 * holder through the private constructor or throws, naming the first id it could not find, so a
 * returned holder never has a null field.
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
 * Binding for custom_fragment_dynamic_station_map: a LinearLayout root with linearLayout6, tvSearch, tvStation, stationNameTv, tvCommit, ivCenter.
 */
public final class CustomFragmentDynamicStationMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvStation;

  @NonNull
  public final TextView stationNameTv;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final ImageView ivCenter;

  /**
   * Called only from bind, after every lookup has returned non-null.
   */
  private CustomFragmentDynamicStationMapBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayout6, @NonNull TextView tvSearch, @NonNull TextView tvStation,
      @NonNull TextView stationNameTv, @NonNull TextView tvCommit, @NonNull ImageView ivCenter) {
    this.rootView = rootView;
    this.linearLayout6 = linearLayout6;
    this.tvSearch = tvSearch;
    this.tvStation = tvStation;
    this.stationNameTv = stationNameTv;
    this.tvCommit = tvCommit;
    this.ivCenter = ivCenter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentDynamicStationMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and does not attach, so the root is left detached and gets no layout
    // params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentDynamicStationMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching is left to the next step, so
    // it happens at most once.
    View root = inflater.inflate(R.layout.custom_fragment_dynamic_station_map, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentDynamicStationMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each search, so after a break it still names the missing view. If
    // tv_station is absent, the first two lookups succeed, the third breaks, the last three are
    // skipped and the message names tv_station.
    missingId: {
      id = R.id.linear_layout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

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

      id = R.id.tv_commit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.iv_center;
      ImageView ivCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivCenter == null) {
        break missingId;
      }

      return new CustomFragmentDynamicStationMapBinding((LinearLayout) rootView, linearLayout6,
          tvSearch, tvStation, stationNameTv, tvCommit, ivCenter);
    }
    // Reached only by a break; getResourceName turns the numeric id into a readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
