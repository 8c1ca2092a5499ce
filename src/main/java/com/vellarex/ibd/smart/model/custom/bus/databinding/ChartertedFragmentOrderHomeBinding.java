/*
 * Gives typed access to the ViewPager and TabLayout in charterted_fragment_order_home. Both
 * inflate overloads inflate the layout unattached, add it to parent when asked, and pass the root
 * to bind. bind returns the holder only when both IDs resolve, and otherwise throws naming the
 * missing one.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for charterted_fragment_order_home: a LinearLayout root with orderHomeViewPager, orderHomeTopMenuTab.
 */
public final class ChartertedFragmentOrderHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager orderHomeViewPager;

  @NonNull
  public final TabLayout orderHomeTopMenuTab;

  private ChartertedFragmentOrderHomeBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager orderHomeViewPager, @NonNull TabLayout orderHomeTopMenuTab) {
    this.rootView = rootView;
    this.orderHomeViewPager = orderHomeViewPager;
    this.orderHomeTopMenuTab = orderHomeTopMenuTab;
  }

  /**
   * The root is exposed as LinearLayout, the type bind casts it to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartertedFragmentOrderHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartertedFragmentOrderHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.charterted_fragment_order_home, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartertedFragmentOrderHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.order_home_viewPager;
      // A null result, from an ID absent in this layout, breaks out to the error path below.
      ViewPager orderHomeViewPager = ViewBindings.findChildViewById(rootView, id);
      if (orderHomeViewPager == null) {
        break missingId;
      }

      // If order_home_viewPager is present but order_home_top_menu_tab is not, id now holds the
      // tab's ID and the message names it.
      id = R.id.order_home_top_menu_tab;
      TabLayout orderHomeTopMenuTab = ViewBindings.findChildViewById(rootView, id);
      if (orderHomeTopMenuTab == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ChartertedFragmentOrderHomeBinding((LinearLayout) rootView, orderHomeViewPager,
          orderHomeTopMenuTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
