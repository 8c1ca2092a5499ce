/*
 * Gives typed access to a chartered confirmation form under a LinearLayout root: five TextView
 * views, three EditText inputs, two CheckBox views, two ImageView views, two nested LinearLayout
 * containers and a Button. bind looks up all fifteen children by id, in the order the fields are
 * declared, and constructs the binding only when every one is present. The first absent child ends
 * the search and is named in a NullPointerException, so later ids are never checked. The inflate
 * overloads differ only in whether a parent supplies layout params and receives the root.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_chartered_info_confirm: a LinearLayout root with 15 child views.
 */
public final class CustomFragmentCharteredInfoConfirmBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView tvCarType;

  @NonNull
  public final TextView tvCarNumber;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final EditText edPassenger;

  /**
   * Typed as CheckBox, so the view under R.id.tv_all_station must be a CheckBox or subclass; a
   * different widget type fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final CheckBox tvAllStation;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llDetail;

  @NonNull
  public final Button button;

  @NonNull
  public final EditText edRemarks;

  @NonNull
  public final EditText edPhoneNumber;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView imageView;

  private CustomFragmentCharteredInfoConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPrice, @NonNull ImageView image, @NonNull TextView tvCarType,
      @NonNull TextView tvCarNumber, @NonNull TextView tvTime, @NonNull TextView tvNumber,
      @NonNull EditText edPassenger, @NonNull CheckBox tvAllStation,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout llDetail, @NonNull Button button,
      @NonNull EditText edRemarks, @NonNull EditText edPhoneNumber, @NonNull CheckBox checkBox,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.tvPrice = tvPrice;
    this.image = image;
    this.tvCarType = tvCarType;
    this.tvCarNumber = tvCarNumber;
    this.tvTime = tvTime;
    this.tvNumber = tvNumber;
    this.edPassenger = edPassenger;
    this.tvAllStation = tvAllStation;
    this.linearLayout = linearLayout;
    this.llDetail = llDetail;
    this.button = button;
    this.edRemarks = edRemarks;
    this.edPhoneNumber = edPhoneNumber;
    this.checkBox = checkBox;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentCharteredInfoConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: no parent, no layout params from one, and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentCharteredInfoConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root for that parent without adding it,
    // leaving attachment to the explicit addView; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.custom_fragment_chartered_info_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentCharteredInfoConfirmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order and id always holds the id being tried, so if tv_price is found
    // but image is missing, id is R.id.image at the break and the message names image even if
    // later views are missing too.
    missingId: {
      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tv_car_type;
      TextView tvCarType = ViewBindings.findChildViewById(rootView, id);
      if (tvCarType == null) {
        break missingId;
      }

      id = R.id.tv_car_number;
      TextView tvCarNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCarNumber == null) {
        break missingId;
      }

      // Field names are the ids with each underscore dropped and the next letter upper-cased, so
      // tv_car_number gives tvCarNumber, while an id already written like tvTime keeps its form.
      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.ed_passenger;
      EditText edPassenger = ViewBindings.findChildViewById(rootView, id);
      if (edPassenger == null) {
        break missingId;
      }

      id = R.id.tv_all_station;
      CheckBox tvAllStation = ViewBindings.findChildViewById(rootView, id);
      if (tvAllStation == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.ll_detail;
      LinearLayout llDetail = ViewBindings.findChildViewById(rootView, id);
      if (llDetail == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.ed_remarks;
      EditText edRemarks = ViewBindings.findChildViewById(rootView, id);
      if (edRemarks == null) {
        break missingId;
      }

      id = R.id.ed_phone_number;
      EditText edPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (edPhoneNumber == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Reached only when all fifteen views were found; the root cast throws ClassCastException
      // when rootView is not a LinearLayout.
      return new CustomFragmentCharteredInfoConfirmBinding((LinearLayout) rootView, tvPrice, image,
          tvCarType, tvCarNumber, tvTime, tvNumber, edPassenger, tvAllStation, linearLayout,
          llDetail, button, edRemarks, edPhoneNumber, checkBox, imageView);
    }
    // getResourceName yields the package:type/entry form, so the message ends, for example, in
    // id/tv_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
