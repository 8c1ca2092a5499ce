/*
 * Gives typed access to custom_fragment_details_manager, whose root is a CoordinatorLayout holding
 * a map view, a pager, a LinearLayout named pointRoot and a constraint layout. Both inflate paths
 * end in bind, which finds the four children in order and creates the binding through the private
 * constructor, or throws naming the first id it could not find.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.MapView;
import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_details_manager: a CoordinatorLayout root with mapView, viewPager, pointRoot, constraintLayout.
 */
public final class CustomFragmentDetailsManagerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final LinearLayout pointRoot;

  @NonNull
  public final ConstraintLayout constraintLayout;

  private CustomFragmentDetailsManagerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MapView mapView, @NonNull ViewPager viewPager, @NonNull LinearLayout pointRoot,
      @NonNull ConstraintLayout constraintLayout) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.viewPager = viewPager;
    this.pointRoot = pointRoot;
    this.constraintLayout = constraintLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentDetailsManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentDetailsManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, comes back; a true
    // attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.custom_fragment_details_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentDetailsManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id tracks the view being looked up; if view_pager is absent, the break leaves id at
    // R.id.view_pager and point_root and constraintLayout are never checked.
    missingId: {
      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.point_root;
      LinearLayout pointRoot = ViewBindings.findChildViewById(rootView, id);
      if (pointRoot == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root; any other type throws ClassCastException here.
      return new CustomFragmentDetailsManagerBinding((CoordinatorLayout) rootView, mapView,
          viewPager, pointRoot, constraintLayout);
    }
    // The message ends with the resource name, such as :id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
