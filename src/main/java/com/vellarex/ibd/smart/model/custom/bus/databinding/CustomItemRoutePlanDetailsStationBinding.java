/*
 * Resolves one text view and two untyped child views of the route-plan station layout, inside a
 * LinearLayout root, and keeps them as final fields. Both inflate overloads end in bind, which
 * returns a binding only if all three ids are found.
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
 * Binding for custom_item_route_plan_details_station: a LinearLayout root with itemRoutePlanDetailsBusStationTv, line, suit.
 */
public final class CustomItemRoutePlanDetailsStationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemRoutePlanDetailsBusStationTv;

  /**
   * line and suit are typed as plain View, so any widget with these ids satisfies the lookup. Only
   * the text view's type is checked.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View suit;

  private CustomItemRoutePlanDetailsStationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemRoutePlanDetailsBusStationTv, @NonNull View line, @NonNull View suit) {
    this.rootView = rootView;
    this.itemRoutePlanDetailsBusStationTv = itemRoutePlanDetailsBusStationTv;
    this.line = line;
    this.suit = suit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemRoutePlanDetailsStationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout parameters from the root element are not applied and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemRoutePlanDetailsStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the inflater return the layout's own root rather than the parent, and bind needs
    // that root. Attaching then happens explicitly and requires a non-null parent.
    View root = inflater.inflate(R.layout.custom_item_route_plan_details_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemRoutePlanDetailsStationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If the line view is missing, the block ends with id still equal to R.id.line, so suit is
    // never searched and the exception names line.
    missingId: {
      id = R.id.item_route_plan_details_bus_station_tv;
      TextView itemRoutePlanDetailsBusStationTv = ViewBindings.findChildViewById(rootView, id);
      if (itemRoutePlanDetailsBusStationTv == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.suit;
      View suit = ViewBindings.findChildViewById(rootView, id);
      if (suit == null) {
        break missingId;
      }

      return new CustomItemRoutePlanDetailsStationBinding((LinearLayout) rootView,
          itemRoutePlanDetailsBusStationTv, line, suit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
