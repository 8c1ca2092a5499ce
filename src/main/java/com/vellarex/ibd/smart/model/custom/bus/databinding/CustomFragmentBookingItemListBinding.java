/*
 * Binds a LinearLayout-rooted layout holding a SwipeRefreshLayout and a RecyclerView, exposing
 * both as public final fields. inflate builds the tree and forwards it to bind, which looks up
 * each id beneath the root. It constructs the binding only when both views exist; a missing one
 * raises a NullPointerException naming it.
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
 * Binding for custom_fragment_booking_item_list: a LinearLayout root with refreshLayout, bookingRecyclerView.
 */
public final class CustomFragmentBookingItemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView bookingRecyclerView;

  /**
   * Private so that instances come only from bind, with both views resolved.
   */
  private CustomFragmentBookingItemListBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView bookingRecyclerView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.bookingRecyclerView = bookingRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentBookingItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentBookingItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually so that bind receives the inflated root, not parent.
    View root = inflater.inflate(R.layout.custom_fragment_booking_item_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentBookingItemListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If refresh_layout is missing, id still holds R.id.refresh_layout at the break and
    // booking_recycler_view is never checked. If only the RecyclerView is missing, its id is
    // reported instead.
    missingId: {
      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.booking_recycler_view;
      RecyclerView bookingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bookingRecyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new CustomFragmentBookingItemListBinding((LinearLayout) rootView, refreshLayout,
          bookingRecyclerView);
    }
    // Runs only after a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
