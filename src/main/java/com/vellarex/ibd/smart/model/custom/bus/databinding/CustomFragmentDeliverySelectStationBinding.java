/*
 * Gives typed access to custom_fragment_delivery_select_station: a map view, a button and start
 * and end location texts. inflate produces the root and hands it to bind, which checks the four
 * children in order and builds the binding only when all exist, otherwise throwing with the name
 * of the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_delivery_select_station: a LinearLayout root with mapView, button, tvLineSearchStartLocation, tvLineSearchEndLocation.
 */
public final class CustomFragmentDeliverySelectStationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView tvLineSearchStartLocation;

  @NonNull
  public final TextView tvLineSearchEndLocation;

  /**
   * Private; bind is the only caller, so all four fields are known non-null.
   */
  private CustomFragmentDeliverySelectStationBinding(@NonNull LinearLayout rootView,
      @NonNull MapView mapView, @NonNull Button button, @NonNull TextView tvLineSearchStartLocation,
      @NonNull TextView tvLineSearchEndLocation) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.button = button;
    this.tvLineSearchStartLocation = tvLineSearchStartLocation;
    this.tvLineSearchEndLocation = tvLineSearchEndLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentDeliverySelectStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentDeliverySelectStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout's own root; attaching, when asked, is
    // done separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_fragment_delivery_select_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentDeliverySelectStationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Because id is assigned before each lookup, a break reports the exact view that failed; if
    // the map view is absent, the message names mapView and the other three are never looked up.
    missingId: {
      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.tv_line_search_start_location;
      TextView tvLineSearchStartLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLineSearchStartLocation == null) {
        break missingId;
      }

      id = R.id.tv_line_search_end_location;
      TextView tvLineSearchEndLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLineSearchEndLocation == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed.
      return new CustomFragmentDeliverySelectStationBinding((LinearLayout) rootView, mapView,
          button, tvLineSearchStartLocation, tvLineSearchEndLocation);
    }
    // Builds the readable id name, for example ending in :id/button, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
