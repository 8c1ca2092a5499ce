/*
 * Holds typed references to the three required children of the route-plan head layout, two text
 * views and an image view, under a LinearLayout root. Inflating always runs bind, which checks the
 * ids in a fixed order. It either builds the binding or throws, naming the first absent id.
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
 * Binding for custom_item_route_plan_details_head: a LinearLayout root with 3 child views.
 */
public final class CustomItemRoutePlanDetailsHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemRoutePlanDetailsHeadContentTv;

  /**
   * Filled from the id item_route_plan_details_foot_navigation_iv, which the foot binding also
   * reads, so this layout must contain a view with that id.
   */
  @NonNull
  public final ImageView itemRoutePlanDetailsFootNavigationIv;

  @NonNull
  public final TextView itemRoutePlanDetailsHeadTv;

  private CustomItemRoutePlanDetailsHeadBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemRoutePlanDetailsHeadContentTv,
      @NonNull ImageView itemRoutePlanDetailsFootNavigationIv,
      @NonNull TextView itemRoutePlanDetailsHeadTv) {
    this.rootView = rootView;
    this.itemRoutePlanDetailsHeadContentTv = itemRoutePlanDetailsHeadContentTv;
    this.itemRoutePlanDetailsFootNavigationIv = itemRoutePlanDetailsFootNavigationIv;
    this.itemRoutePlanDetailsHeadTv = itemRoutePlanDetailsHeadTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemRoutePlanDetailsHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so layout parameters set on the root element in the XML
    // are discarded. Use the three-argument form to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemRoutePlanDetailsHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the addView call below. That call runs before bind and
    // throws a NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.custom_item_route_plan_details_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemRoutePlanDetailsHeadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break from any check exits with id still set to the id just searched. If the navigation
    // icon is missing, item_route_plan_details_head_tv is skipped and the error names the icon's
    // id.
    missingId: {
      id = R.id.item_route_plan_details_head_content_tv;
      TextView itemRoutePlanDetailsHeadContentTv = ViewBindings.findChildViewById(rootView, id);
      if (itemRoutePlanDetailsHeadContentTv == null) {
        break missingId;
      }

      id = R.id.item_route_plan_details_foot_navigation_iv;
      ImageView itemRoutePlanDetailsFootNavigationIv = ViewBindings.findChildViewById(rootView, id);
      if (itemRoutePlanDetailsFootNavigationIv == null) {
        break missingId;
      }

      id = R.id.item_route_plan_details_head_tv;
      TextView itemRoutePlanDetailsHeadTv = ViewBindings.findChildViewById(rootView, id);
      if (itemRoutePlanDetailsHeadTv == null) {
        break missingId;
      }

      return new CustomItemRoutePlanDetailsHeadBinding((LinearLayout) rootView,
          itemRoutePlanDetailsHeadContentTv, itemRoutePlanDetailsFootNavigationIv,
          itemRoutePlanDetailsHeadTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
