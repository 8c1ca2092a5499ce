/*
 * Holds typed references to the five named descendant views of the plan-details layout, so callers
 * reach them without repeated lookups. The inflate overloads build the view tree from the layout
 * resource and pass it to bind. bind resolves each id in a fixed order and either builds the
 * binding or throws naming the first id it could not find. All state is final fields set once in
 * the private constructor.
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
 * Binding for custom_fragment_plan_details: a LinearLayout root with 5 child views.
 */
public final class CustomFragmentPlanDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout detailsLl;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView itemRoutePlanTitleTv;

  @NonNull
  public final TextView itemRoutePlanContentTv;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private CustomFragmentPlanDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout detailsLl, @NonNull ImageView imageView, @NonNull TextView tvTips,
      @NonNull TextView itemRoutePlanTitleTv, @NonNull TextView itemRoutePlanContentTv) {
    this.rootView = rootView;
    this.detailsLl = detailsLl;
    this.imageView = imageView;
    this.tvTips = tvTips;
    this.itemRoutePlanTitleTv = itemRoutePlanTitleTv;
    this.itemRoutePlanContentTv = itemRoutePlanContentTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentPlanDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are ignored until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentPlanDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view itself below, while still passing parent
    // so the root gets matching layout params. A true attachToParent with a null parent fails on
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.custom_fragment_plan_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentPlanDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the id before looking it up, so after a break id names the missing view.
    // For example, if details_ll and imageView resolve but tv_tips does not, the exception names
    // tv_tips and the last two lookups never run.
    missingId: {
      id = R.id.details_ll;
      LinearLayout detailsLl = ViewBindings.findChildViewById(rootView, id);
      if (detailsLl == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.item_route_plan_title_tv;
      TextView itemRoutePlanTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (itemRoutePlanTitleTv == null) {
        break missingId;
      }

      id = R.id.item_route_plan_content_tv;
      TextView itemRoutePlanContentTv = ViewBindings.findChildViewById(rootView, id);
      if (itemRoutePlanContentTv == null) {
        break missingId;
      }

      return new CustomFragmentPlanDetailsBinding((LinearLayout) rootView, detailsLl, imageView,
          tvTips, itemRoutePlanTitleTv, itemRoutePlanContentTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
