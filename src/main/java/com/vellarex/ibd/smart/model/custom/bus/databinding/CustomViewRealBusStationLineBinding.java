/*
 * Binds the custom_view_real_bus_station_line layout, a LinearLayout root holding a RecyclerView,
 * two buttons and several text views, to typed fields. The two inflate overloads inflate the
 * layout detached, optionally add it to a parent, then hand the root to bind. bind resolves every
 * id in turn and throws a NullPointerException naming the first one absent, so a returned binding
 * always has every field set. The binding stores no data beyond references into that one view
 * tree.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_view_real_bus_station_line: a LinearLayout root with 7 child views.
 */
public final class CustomViewRealBusStationLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding sets nothing on this RecyclerView. Any adapter or layout manager comes from the
   * layout XML or from code using the binding.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvSearchDestination;

  @NonNull
  public final Button btnTagStation;

  @NonNull
  public final Button btnSwitchStation;

  @NonNull
  public final TextView stationName;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvSameStation;

  private CustomViewRealBusStationLineBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvSearchDestination,
      @NonNull Button btnTagStation, @NonNull Button btnSwitchStation,
      @NonNull TextView stationName, @NonNull TextView tvDistance,
      @NonNull TextView tvSameStation) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvSearchDestination = tvSearchDestination;
    this.btnTagStation = btnTagStation;
    this.btnSwitchStation = btnSwitchStation;
    this.stationName = stationName;
    this.tvDistance = tvDistance;
    this.tvSameStation = tvSameStation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomViewRealBusStationLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the result is detached, and its root gets no
    // layout params from the XML until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomViewRealBusStationLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns this layout's root, which bind needs, rather
    // than the parent.
    View root = inflater.inflate(R.layout.custom_view_real_bus_station_line, parent, false);
    // parent must be non-null here; a null parent with attachToParent true fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomViewRealBusStationLineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup reuses the shared id variable, and a null result breaks out of the block with
    // that id intact for the error below.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_search_destination;
      TextView tvSearchDestination = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchDestination == null) {
        break missingId;
      }

      id = R.id.btn_tag_station;
      Button btnTagStation = ViewBindings.findChildViewById(rootView, id);
      if (btnTagStation == null) {
        break missingId;
      }

      id = R.id.btn_switch_station;
      Button btnSwitchStation = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchStation == null) {
        break missingId;
      }

      id = R.id.station_name;
      TextView stationName = ViewBindings.findChildViewById(rootView, id);
      if (stationName == null) {
        break missingId;
      }

      // This id is camel-case while its neighbours are snake-case. The lookup matches the exact
      // resource name, so renaming it in the layout requires this reference to change too.
      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_same_station;
      TextView tvSameStation = ViewBindings.findChildViewById(rootView, id);
      if (tvSameStation == null) {
        break missingId;
      }

      // The root cast succeeds only for a LinearLayout root. Any other root type throws
      // ClassCastException even though all child ids were found.
      return new CustomViewRealBusStationLineBinding((LinearLayout) rootView, recyclerView,
          tvSearchDestination, btnTagStation, btnSwitchStation, stationName, tvDistance,
          tvSameStation);
    }
    // Example: with only tv_same_station absent, six lookups succeed and id holds
    // R.id.tv_same_station. The thrown message then ends in that id's resource name, of the form
    // package:id/tv_same_station.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
