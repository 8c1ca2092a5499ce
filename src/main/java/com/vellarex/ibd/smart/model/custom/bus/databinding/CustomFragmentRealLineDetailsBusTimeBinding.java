/*
 * Binds the line details bus-time layout: a LinearLayout root holding a RecyclerView with id
 * station_recycleview and a TextView with id station_tips. The inflate overloads create the view
 * tree and pass it to bind. bind checks the two ids in that order and either returns the binding
 * or throws naming the missing one.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_real_line_details_bus_time: a LinearLayout root with stationRecycleview, stationTips.
 */
public final class CustomFragmentRealLineDetailsBusTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Exposed as a plain RecyclerView; this binding sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView stationRecycleview;

  @NonNull
  public final TextView stationTips;

  private CustomFragmentRealLineDetailsBusTimeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView stationRecycleview, @NonNull TextView stationTips) {
    this.rootView = rootView;
    this.stationRecycleview = stationRecycleview;
    this.stationTips = stationTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentRealLineDetailsBusTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentRealLineDetailsBusTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false and a null parent, the root is returned unattached and joins the
    // hierarchy only when whoever uses getRoot adds it.
    View root = inflater.inflate(R.layout.custom_fragment_real_line_details_bus_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentRealLineDetailsBusTimeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.station_recycleview;
      RecyclerView stationRecycleview = ViewBindings.findChildViewById(rootView, id);
      if (stationRecycleview == null) {
        break missingId;
      }

      // If station_recycleview resolved but station_tips did not, id now holds station_tips, so
      // the thrown message names it.
      id = R.id.station_tips;
      TextView stationTips = ViewBindings.findChildViewById(rootView, id);
      if (stationTips == null) {
        break missingId;
      }

      return new CustomFragmentRealLineDetailsBusTimeBinding((LinearLayout) rootView,
          stationRecycleview, stationTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
