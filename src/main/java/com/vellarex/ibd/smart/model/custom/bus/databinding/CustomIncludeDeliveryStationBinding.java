/*
 * Binds the custom_include_delivery_station layout, exposing its LinearLayout root and two
 * TextViews as final fields. inflate builds the tree and calls bind, which can also be used on a
 * tree built elsewhere. bind looks up both children and constructs the binding only if both exist.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_include_delivery_station: a LinearLayout root with tvFirst, tvLastStation.
 */
public final class CustomIncludeDeliveryStationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFirst;

  @NonNull
  public final TextView tvLastStation;

  /**
   * Called only from bind, after both lookups have succeeded.
   */
  private CustomIncludeDeliveryStationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFirst, @NonNull TextView tvLastStation) {
    this.rootView = rootView;
    this.tvFirst = tvFirst;
    this.tvLastStation = tvLastStation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomIncludeDeliveryStationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching mean the root has no layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomIncludeDeliveryStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater here; the addView below does it and requires parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_include_delivery_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomIncludeDeliveryStationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // tv_first is searched first, so if both views are missing the exception names tv_first only.
    missingId: {
      id = R.id.tv_first;
      TextView tvFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvFirst == null) {
        break missingId;
      }

      id = R.id.tv_last_station;
      TextView tvLastStation = ViewBindings.findChildViewById(rootView, id);
      if (tvLastStation == null) {
        break missingId;
      }

      // The root must be a LinearLayout; anything else throws ClassCastException at this cast.
      return new CustomIncludeDeliveryStationBinding((LinearLayout) rootView, tvFirst,
          tvLastStation);
    }
    // Example: when only tv_last_station is missing, id holds R.id.tv_last_station and its
    // resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
