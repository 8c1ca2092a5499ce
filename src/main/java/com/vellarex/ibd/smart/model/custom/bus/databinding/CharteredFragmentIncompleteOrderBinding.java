/*
 * Holds typed references to the views of the chartered_fragment_incomplete_order layout. inflate
 * builds the view tree and hands its root to bind, which finds each required child by ID. If a
 * child is absent, bind throws with that child's resource name, so the layout must keep both IDs
 * and a LinearLayout root.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for chartered_fragment_incomplete_order: a LinearLayout root with swIncompleteOrder, swipeRefreshLayout.
 */
public final class CharteredFragmentIncompleteOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView swIncompleteOrder;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private, so instances exist only after bind has found every child.
   */
  private CharteredFragmentIncompleteOrderBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView swIncompleteOrder, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.swIncompleteOrder = swIncompleteOrder;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CharteredFragmentIncompleteOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CharteredFragmentIncompleteOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because inflating with attach set to true would return
    // parent instead of the new root that bind needs.
    View root = inflater.inflate(R.layout.chartered_fragment_incomplete_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CharteredFragmentIncompleteOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the first missing view.
    missingId: {
      id = R.id.sw_incomplete_order;
      RecyclerView swIncompleteOrder = ViewBindings.findChildViewById(rootView, id);
      if (swIncompleteOrder == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new CharteredFragmentIncompleteOrderBinding((LinearLayout) rootView, swIncompleteOrder,
          swipeRefreshLayout);
    }
    // getResourceName gives the readable package:type/entry form of id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
