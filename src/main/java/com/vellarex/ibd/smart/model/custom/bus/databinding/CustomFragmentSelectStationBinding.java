/*
 * Binds the custom_fragment_select_station layout to a LinearLayout root and eleven typed child
 * views. These are five TextViews, one RecyclerView, two ConstraintLayouts, two Buttons and one
 * ImageView. Both inflate overloads pass their tree to bind, which resolves every id in a fixed
 * order and is the only path to the constructor. A binding never changes after it is created; it
 * only holds references into the tree it was bound to.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_select_station: a LinearLayout root with 11 child views.
 */
public final class CustomFragmentSelectStationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSearch;

  /**
   * tvStation and tvStationName are separate fields tied to the separate ids tv_station and
   * tv_station_name; swapping one for the other still compiles but targets a different view.
   */
  @NonNull
  public final TextView tvStation;

  @NonNull
  public final TextView stationNameTv;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final RecyclerView rvHotStation;

  /**
   * clHotStation and clHotStationList are two distinct ConstraintLayouts with their own ids, and
   * the binding does not record any nesting between them.
   */
  @NonNull
  public final ConstraintLayout clHotStation;

  @NonNull
  public final TextView tvStationName;

  @NonNull
  public final Button btnMore;

  @NonNull
  public final ConstraintLayout clHotStationList;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final ImageView ivCenter;

  /**
   * Private, so instances come only from bind, which has already rejected every null; the
   * constructor simply stores the twelve references.
   */
  private CustomFragmentSelectStationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSearch, @NonNull TextView tvStation, @NonNull TextView stationNameTv,
      @NonNull TextView tvCommit, @NonNull RecyclerView rvHotStation,
      @NonNull ConstraintLayout clHotStation, @NonNull TextView tvStationName,
      @NonNull Button btnMore, @NonNull ConstraintLayout clHotStationList, @NonNull Button btnClose,
      @NonNull ImageView ivCenter) {
    this.rootView = rootView;
    this.tvSearch = tvSearch;
    this.tvStation = tvStation;
    this.stationNameTv = stationNameTv;
    this.tvCommit = tvCommit;
    this.rvHotStation = rvHotStation;
    this.clHotStation = clHotStation;
    this.tvStationName = tvStationName;
    this.btnMore = btnMore;
    this.clHotStationList = clHotStationList;
    this.btnClose = btnClose;
    this.ivCenter = ivCenter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentSelectStationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root detached and without container layout params
    // until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentSelectStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns this layout's root and uses parent
    // only for layout params. Attaching below is manual and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.custom_fragment_select_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentSelectStationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each of the eleven lookups, so a break leaves it on the missing view. For
    // example, if cl_hot_station is absent, tv_search through rv_hot_station are found, the sixth
    // lookup returns null, and the message names R.id.cl_hot_station. Any views after it are never
    // checked.
    missingId: {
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

      id = R.id.rv_hot_station;
      RecyclerView rvHotStation = ViewBindings.findChildViewById(rootView, id);
      if (rvHotStation == null) {
        break missingId;
      }

      id = R.id.cl_hot_station;
      ConstraintLayout clHotStation = ViewBindings.findChildViewById(rootView, id);
      if (clHotStation == null) {
        break missingId;
      }

      id = R.id.tv_station_name;
      TextView tvStationName = ViewBindings.findChildViewById(rootView, id);
      if (tvStationName == null) {
        break missingId;
      }

      id = R.id.btn_more;
      Button btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.cl_hot_station_list;
      ConstraintLayout clHotStationList = ViewBindings.findChildViewById(rootView, id);
      if (clHotStationList == null) {
        break missingId;
      }

      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.iv_center;
      ImageView ivCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivCenter == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; a different root type throws
      // ClassCastException rather than the missing-view exception.
      return new CustomFragmentSelectStationBinding((LinearLayout) rootView, tvSearch, tvStation,
          stationNameTv, tvCommit, rvHotStation, clHotStation, tvStationName, btnMore,
          clHotStationList, btnClose, ivCenter);
    }
    // getResourceName maps the failing int id to its readable resource name, so the
    // NullPointerException says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
