/*
 * Wraps an inflated custom_fragment_order_goods_stock layout: a LinearLayout root plus eight child
 * views, three LinearLayouts and five TextViews, exposed as public final fields. Either inflate
 * overload inflates the layout and hands the root to bind, which may also be called on a tree
 * inflated elsewhere. bind resolves the eight IDs in a fixed order and stops at the first miss
 * with a NullPointerException that names it, so the constructor runs only when every view is
 * present.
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
 * Binding for custom_fragment_order_goods_stock: a LinearLayout root with 8 child views.
 */
public final class CustomFragmentOrderGoodsStockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llExpressInfo;

  @NonNull
  public final TextView tvExpressStatus;

  @NonNull
  public final TextView tvExpressNumber;

  @NonNull
  public final LinearLayout llCommodityList;

  @NonNull
  public final LinearLayout llReceiveInfo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvAddress;

  private CustomFragmentOrderGoodsStockBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llExpressInfo, @NonNull TextView tvExpressStatus,
      @NonNull TextView tvExpressNumber, @NonNull LinearLayout llCommodityList,
      @NonNull LinearLayout llReceiveInfo, @NonNull TextView tvName, @NonNull TextView tvPhone,
      @NonNull TextView tvAddress) {
    this.rootView = rootView;
    this.llExpressInfo = llExpressInfo;
    this.tvExpressStatus = tvExpressStatus;
    this.tvExpressNumber = tvExpressNumber;
    this.llCommodityList = llCommodityList;
    this.llReceiveInfo = llReceiveInfo;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvAddress = tvAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentOrderGoodsStockBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentOrderGoodsStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never requested from the inflater; the parent only supplies layout parameters,
    // and adding the view is left to the branch below.
    View root = inflater.inflate(R.layout.custom_fragment_order_goods_stock, parent, false);
    // attachToParent true needs a non-null parent, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentOrderGoodsStockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The ID is stored before the lookup so the error path below can report it if this view is
      // missing.
      id = R.id.ll_express_info;
      LinearLayout llExpressInfo = ViewBindings.findChildViewById(rootView, id);
      if (llExpressInfo == null) {
        break missingId;
      }

      id = R.id.tv_express_status;
      TextView tvExpressStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvExpressStatus == null) {
        break missingId;
      }

      id = R.id.tv_express_number;
      TextView tvExpressNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvExpressNumber == null) {
        break missingId;
      }

      id = R.id.ll_commodity_list;
      LinearLayout llCommodityList = ViewBindings.findChildViewById(rootView, id);
      if (llCommodityList == null) {
        break missingId;
      }

      id = R.id.ll_receive_info;
      LinearLayout llReceiveInfo = ViewBindings.findChildViewById(rootView, id);
      if (llReceiveInfo == null) {
        break missingId;
      }

      // These two IDs are camelCase in the resources, unlike the snake_case ones around them; the
      // lookup works the same way.
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      // Casts rootView to LinearLayout: a different root type throws ClassCastException here,
      // after all eight lookups have passed.
      return new CustomFragmentOrderGoodsStockBinding((LinearLayout) rootView, llExpressInfo,
          tvExpressStatus, tvExpressNumber, llCommodityList, llReceiveInfo, tvName, tvPhone,
          tvAddress);
    }
    // Example: with ll_express_info through ll_receive_info present but tvName missing, the sixth
    // check breaks out, id is R.id.tvName, and the message ends with the full resource name, of
    // the form package:id/tvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
