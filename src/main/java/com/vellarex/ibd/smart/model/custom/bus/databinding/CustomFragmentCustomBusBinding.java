/*
 * Wraps the custom_fragment_custom_bus layout so callers get its tab bar, pager, frame, notice
 * container and search text as typed fields instead of repeated lookups. Either inflate overload
 * builds the view tree and passes its root to bind, or a caller hands an inflated root to bind
 * directly. bind resolves every required child before calling the private constructor, so a
 * returned binding never holds a null field.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_custom_bus: a LinearLayout root with 5 child views.
 */
public final class CustomFragmentCustomBusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tripTopMenuTab;

  @NonNull
  public final ViewPager containerViewPager;

  @NonNull
  public final FrameLayout vpInformation;

  @NonNull
  public final ConstraintLayout noticeContainer;

  @NonNull
  public final TextView fragmentHomeSearchText;

  /**
   * Private so that bind, which has null-checked every view, is the only way to build an instance.
   */
  private CustomFragmentCustomBusBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tripTopMenuTab, @NonNull ViewPager containerViewPager,
      @NonNull FrameLayout vpInformation, @NonNull ConstraintLayout noticeContainer,
      @NonNull TextView fragmentHomeSearchText) {
    this.rootView = rootView;
    this.tripTopMenuTab = tripTopMenuTab;
    this.containerViewPager = containerViewPager;
    this.vpInformation = vpInformation;
    this.noticeContainer = noticeContainer;
    this.fragmentHomeSearchText = fragmentHomeSearchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentCustomBusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentCustomBusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns this layout's own root, which bind needs;
    // the parent only lends layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.custom_fragment_custom_bus, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentCustomBusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is assigned before each lookup, so a break leaves it naming exactly the view that came
    // back null; lookups run in a fixed order and the first missing one is reported.
    missingId: {
      id = R.id.trip_top_menu_tab;
      TabLayout tripTopMenuTab = ViewBindings.findChildViewById(rootView, id);
      if (tripTopMenuTab == null) {
        break missingId;
      }

      id = R.id.container_view_pager;
      ViewPager containerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (containerViewPager == null) {
        break missingId;
      }

      id = R.id.vpInformation;
      FrameLayout vpInformation = ViewBindings.findChildViewById(rootView, id);
      if (vpInformation == null) {
        break missingId;
      }

      id = R.id.notice_container;
      ConstraintLayout noticeContainer = ViewBindings.findChildViewById(rootView, id);
      if (noticeContainer == null) {
        break missingId;
      }

      id = R.id.fragment_home_search_text;
      TextView fragmentHomeSearchText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeSearchText == null) {
        break missingId;
      }

      return new CustomFragmentCustomBusBinding((LinearLayout) rootView, tripTopMenuTab,
          containerViewPager, vpInformation, noticeContainer, fragmentHomeSearchText);
    }
    // getResourceName turns the numeric id into package:type/entry text, so a missing tab bar
    // gives a message ending in :id/trip_top_menu_tab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
