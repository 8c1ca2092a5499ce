/*
 * Binds a CoordinatorLayout-rooted layout containing a StationLineView, a LinearLayout and the map
 * SDK's MapView. inflate produces the tree and calls bind, which resolves the three ids in order.
 * It constructs the binding only when all three are present and otherwise throws, naming the first
 * absent id.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.vellarex.ibd.smart.model.custom.bus.R;
import com.vellarex.ibd.smart.model.custom.bus.modular.real.station.StationLineView;

/**
 * Binding for custom_real_bus_station: a CoordinatorLayout root with stationLineView, stationLlRoot, mapView.
 */
public final class CustomRealBusStationBinding implements ViewBinding {
  /**
   * The root itself, typed as CoordinatorLayout; getRoot returns it with that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final StationLineView stationLineView;

  @NonNull
  public final LinearLayout stationLlRoot;

  /**
   * The binding only holds this reference and calls no MapView methods.
   */
  @NonNull
  public final MapView mapView;

  private CustomRealBusStationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull StationLineView stationLineView, @NonNull LinearLayout stationLlRoot,
      @NonNull MapView mapView) {
    this.rootView = rootView;
    this.stationLineView = stationLineView;
    this.stationLlRoot = stationLlRoot;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomRealBusStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomRealBusStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent forced to false, so a non-null parent only supplies layout
    // params; the addView below attaches when asked.
    View root = inflater.inflate(R.layout.custom_real_bus_station, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomRealBusStationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The StationLineView is looked up first. For a root lacking station_line_view the scan stops
    // there and the exception names station_line_view, even if the other two views exist.
    missingId: {
      id = R.id.station_line_view;
      StationLineView stationLineView = ViewBindings.findChildViewById(rootView, id);
      if (stationLineView == null) {
        break missingId;
      }

      id = R.id.station_ll_root;
      LinearLayout stationLlRoot = ViewBindings.findChildViewById(rootView, id);
      if (stationLlRoot == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // The cast requires the root to be a CoordinatorLayout; any other root type throws
      // ClassCastException.
      return new CustomRealBusStationBinding((CoordinatorLayout) rootView, stationLineView,
          stationLlRoot, mapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
