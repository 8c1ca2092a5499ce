/*
 * Binds the single text view of the station view layout under a LinearLayout root, so callers
 * reach it through a field without searching the tree.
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
 * Binding for custom_item_station_view: a LinearLayout root with stationNameTv.
 */
public final class CustomItemStationViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stationNameTv;

  private CustomItemStationViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView stationNameTv) {
    this.rootView = rootView;
    this.stationNameTv = stationNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemStationViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters are not applied and the view is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemStationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself, which bind requires. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.custom_item_station_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemStationViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // This is the only lookup. When station_name_tv is absent, id still holds it after the break
    // and the exception names it.
    missingId: {
      id = R.id.station_name_tv;
      TextView stationNameTv = ViewBindings.findChildViewById(rootView, id);
      if (stationNameTv == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, even though the child was
      // found.
      return new CustomItemStationViewBinding((LinearLayout) rootView, stationNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
