/*
 * Resolves the eighteen required child views of a route-plan bus layout into one object, so
 * callers work with typed fields instead of repeating lookups. Control always flows from inflate
 * to bind and then to the private constructor. bind checks every id in a fixed order and stops at
 * the first absent one, so a returned binding never has a null field. Because the root is cast to
 * LinearLayout, the layout's outermost element must be a LinearLayout or a subclass.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_item_route_plan_details_bus: a LinearLayout root with 18 child views.
 */
public final class CustomItemRoutePlanDetailsBusBinding implements ViewBinding {
  /**
   * Held privately and returned only by getRoot, which narrows the ViewBinding return type to
   * LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemRoutePlanTitleTv;

  @NonNull
  public final TextView itemRoutePlanDetailsBusContent1Tv;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView itemRoutePlanDetailsBusStartTv;

  @NonNull
  public final TextView itemRoutePlanDetailsBusEndTv;

  @NonNull
  public final TextView itemRoutePlanDetailsBusNumTv;

  @NonNull
  public final LinearLayout itemRoutePlanDetailsBusStationInfoLayout;

  @NonNull
  public final ImageView itemRoutePlanDetailsBusNumIv;

  @NonNull
  public final ImageView itemBusSuit1;

  @NonNull
  public final ImageView itemBusSuit2;

  /**
   * Declared as plain View, so the layout may use any view type for these three ids without
   * breaking the lookup.
   */
  @NonNull
  public final View itemBusLine1;

  @NonNull
  public final View itemBusLine2;

  @NonNull
  public final View itemBusLine3;

  /**
   * Looked up as an ImageView, so the view with this id must be an ImageView or a subclass. The
   * end title field below has the same requirement.
   */
  @NonNull
  public final ImageView itemRoutePlanDetailsBusStartTitleTv;

  @NonNull
  public final ImageView itemRoutePlanDetailsBusEndTitleTv;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final ImageView ivTransfer;

  @NonNull
  public final TextView tvNextTime;

  private CustomItemRoutePlanDetailsBusBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemRoutePlanTitleTv, @NonNull TextView itemRoutePlanDetailsBusContent1Tv,
      @NonNull ImageView imageView, @NonNull TextView itemRoutePlanDetailsBusStartTv,
      @NonNull TextView itemRoutePlanDetailsBusEndTv,
      @NonNull TextView itemRoutePlanDetailsBusNumTv,
      @NonNull LinearLayout itemRoutePlanDetailsBusStationInfoLayout,
      @NonNull ImageView itemRoutePlanDetailsBusNumIv, @NonNull ImageView itemBusSuit1,
      @NonNull ImageView itemBusSuit2, @NonNull View itemBusLine1, @NonNull View itemBusLine2,
      @NonNull View itemBusLine3, @NonNull ImageView itemRoutePlanDetailsBusStartTitleTv,
      @NonNull ImageView itemRoutePlanDetailsBusEndTitleTv, @NonNull ConstraintLayout cl,
      @NonNull ImageView ivTransfer, @NonNull TextView tvNextTime) {
    this.rootView = rootView;
    this.itemRoutePlanTitleTv = itemRoutePlanTitleTv;
    this.itemRoutePlanDetailsBusContent1Tv = itemRoutePlanDetailsBusContent1Tv;
    this.imageView = imageView;
    this.itemRoutePlanDetailsBusStartTv = itemRoutePlanDetailsBusStartTv;
    this.itemRoutePlanDetailsBusEndTv = itemRoutePlanDetailsBusEndTv;
    this.itemRoutePlanDetailsBusNumTv = itemRoutePlanDetailsBusNumTv;
    this.itemRoutePlanDetailsBusStationInfoLayout = itemRoutePlanDetailsBusStationInfoLayout;
    this.itemRoutePlanDetailsBusNumIv = itemRoutePlanDetailsBusNumIv;
    this.itemBusSuit1 = itemBusSuit1;
    this.itemBusSuit2 = itemBusSuit2;
    this.itemBusLine1 = itemBusLine1;
    this.itemBusLine2 = itemBusLine2;
    this.itemBusLine3 = itemBusLine3;
    this.itemRoutePlanDetailsBusStartTitleTv = itemRoutePlanDetailsBusStartTitleTv;
    this.itemRoutePlanDetailsBusEndTitleTv = itemRoutePlanDetailsBusEndTitleTv;
    this.cl = cl;
    this.ivTransfer = ivTransfer;
    this.tvNextTime = tvNextTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemRoutePlanDetailsBusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root's layout_width and layout_height from the XML are
    // not applied. The caller must set layout parameters or add the root to a parent that
    // generates defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemRoutePlanDetailsBusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because false is passed, the parent, when given, only provides layout parameters. The
    // explicit addView below attaches the root, and it throws a NullPointerException if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.custom_item_route_plan_details_bus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is reached whether or not the root was attached, so a missing child view surfaces as an
    // exception after addView has already run.
    return bind(root);
  }

  @NonNull
  public static CustomItemRoutePlanDetailsBusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block gives every failed lookup one shared exit. id is reassigned before each
    // search, so after a break it still holds the first id that was not found, and later ids are
    // skipped. For example, if item_bus_line2 is absent, the eleven views before it are found, the
    // six from item_bus_line3 to tv_next_time are never searched, and the message names
    // item_bus_line2.
    missingId: {
      id = R.id.item_route_plan_title_tv;
      // findChildViewById searches below rootView and returns null when nothing matches. Its
      // result is generic, so a view of another type with this id fails with ClassCastException on
      // assignment rather than through the break.
      TextView itemRoutePlanTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (itemRoutePlanTitleTv == null) {
        break missingId;
      }

      id = R.id.item_route_plan_details_bus_content1_tv;
      TextView itemRoutePlanDetailsBusContent1Tv = ViewBindings.findChildViewById(rootView, id);
      if (itemRoutePlanDetailsBusContent1Tv == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.item_route_plan_details_bus_start_tv;
      TextView itemRoutePlanDetailsBusStartTv = ViewBindings.findChildViewById(rootView, id);
      if (itemRoutePlanDetailsBusStartTv == null) {
        break missingId;
      }

      id = R.id.item_route_plan_details_bus_end_tv;
      TextView itemRoutePlanDetailsBusEndTv = ViewBindings.findChildViewById(rootView, id);
      if (itemRoutePlanDetailsBusEndTv == null) {
        break missingId;
      }

      id = R.id.item_route_plan_details_bus_num_tv;
      TextView itemRoutePlanDetailsBusNumTv = ViewBindings.findChildViewById(rootView, id);
      if (itemRoutePlanDetailsBusNumTv == null) {
        break missingId;
      }

      id = R.id.item_route_plan_details_bus_station_info_layout;
      // Because lookups search below the root, this nested LinearLayout must already exist when
      // bind runs. Views added to it later are not part of the binding.
      LinearLayout itemRoutePlanDetailsBusStationInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemRoutePlanDetailsBusStationInfoLayout == null) {
        break missingId;
      }

      id = R.id.item_route_plan_details_bus_num_iv;
      ImageView itemRoutePlanDetailsBusNumIv = ViewBindings.findChildViewById(rootView, id);
      if (itemRoutePlanDetailsBusNumIv == null) {
        break missingId;
      }

      id = R.id.item_bus_suit1;
      ImageView itemBusSuit1 = ViewBindings.findChildViewById(rootView, id);
      if (itemBusSuit1 == null) {
        break missingId;
      }

      id = R.id.item_bus_suit2;
      ImageView itemBusSuit2 = ViewBindings.findChildViewById(rootView, id);
      if (itemBusSuit2 == null) {
        break missingId;
      }

      id = R.id.item_bus_line1;
      View itemBusLine1 = ViewBindings.findChildViewById(rootView, id);
      if (itemBusLine1 == null) {
        break missingId;
      }

      id = R.id.item_bus_line2;
      View itemBusLine2 = ViewBindings.findChildViewById(rootView, id);
      if (itemBusLine2 == null) {
        break missingId;
      }

      id = R.id.item_bus_line3;
      View itemBusLine3 = ViewBindings.findChildViewById(rootView, id);
      if (itemBusLine3 == null) {
        break missingId;
      }

      id = R.id.item_route_plan_details_bus_start_title_tv;
      ImageView itemRoutePlanDetailsBusStartTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (itemRoutePlanDetailsBusStartTitleTv == null) {
        break missingId;
      }

      id = R.id.item_route_plan_details_bus_end_title_tv;
      ImageView itemRoutePlanDetailsBusEndTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (itemRoutePlanDetailsBusEndTitleTv == null) {
        break missingId;
      }

      id = R.id.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.iv_transfer;
      ImageView ivTransfer = ViewBindings.findChildViewById(rootView, id);
      if (ivTransfer == null) {
        break missingId;
      }

      id = R.id.tv_next_time;
      TextView tvNextTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNextTime == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed. The cast still throws ClassCastException
      // if bind was handed a root that is not a LinearLayout.
      return new CustomItemRoutePlanDetailsBusBinding((LinearLayout) rootView, itemRoutePlanTitleTv,
          itemRoutePlanDetailsBusContent1Tv, imageView, itemRoutePlanDetailsBusStartTv,
          itemRoutePlanDetailsBusEndTv, itemRoutePlanDetailsBusNumTv,
          itemRoutePlanDetailsBusStationInfoLayout, itemRoutePlanDetailsBusNumIv, itemBusSuit1,
          itemBusSuit2, itemBusLine1, itemBusLine2, itemBusLine3,
          itemRoutePlanDetailsBusStartTitleTv, itemRoutePlanDetailsBusEndTitleTv, cl, ivTransfer,
          tvNextTime);
    }
    // Turns the numeric id into its resource name, so the exception text ends in id/item_bus_line2
    // rather than showing an integer. getResourceName throws Resources.NotFoundException if the id
    // cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
