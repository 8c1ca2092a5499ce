/*
 * Binds the custom_fragment_select_station_v_2 layout to a LinearLayout root and eighteen child
 * views. These are a MapView, six TextViews, a LinearLayout, three ImageViews, three
 * ConstraintLayouts, three Buttons and a RecyclerView. Both inflate overloads lead to bind, which
 * resolves all eighteen ids in a fixed order and constructs the binding only if every lookup
 * succeeds. The resulting object holds plain final references and keeps no other state, so callers
 * work with the views through its public fields.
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

import com.amap.api.maps.MapView;
import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_select_station_v_2: a LinearLayout root with 18 child views.
 */
public final class CustomFragmentSelectStationV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the reference is stored; the binding calls no MapView methods, so the map's lifecycle
   * calls are left to the code that holds this binding.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView tvSearch;

  /**
   * llStation is a nested LinearLayout with its own id, separate from the root; getRoot returns
   * the root, never this view.
   */
  @NonNull
  public final LinearLayout llStation;

  @NonNull
  public final TextView stationNameTv;

  @NonNull
  public final ImageView ivStationImage;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ConstraintLayout clDistance;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvStation;

  /**
   * btnCollect and btnCollected are two separate Buttons with separate ids. The binding sets no
   * visibility on either, so which one appears depends on the layout and on callers.
   */
  @NonNull
  public final Button btnCollect;

  @NonNull
  public final Button btnCollected;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final ConstraintLayout clHotStation;

  @NonNull
  public final ConstraintLayout clHotStationList;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final RecyclerView rvHotStation;

  @NonNull
  public final ImageView ivCenter;

  /**
   * Private, so only bind creates instances, and only after all eighteen lookups are non-null;
   * nothing is validated again here.
   */
  private CustomFragmentSelectStationV2Binding(@NonNull LinearLayout rootView,
      @NonNull MapView mapView, @NonNull TextView tvSearch, @NonNull LinearLayout llStation,
      @NonNull TextView stationNameTv, @NonNull ImageView ivStationImage, @NonNull TextView tv2,
      @NonNull ImageView ivArrow, @NonNull ConstraintLayout clDistance,
      @NonNull TextView tvDistance, @NonNull TextView tvStation, @NonNull Button btnCollect,
      @NonNull Button btnCollected, @NonNull Button btnClose,
      @NonNull ConstraintLayout clHotStation, @NonNull ConstraintLayout clHotStationList,
      @NonNull TextView tvCommit, @NonNull RecyclerView rvHotStation, @NonNull ImageView ivCenter) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.tvSearch = tvSearch;
    this.llStation = llStation;
    this.stationNameTv = stationNameTv;
    this.ivStationImage = ivStationImage;
    this.tv2 = tv2;
    this.ivArrow = ivArrow;
    this.clDistance = clDistance;
    this.tvDistance = tvDistance;
    this.tvStation = tvStation;
    this.btnCollect = btnCollect;
    this.btnCollected = btnCollected;
    this.btnClose = btnClose;
    this.clHotStation = clHotStation;
    this.clHotStationList = clHotStationList;
    this.tvCommit = tvCommit;
    this.rvHotStation = rvHotStation;
    this.ivCenter = ivCenter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentSelectStationV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached and without layout params
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentSelectStationV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the layout's own root and uses parent only to
    // build layout params. Attaching is done manually below and requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.custom_fragment_select_station_v_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentSelectStationV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is assigned before each lookup so that a break leaves it naming the missing view. For
    // example, if btn_collected is absent, the first eleven views are found, the twelfth lookup
    // returns null, and only R.id.btn_collected is reported. The ids mix naming styles, such as
    // tvDistance next to tv_station, and each must match the layout exactly.
    missingId: {
      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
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

      id = R.id.tv_station;
      TextView tvStation = ViewBindings.findChildViewById(rootView, id);
      if (tvStation == null) {
        break missingId;
      }

      id = R.id.btn_collect;
      Button btnCollect = ViewBindings.findChildViewById(rootView, id);
      if (btnCollect == null) {
        break missingId;
      }

      id = R.id.btn_collected;
      Button btnCollected = ViewBindings.findChildViewById(rootView, id);
      if (btnCollected == null) {
        break missingId;
      }

      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.cl_hot_station;
      ConstraintLayout clHotStation = ViewBindings.findChildViewById(rootView, id);
      if (clHotStation == null) {
        break missingId;
      }

      id = R.id.cl_hot_station_list;
      ConstraintLayout clHotStationList = ViewBindings.findChildViewById(rootView, id);
      if (clHotStationList == null) {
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

      id = R.id.iv_center;
      ImageView ivCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivCenter == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, even after all views were found.
      return new CustomFragmentSelectStationV2Binding((LinearLayout) rootView, mapView, tvSearch,
          llStation, stationNameTv, ivStationImage, tv2, ivArrow, clDistance, tvDistance, tvStation,
          btnCollect, btnCollected, btnClose, clHotStation, clHotStationList, tvCommit,
          rvHotStation, ivCenter);
    }
    // This is reached only through a break. getResourceName turns the stored id into its readable
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
