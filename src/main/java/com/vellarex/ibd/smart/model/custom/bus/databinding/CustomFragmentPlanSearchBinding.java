/*
 * Holds typed references to the plan-search screen's start and end location texts, a ViewPager and
 * a TabLayout inside one inflated layout. Callers get it through inflate, which builds the tree
 * and hands it to bind, or by calling bind on an existing tree. bind resolves the four ids in
 * order and constructs the binding only when every one is found.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_plan_search: a LinearLayout root with 4 child views.
 */
public final class CustomFragmentPlanSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPlanStartLocation;

  @NonNull
  public final TextView tvPlanEndLocation;

  @NonNull
  public final ViewPager containerViewPager;

  @NonNull
  public final TabLayout tripTopMenuTab;

  private CustomFragmentPlanSearchBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPlanStartLocation, @NonNull TextView tvPlanEndLocation,
      @NonNull ViewPager containerViewPager, @NonNull TabLayout tripTopMenuTab) {
    this.rootView = rootView;
    this.tvPlanStartLocation = tvPlanStartLocation;
    this.tvPlanEndLocation = tvPlanEndLocation;
    this.containerViewPager = containerViewPager;
    this.tripTopMenuTab = tripTopMenuTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentPlanSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentPlanSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_fragment_plan_search, parent, false);
    // Attaching happens before bind, so if a view is missing, the root is already added to parent
    // when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentPlanSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The success path returns inside this block, so the code after it runs only through a break.
    // For example, a layout lacking container_view_pager leaves id at that value.
    missingId: {
      id = R.id.tv_plan_start_location;
      TextView tvPlanStartLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanStartLocation == null) {
        break missingId;
      }

      id = R.id.tv_plan_end_location;
      TextView tvPlanEndLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanEndLocation == null) {
        break missingId;
      }

      id = R.id.container_view_pager;
      ViewPager containerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (containerViewPager == null) {
        break missingId;
      }

      id = R.id.trip_top_menu_tab;
      TabLayout tripTopMenuTab = ViewBindings.findChildViewById(rootView, id);
      if (tripTopMenuTab == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root fails
      // here with a ClassCastException rather than the missing-id message.
      return new CustomFragmentPlanSearchBinding((LinearLayout) rootView, tvPlanStartLocation,
          tvPlanEndLocation, containerViewPager, tripTopMenuTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
