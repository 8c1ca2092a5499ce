/*
 * Binds a LinearLayout-rooted layout holding a ViewPager and a TabLayout into public final fields.
 * inflate builds the tree and passes it to bind, which finds both views by id beneath the root and
 * constructs the binding only when both are present. The binding does not link the tabs to the
 * pager; it only holds the two references.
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
 * Binding for custom_fragment_booking_list: a LinearLayout root with bookingViewPager, bookingListTab.
 */
public final class CustomFragmentBookingListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager bookingViewPager;

  @NonNull
  public final TabLayout bookingListTab;

  /**
   * Called only from bind, after both lookups have succeeded.
   */
  private CustomFragmentBookingListBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager bookingViewPager, @NonNull TabLayout bookingListTab) {
    this.rootView = rootView;
    this.bookingViewPager = bookingViewPager;
    this.bookingListTab = bookingListTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentBookingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentBookingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater returns parent when told to attach, so attaching is left to the next step to
    // keep root as the value bound.
    View root = inflater.inflate(R.layout.custom_fragment_booking_list, parent, false);
    if (attachToParent) {
      // Parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentBookingListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The pager is checked first, so if both views are missing the message names only
    // booking_view_pager.
    missingId: {
      id = R.id.booking_view_pager;
      ViewPager bookingViewPager = ViewBindings.findChildViewById(rootView, id);
      if (bookingViewPager == null) {
        break missingId;
      }

      id = R.id.booking_list_tab;
      // A view under booking_list_tab that is not a TabLayout fails with ClassCastException here.
      TabLayout bookingListTab = ViewBindings.findChildViewById(rootView, id);
      if (bookingListTab == null) {
        break missingId;
      }

      return new CustomFragmentBookingListBinding((LinearLayout) rootView, bookingViewPager,
          bookingListTab);
    }
    // Formats the id left by the break as its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
