/*
 * Inflates or wraps a LinearLayout-rooted view tree and resolves one MapView and five TextViews
 * inside it into public final fields, so callers reach them without their own findViewById calls.
 * Both inflate overloads funnel into bind, which is the only caller of the private constructor, so
 * an instance exists only when every view was found. bind fails fast with a NullPointerException
 * naming the first id it could not find. The fields are final and never change after construction.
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

import com.amap.api.maps.MapView;
import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragemnt_scheduling_info: a LinearLayout root with 6 child views.
 */
public final class CustomFragemntSchedulingInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null is guaranteed by bind, which refuses to construct the binding if this view is absent.
   */
  @NonNull
  public final MapView poiMap;

  @NonNull
  public final TextView tvReservationTime;

  @NonNull
  public final TextView tvCarNum;

  @NonNull
  public final TextView tvDriverName;

  @NonNull
  public final TextView tvDriverPhone;

  @NonNull
  public final TextView tvBusStatus;

  /**
   * Private so that each instance comes out of bind with all six views already checked.
   */
  private CustomFragemntSchedulingInfoBinding(@NonNull LinearLayout rootView,
      @NonNull MapView poiMap, @NonNull TextView tvReservationTime, @NonNull TextView tvCarNum,
      @NonNull TextView tvDriverName, @NonNull TextView tvDriverPhone,
      @NonNull TextView tvBusStatus) {
    this.rootView = rootView;
    this.poiMap = poiMap;
    this.tvReservationTime = tvReservationTime;
    this.tvCarNum = tvCarNum;
    this.tvDriverName = tvDriverName;
    this.tvDriverPhone = tvDriverPhone;
    this.tvBusStatus = tvBusStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The covariant return type narrows this to LinearLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static CustomFragemntSchedulingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragemntSchedulingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the return value as the inflated root. With true,
    // LayoutInflater would return parent instead, and bind would search from the wrong view.
    // Parent is still passed so the root receives layout params suited to it.
    View root = inflater.inflate(R.layout.custom_fragemnt_scheduling_info, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null because it receives the root here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragemntSchedulingInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup writes its id before searching, so a break leaves id holding the first missing
    // one. For example, if tv_car_num is absent, poiMap and tvReservationTime are found, id is
    // R.id.tv_car_num at the break, and the later ids are never checked.
    missingId: {
      id = R.id.poiMap;
      // findChildViewById searches beneath rootView, not rootView itself. A view of another class
      // under this id fails with ClassCastException at this assignment.
      MapView poiMap = ViewBindings.findChildViewById(rootView, id);
      if (poiMap == null) {
        break missingId;
      }

      id = R.id.tv_reservation_time;
      TextView tvReservationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReservationTime == null) {
        break missingId;
      }

      id = R.id.tv_car_num;
      TextView tvCarNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCarNum == null) {
        break missingId;
      }

      id = R.id.tv_driver_name;
      TextView tvDriverName = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverName == null) {
        break missingId;
      }

      id = R.id.tv_driver_phone;
      TextView tvDriverPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverPhone == null) {
        break missingId;
      }

      id = R.id.tv_bus_status;
      TextView tvBusStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBusStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a LinearLayout.
      return new CustomFragemntSchedulingInfoBinding((LinearLayout) rootView, poiMap,
          tvReservationTime, tvCarNum, tvDriverName, tvDriverPhone, tvBusStatus);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
