/*
 * Binds custom_fragment_ticket_info_manager, exposing its LinearLayout root together with a
 * LinearLayout pointRoot and a ViewPager. bind checks both IDs under the root and constructs the
 * instance only when both are present. Both inflate overloads inflate the layout and then delegate
 * to bind.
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

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_ticket_info_manager: a LinearLayout root with pointRoot, viewPager.
 */
public final class CustomFragmentTicketInfoManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout pointRoot;

  @NonNull
  public final ViewPager viewPager;

  private CustomFragmentTicketInfoManagerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout pointRoot, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.pointRoot = pointRoot;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentTicketInfoManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentTicketInfoManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent but does not attach to it, so the root's layout parameters can be
    // derived from parent. Adding the view is left to the attachToParent branch below, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.custom_fragment_ticket_info_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentTicketInfoManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Two lookups run in order. A root that lacks only view_pager leaves id at R.id.view_pager, so
    // the thrown NullPointerException names view_pager.
    missingId: {
      id = R.id.point_root;
      LinearLayout pointRoot = ViewBindings.findChildViewById(rootView, id);
      if (pointRoot == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so bind on a root of another type throws
      // ClassCastException even after both children were found.
      return new CustomFragmentTicketInfoManagerBinding((LinearLayout) rootView, pointRoot,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
