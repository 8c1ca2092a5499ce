/*
 * Wraps the route-plan walk layout and exposes its single text view from a LinearLayout root, once
 * bind has confirmed the view exists.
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

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_item_route_plan_details_walk: a LinearLayout root with itemRoutePlanDetailsWalkTv.
 */
public final class CustomItemRoutePlanDetailsWalkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemRoutePlanDetailsWalkTv;

  private CustomItemRoutePlanDetailsWalkBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemRoutePlanDetailsWalkTv) {
    this.rootView = rootView;
    this.itemRoutePlanDetailsWalkTv = itemRoutePlanDetailsWalkTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemRoutePlanDetailsWalkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root's layout parameters from the XML are dropped
    // and the caller must attach the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemRoutePlanDetailsWalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the inflater return the layout's own root instead of the parent, which is what
    // bind needs. Attaching then happens explicitly and requires a non-null parent.
    View root = inflater.inflate(R.layout.custom_item_route_plan_details_walk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemRoutePlanDetailsWalkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With only one lookup, the block has one exit. If item_route_plan_details_walk_tv is absent,
    // id still holds it and the exception names it.
    missingId: {
      id = R.id.item_route_plan_details_walk_tv;
      TextView itemRoutePlanDetailsWalkTv = ViewBindings.findChildViewById(rootView, id);
      if (itemRoutePlanDetailsWalkTv == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout. Any other root fails here
      // with ClassCastException.
      return new CustomItemRoutePlanDetailsWalkBinding((LinearLayout) rootView,
          itemRoutePlanDetailsWalkTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
