/*
 * Binds custom_fragment_trip_dynamic_v_2, a LinearLayout root with ten children. They are five
 * TextViews (tvTime, tvLineName, tvBaseLineFirstName, carDriverName, carDriverCarNo), two
 * ImageViews (imageView22, ivGif) and three Buttons (cancelOrder, callCusPhone, callDriverPhone).
 * Instances come only from bind, which both inflate overloads call after inflating. The fields are
 * final and do not change for the life of the binding.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_trip_dynamic_v_2: a LinearLayout root with 10 child views.
 */
public final class CustomFragmentTripDynamicV2Binding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. It is the exact view that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ImageView imageView22;

  @NonNull
  public final ImageView ivGif;

  @NonNull
  public final Button cancelOrder;

  @NonNull
  public final Button callCusPhone;

  @NonNull
  public final TextView tvLineName;

  @NonNull
  public final TextView tvBaseLineFirstName;

  @NonNull
  public final TextView carDriverName;

  @NonNull
  public final Button callDriverPhone;

  @NonNull
  public final TextView carDriverCarNo;

  private CustomFragmentTripDynamicV2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTime, @NonNull ImageView imageView22, @NonNull ImageView ivGif,
      @NonNull Button cancelOrder, @NonNull Button callCusPhone, @NonNull TextView tvLineName,
      @NonNull TextView tvBaseLineFirstName, @NonNull TextView carDriverName,
      @NonNull Button callDriverPhone, @NonNull TextView carDriverCarNo) {
    this.rootView = rootView;
    this.tvTime = tvTime;
    this.imageView22 = imageView22;
    this.ivGif = ivGif;
    this.cancelOrder = cancelOrder;
    this.callCusPhone = callCusPhone;
    this.tvLineName = tvLineName;
    this.tvBaseLineFirstName = tvBaseLineFirstName;
    this.carDriverName = carDriverName;
    this.callDriverPhone = callDriverPhone;
    this.carDriverCarNo = carDriverCarNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentTripDynamicV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not derived from any container
    // and the returned view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentTripDynamicV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only to derive the root's layout parameters. The add is
    // done separately when attachToParent is true, and in that case a null parent makes addView
    // throw.
    View root = inflater.inflate(R.layout.custom_fragment_trip_dynamic_v_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentTripDynamicV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The ten lookups stop at the first failure. If call_driver_phone is absent, the eight lookups
    // before it succeed, the block breaks with id equal to R.id.call_driver_phone, and
    // car_driver_car_no is never searched.
    missingId: {
      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.image_view22;
      ImageView imageView22 = ViewBindings.findChildViewById(rootView, id);
      if (imageView22 == null) {
        break missingId;
      }

      id = R.id.iv_gif;
      ImageView ivGif = ViewBindings.findChildViewById(rootView, id);
      if (ivGif == null) {
        break missingId;
      }

      id = R.id.cancel_order;
      Button cancelOrder = ViewBindings.findChildViewById(rootView, id);
      if (cancelOrder == null) {
        break missingId;
      }

      id = R.id.call_cus_phone;
      Button callCusPhone = ViewBindings.findChildViewById(rootView, id);
      if (callCusPhone == null) {
        break missingId;
      }

      id = R.id.tv_line_name;
      TextView tvLineName = ViewBindings.findChildViewById(rootView, id);
      if (tvLineName == null) {
        break missingId;
      }

      id = R.id.tv_base_line_first_name;
      TextView tvBaseLineFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseLineFirstName == null) {
        break missingId;
      }

      id = R.id.car_driver_name;
      TextView carDriverName = ViewBindings.findChildViewById(rootView, id);
      if (carDriverName == null) {
        break missingId;
      }

      id = R.id.call_driver_phone;
      Button callDriverPhone = ViewBindings.findChildViewById(rootView, id);
      if (callDriverPhone == null) {
        break missingId;
      }

      id = R.id.car_driver_car_no;
      TextView carDriverCarNo = ViewBindings.findChildViewById(rootView, id);
      if (carDriverCarNo == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all ten children are found, so a root of
      // another type fails here with ClassCastException.
      return new CustomFragmentTripDynamicV2Binding((LinearLayout) rootView, tvTime, imageView22,
          ivGif, cancelOrder, callCusPhone, tvLineName, tvBaseLineFirstName, carDriverName,
          callDriverPhone, carDriverCarNo);
    }
    // The message joins the fixed prefix with the full package:id/name of the ID held in id, which
    // is the first one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
