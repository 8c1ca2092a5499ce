/*
 * Binds the custom_item_line_station_view_1 layout: a LinearLayout root with six TextViews and one
 * plain View. inflate creates the tree and calls bind. bind looks up the seven children in a fixed
 * order and passes them to the private constructor only when none is null; otherwise it throws a
 * NullPointerException naming the first missing id. Callers then use the public final fields and
 * getRoot.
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
 * Binding for custom_item_line_station_view_1: a LinearLayout root with 7 child views.
 */
public final class CustomItemLineStationView1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLineName;

  @NonNull
  public final TextView tvLastStationName;

  /**
   * Typed as plain View, so any kind of view with the divider2 id is accepted.
   */
  @NonNull
  public final View divider2;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv123;

  /**
   * The seven children follow the root in the same order in which bind looks them up.
   */
  private CustomItemLineStationView1Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLineName, @NonNull TextView tvLastStationName, @NonNull View divider2,
      @NonNull TextView tvDistance, @NonNull TextView tvTime, @NonNull TextView tv1,
      @NonNull TextView tv123) {
    this.rootView = rootView;
    this.tvLineName = tvLineName;
    this.tvLastStationName = tvLastStationName;
    this.divider2 = divider2;
    this.tvDistance = tvDistance;
    this.tvTime = tvTime;
    this.tv1 = tv1;
    this.tv123 = tv123;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemLineStationView1Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root stays detached and has no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemLineStationView1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so root is the layout's own top view; the addView below requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.custom_item_line_station_view_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemLineStationView1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Any null result ends the block early, and the views after it are not searched.
    missingId: {
      id = R.id.tv_line_name;
      // R.id.tv_line_name is also looked up by the two user-trip bindings, so each of those
      // layouts must keep this exact id.
      TextView tvLineName = ViewBindings.findChildViewById(rootView, id);
      if (tvLineName == null) {
        break missingId;
      }

      id = R.id.tv_last_station_name;
      TextView tvLastStationName = ViewBindings.findChildViewById(rootView, id);
      if (tvLastStationName == null) {
        break missingId;
      }

      id = R.id.divider2;
      // Because the variable is a plain View, this lookup can fail only when the id is absent,
      // never with ClassCastException.
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      // Found by R.id.tv123, a separate id from R.id.tv1 above; each is matched exactly, never by
      // prefix.
      id = R.id.tv123;
      TextView tv123 = ViewBindings.findChildViewById(rootView, id);
      if (tv123 == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeeded; ClassCastException here if the root is not a
      // LinearLayout.
      return new CustomItemLineStationView1Binding((LinearLayout) rootView, tvLineName,
          tvLastStationName, divider2, tvDistance, tvTime, tv1, tv123);
    }
    // Example: if tvTime is missing, four views were found and are dropped, id holds R.id.tvTime,
    // and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
