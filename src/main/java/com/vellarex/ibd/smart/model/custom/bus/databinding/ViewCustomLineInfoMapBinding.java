/*
 * Wraps the line-map layout in a holder of its LinearLayout root and the single MapView inside it.
 * Both inflate overloads end in bind, which finds the MapView by id or throws a
 * NullPointerException naming that id.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for view_custom_line_info_map: a LinearLayout root with mapView.
 */
public final class ViewCustomLineInfoMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the reference is held; the binding calls none of the MapView's lifecycle methods, so
   * those are left to the code that owns it.
   */
  @NonNull
  public final MapView mapView;

  private ViewCustomLineInfoMapBinding(@NonNull LinearLayout rootView, @NonNull MapView mapView) {
    this.rootView = rootView;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomLineInfoMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomLineInfoMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root for bind; a true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_custom_line_info_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomLineInfoMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      return new ViewCustomLineInfoMapBinding((LinearLayout) rootView, mapView);
    }
    // With just one lookup, this path always reports the mapView id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
