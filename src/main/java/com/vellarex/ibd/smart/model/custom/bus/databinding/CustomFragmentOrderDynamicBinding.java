/*
 * Wraps an inflated custom_fragment_order_dynamic layout: a LinearLayout root plus nine child
 * views, exposed as public final fields. Both inflate overloads end in bind, and callers that
 * already have an inflated tree may call bind directly. bind looks up the nine IDs in a fixed
 * order and throws a NullPointerException naming the first one it cannot find, so the private
 * constructor only ever receives views that were found.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_order_dynamic: a LinearLayout root with 9 child views.
 */
public final class CustomFragmentOrderDynamicBinding implements ViewBinding {
  /**
   * bind casts the incoming view to LinearLayout, so a root of any other type fails with
   * ClassCastException before an instance exists.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final Button btnTrip;

  @NonNull
  public final Button btnTicket;

  @NonNull
  public final TextView tvRefundInfo;

  @NonNull
  public final TextView tvAreaName;

  @NonNull
  public final TextView tvUpBusStation;

  @NonNull
  public final TextView tvDownBusStation;

  @NonNull
  public final TextView tvPassengerNum;

  @NonNull
  public final TextView tvCharteredStartTime;

  /**
   * Private, so instances come only from bind, and only after every child lookup has succeeded.
   */
  private CustomFragmentOrderDynamicBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMenu, @NonNull Button btnTrip, @NonNull Button btnTicket,
      @NonNull TextView tvRefundInfo, @NonNull TextView tvAreaName,
      @NonNull TextView tvUpBusStation, @NonNull TextView tvDownBusStation,
      @NonNull TextView tvPassengerNum, @NonNull TextView tvCharteredStartTime) {
    this.rootView = rootView;
    this.llMenu = llMenu;
    this.btnTrip = btnTrip;
    this.btnTicket = btnTicket;
    this.tvRefundInfo = tvRefundInfo;
    this.tvAreaName = tvAreaName;
    this.tvUpBusStation = tvUpBusStation;
    this.tvDownBusStation = tvDownBusStation;
    this.tvPassengerNum = tvPassengerNum;
    this.tvCharteredStartTime = tvCharteredStartTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentOrderDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentOrderDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters suited to it; false keeps the
    // inflater from attaching, which the addView below does when asked.
    View root = inflater.inflate(R.layout.custom_fragment_order_dynamic, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentOrderDynamicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is overwritten before each lookup so that, after a break, it still holds the ID that
      // was not found.
      id = R.id.ll_menu;
      // Searches the root's descendants, not the root itself, and gives null when no view has this
      // ID.
      LinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.btn_trip;
      Button btnTrip = ViewBindings.findChildViewById(rootView, id);
      if (btnTrip == null) {
        break missingId;
      }

      id = R.id.btn_ticket;
      Button btnTicket = ViewBindings.findChildViewById(rootView, id);
      if (btnTicket == null) {
        break missingId;
      }

      id = R.id.tv_refund_info;
      TextView tvRefundInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundInfo == null) {
        break missingId;
      }

      id = R.id.tv_area_name;
      TextView tvAreaName = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaName == null) {
        break missingId;
      }

      id = R.id.tv_up_bus_station;
      TextView tvUpBusStation = ViewBindings.findChildViewById(rootView, id);
      if (tvUpBusStation == null) {
        break missingId;
      }

      id = R.id.tv_down_bus_station;
      TextView tvDownBusStation = ViewBindings.findChildViewById(rootView, id);
      if (tvDownBusStation == null) {
        break missingId;
      }

      id = R.id.tv_passenger_num;
      TextView tvPassengerNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPassengerNum == null) {
        break missingId;
      }

      id = R.id.tv_chartered_start_time;
      TextView tvCharteredStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCharteredStartTime == null) {
        break missingId;
      }

      return new CustomFragmentOrderDynamicBinding((LinearLayout) rootView, llMenu, btnTrip,
          btnTicket, tvRefundInfo, tvAreaName, tvUpBusStation, tvDownBusStation, tvPassengerNum,
          tvCharteredStartTime);
    }
    // Example: if the first four views exist but tv_area_name does not, the fifth check breaks out
    // with id set to R.id.tv_area_name, and getResourceName turns it into a full name of the form
    // package:id/tv_area_name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
