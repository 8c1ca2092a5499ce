/*
 * Collects two text views and one image view from an inflated LinearLayout into final fields, so
 * callers reach them through the binding instead of looking them up each time. Either inflate
 * overload builds the tree and hands it to bind. bind checks the three ids in order and throws
 * rather than return a partly filled binding.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_item_route_plan_details_foot: a LinearLayout root with 3 child views.
 */
public final class CustomItemRoutePlanDetailsFootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemRoutePlanDetailsFootContentTv;

  @NonNull
  public final TextView itemRoutePlanDetailsFootTv;

  @NonNull
  public final ImageView itemRoutePlanDetailsFootNavigationIv;

  private CustomItemRoutePlanDetailsFootBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemRoutePlanDetailsFootContentTv,
      @NonNull TextView itemRoutePlanDetailsFootTv,
      @NonNull ImageView itemRoutePlanDetailsFootNavigationIv) {
    this.rootView = rootView;
    this.itemRoutePlanDetailsFootContentTv = itemRoutePlanDetailsFootContentTv;
    this.itemRoutePlanDetailsFootTv = itemRoutePlanDetailsFootTv;
    this.itemRoutePlanDetailsFootNavigationIv = itemRoutePlanDetailsFootNavigationIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemRoutePlanDetailsFootBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's own layout_width and layout_height are not applied, which
    // matters once the view is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemRoutePlanDetailsFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. When attachToParent is true, the manual addView
    // below requires parent to be non-null.
    View root = inflater.inflate(R.layout.custom_item_route_plan_details_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemRoutePlanDetailsFootBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before every search, so a break leaves it on the failing view. If
    // item_route_plan_details_foot_tv is missing, the navigation icon is never searched, and the
    // message names that text view.
    missingId: {
      id = R.id.item_route_plan_details_foot_content_tv;
      TextView itemRoutePlanDetailsFootContentTv = ViewBindings.findChildViewById(rootView, id);
      if (itemRoutePlanDetailsFootContentTv == null) {
        break missingId;
      }

      id = R.id.item_route_plan_details_foot_tv;
      TextView itemRoutePlanDetailsFootTv = ViewBindings.findChildViewById(rootView, id);
      if (itemRoutePlanDetailsFootTv == null) {
        break missingId;
      }

      id = R.id.item_route_plan_details_foot_navigation_iv;
      ImageView itemRoutePlanDetailsFootNavigationIv = ViewBindings.findChildViewById(rootView, id);
      if (itemRoutePlanDetailsFootNavigationIv == null) {
        break missingId;
      }

      return new CustomItemRoutePlanDetailsFootBinding((LinearLayout) rootView,
          itemRoutePlanDetailsFootContentTv, itemRoutePlanDetailsFootTv,
          itemRoutePlanDetailsFootNavigationIv);
    }
    // Only reached through a break. Converts the stored id to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
