/*
 * Binds custom_fragment_transfer_search: a LinearLayout root holding a RecyclerView, the TextViews
 * tvLineSearchStartLocation and tvLineSearchEndLocation, a FloatingActionButton, a Button and a
 * RelativeLayout. Both inflate overloads inflate the layout and hand the root to bind. bind
 * resolves the six IDs in order and builds the instance only when all are found. It throws a
 * NullPointerException naming the first missing ID otherwise.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_transfer_search: a LinearLayout root with 6 child views.
 */
public final class CustomFragmentTransferSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView transferRecyclerView;

  @NonNull
  public final TextView tvLineSearchStartLocation;

  @NonNull
  public final TextView tvLineSearchEndLocation;

  @NonNull
  public final FloatingActionButton fabSearchSwapLocation;

  @NonNull
  public final Button btnLineSearch;

  @NonNull
  public final RelativeLayout rlClean;

  /**
   * Only stores its arguments. All checks are done in bind beforehand, so the fields are non-null
   * from construction on.
   */
  private CustomFragmentTransferSearchBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView transferRecyclerView, @NonNull TextView tvLineSearchStartLocation,
      @NonNull TextView tvLineSearchEndLocation,
      @NonNull FloatingActionButton fabSearchSwapLocation, @NonNull Button btnLineSearch,
      @NonNull RelativeLayout rlClean) {
    this.rootView = rootView;
    this.transferRecyclerView = transferRecyclerView;
    this.tvLineSearchStartLocation = tvLineSearchStartLocation;
    this.tvLineSearchEndLocation = tvLineSearchEndLocation;
    this.fabSearchSwapLocation = fabSearchSwapLocation;
    this.btnLineSearch = btnLineSearch;
    this.rlClean = rlClean;
  }

  /**
   * The return type narrows the ViewBinding result to LinearLayout, so callers can use
   * LinearLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentTransferSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentTransferSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive the root's layout parameters from it, while false
    // defers attaching to the branch below. That branch dereferences parent, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_fragment_transfer_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentTransferSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A root where rl_clean is the only absent ID runs all five earlier lookups first. It then
    // breaks with id equal to R.id.rl_clean, and the message names rl_clean.
    missingId: {
      id = R.id.transfer_recycler_view;
      RecyclerView transferRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (transferRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_line_search_start_location;
      TextView tvLineSearchStartLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLineSearchStartLocation == null) {
        break missingId;
      }

      id = R.id.tv_line_search_end_location;
      TextView tvLineSearchEndLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLineSearchEndLocation == null) {
        break missingId;
      }

      id = R.id.fab_search_swap_location;
      // The generic lookup casts to the declared type. If the view with ID
      // fab_search_swap_location is not a FloatingActionButton, this line throws
      // ClassCastException rather than taking the missing-ID path.
      FloatingActionButton fabSearchSwapLocation = ViewBindings.findChildViewById(rootView, id);
      if (fabSearchSwapLocation == null) {
        break missingId;
      }

      id = R.id.btn_line_search;
      Button btnLineSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnLineSearch == null) {
        break missingId;
      }

      id = R.id.rl_clean;
      RelativeLayout rlClean = ViewBindings.findChildViewById(rootView, id);
      if (rlClean == null) {
        break missingId;
      }

      return new CustomFragmentTransferSearchBinding((LinearLayout) rootView, transferRecyclerView,
          tvLineSearchStartLocation, tvLineSearchEndLocation, fabSearchSwapLocation, btnLineSearch,
          rlClean);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
