/*
 * Wraps the item_custom_dynamic_station_marker_view layout, whose LinearLayout root has no child
 * views bound by ID, so the binding holds only the root. inflate builds the tree and bind checks
 * the root for null before casting it.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for item_custom_dynamic_station_marker_view: a LinearLayout root with no child views.
 */
public final class ItemCustomDynamicStationMarkerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Private; created only through bind.
   */
  private ItemCustomDynamicStationMarkerViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root detached.
   */
  @NonNull
  public static ItemCustomDynamicStationMarkerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, addView attaches the root afterwards, so parent must be non-null.
   */
  @NonNull
  public static ItemCustomDynamicStationMarkerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_custom_dynamic_station_marker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomDynamicStationMarkerViewBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit null check is the only validation bind performs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a LinearLayout throws ClassCastException here.
    return new ItemCustomDynamicStationMarkerViewBinding((LinearLayout) rootView);
  }
}
