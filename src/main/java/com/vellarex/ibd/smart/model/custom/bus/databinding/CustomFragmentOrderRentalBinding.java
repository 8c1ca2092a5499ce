/*
 * Wraps an inflated custom_fragment_order_rental layout: a LinearLayout root and seven TextViews,
 * exposed as public final fields. Both inflate overloads route the inflated root into bind, which
 * can also be called on a tree inflated elsewhere. bind resolves the seven IDs in field order; the
 * first miss ends the search with a NullPointerException carrying that ID's resource name, so
 * construction happens only with all seven views present.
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
 * Binding for custom_fragment_order_rental: a LinearLayout root with 7 child views.
 */
public final class CustomFragmentOrderRentalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvCharteredType;

  @NonNull
  public final TextView tvCharteredUserName;

  @NonNull
  public final TextView tvCharteredUserPhone;

  @NonNull
  public final TextView tvCharteredOperationCycle;

  @NonNull
  public final TextView tvCharteredStartTime;

  @NonNull
  public final TextView tvCharteredEndTime;

  /**
   * Private; bind is the only caller, and it passes the views in the order it found them.
   */
  private CustomFragmentOrderRentalBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPay,
      @NonNull TextView tvCharteredType, @NonNull TextView tvCharteredUserName,
      @NonNull TextView tvCharteredUserPhone, @NonNull TextView tvCharteredOperationCycle,
      @NonNull TextView tvCharteredStartTime, @NonNull TextView tvCharteredEndTime) {
    this.rootView = rootView;
    this.tvPay = tvPay;
    this.tvCharteredType = tvCharteredType;
    this.tvCharteredUserName = tvCharteredUserName;
    this.tvCharteredUserPhone = tvCharteredUserPhone;
    this.tvCharteredOperationCycle = tvCharteredOperationCycle;
    this.tvCharteredStartTime = tvCharteredStartTime;
    this.tvCharteredEndTime = tvCharteredEndTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentOrderRentalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without container layout parameters and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentOrderRentalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and calling addView separately keeps the returned view as
    // the layout's own root rather than the parent, so bind gets the right view.
    View root = inflater.inflate(R.layout.custom_fragment_order_rental, parent, false);
    // attachToParent true needs a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentOrderRentalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is set before every lookup so the error path can name whichever view was absent.
      id = R.id.tv_pay;
      // Searches below the root only; a view with this ID but of another type would fail the cast
      // to TextView on assignment.
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_chartered_type;
      TextView tvCharteredType = ViewBindings.findChildViewById(rootView, id);
      if (tvCharteredType == null) {
        break missingId;
      }

      id = R.id.tv_chartered_user_name;
      TextView tvCharteredUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvCharteredUserName == null) {
        break missingId;
      }

      id = R.id.tv_chartered_user_phone;
      TextView tvCharteredUserPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvCharteredUserPhone == null) {
        break missingId;
      }

      id = R.id.tv_chartered_operation_cycle;
      TextView tvCharteredOperationCycle = ViewBindings.findChildViewById(rootView, id);
      if (tvCharteredOperationCycle == null) {
        break missingId;
      }

      id = R.id.tv_chartered_start_time;
      TextView tvCharteredStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCharteredStartTime == null) {
        break missingId;
      }

      id = R.id.tv_chartered_end_time;
      TextView tvCharteredEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCharteredEndTime == null) {
        break missingId;
      }

      return new CustomFragmentOrderRentalBinding((LinearLayout) rootView, tvPay, tvCharteredType,
          tvCharteredUserName, tvCharteredUserPhone, tvCharteredOperationCycle,
          tvCharteredStartTime, tvCharteredEndTime);
    }
    // Example: if the first five views are found but tv_chartered_start_time is not, the sixth
    // check breaks out with id at R.id.tv_chartered_start_time, and its full resource name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
