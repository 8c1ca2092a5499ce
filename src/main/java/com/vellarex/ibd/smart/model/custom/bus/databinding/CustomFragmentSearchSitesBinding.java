/*
 * Binds the custom_fragment_search_sites layout: a LinearLayout root with a MapView, a
 * RecyclerView, an EditText and a RelativeLayout. bind finds each view by id, throws on the first
 * one missing, and otherwise constructs the binding; both inflate overloads end in bind. The
 * binding only stores the MapView reference and calls none of its methods, so any lifecycle calls
 * the map needs are up to the code that owns the binding.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_search_sites: a LinearLayout root with mapView, recyclerView, fgRouteSearchPointEdt, rlClean.
 */
public final class CustomFragmentSearchSitesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText fgRouteSearchPointEdt;

  @NonNull
  public final RelativeLayout rlClean;

  private CustomFragmentSearchSitesBinding(@NonNull LinearLayout rootView, @NonNull MapView mapView,
      @NonNull RecyclerView recyclerView, @NonNull EditText fgRouteSearchPointEdt,
      @NonNull RelativeLayout rlClean) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.recyclerView = recyclerView;
    this.fgRouteSearchPointEdt = fgRouteSearchPointEdt;
    this.rlClean = rlClean;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentSearchSitesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentSearchSitesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is always this layout's root and parent only
    // contributes layout params. Attaching by hand below requires parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.custom_fragment_search_sites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentSearchSitesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // mapView is looked up first, so a layout missing it reports mapView even if the other views
    // are missing too. R.id.recyclerView is also the id used by the schedule layout, but the
    // search covers only this rootView, so the two layouts do not interfere.
    missingId: {
      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.fg_route_search_point_edt;
      EditText fgRouteSearchPointEdt = ViewBindings.findChildViewById(rootView, id);
      if (fgRouteSearchPointEdt == null) {
        break missingId;
      }

      id = R.id.rl_clean;
      RelativeLayout rlClean = ViewBindings.findChildViewById(rootView, id);
      if (rlClean == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException after
      // all four lookups have succeeded.
      return new CustomFragmentSearchSitesBinding((LinearLayout) rootView, mapView, recyclerView,
          fgRouteSearchPointEdt, rlClean);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
