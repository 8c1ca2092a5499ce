/*
 * Binds the custom_fragment_rental_price layout to a LinearLayout root and eleven typed child
 * views: nine TextViews, one Button and one ImageView. The inflate overloads inflate the layout
 * and hand the result to bind. bind finds every view by id and throws on the first one it cannot
 * find; otherwise it builds the holder through the private constructor. Nothing is cached between
 * calls, so each inflate or bind returns a new binding over whatever tree it was given.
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
 * Binding for custom_fragment_rental_price: a LinearLayout root with 11 child views.
 */
public final class CustomFragmentRentalPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvCarName;

  @NonNull
  public final TextView tvStation;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserPhone;

  @NonNull
  public final Button commitBtn;

  @NonNull
  public final TextView tvSumPrice;

  @NonNull
  public final TextView tvDigtPrice;

  @NonNull
  public final TextView tvCurrentDate;

  /**
   * Typed as ImageView, so only ImageView methods such as image setters apply; text setters are
   * not available on this field.
   */
  @NonNull
  public final ImageView tvCarImage;

  /**
   * Only bind calls this, and only after all eleven lookups have succeeded, so every field is
   * non-null for the life of the binding even though nothing is checked here.
   */
  private CustomFragmentRentalPriceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvStartTime, @NonNull TextView tvEndTime, @NonNull TextView tvCarName,
      @NonNull TextView tvStation, @NonNull TextView tvUserName, @NonNull TextView tvUserPhone,
      @NonNull Button commitBtn, @NonNull TextView tvSumPrice, @NonNull TextView tvDigtPrice,
      @NonNull TextView tvCurrentDate, @NonNull ImageView tvCarImage) {
    this.rootView = rootView;
    this.tvStartTime = tvStartTime;
    this.tvEndTime = tvEndTime;
    this.tvCarName = tvCarName;
    this.tvStation = tvStation;
    this.tvUserName = tvUserName;
    this.tvUserPhone = tvUserPhone;
    this.commitBtn = commitBtn;
    this.tvSumPrice = tvSumPrice;
    this.tvDigtPrice = tvDigtPrice;
    this.tvCurrentDate = tvCurrentDate;
    this.tvCarImage = tvCarImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentRentalPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and gets layout params only when a
    // caller later adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentRentalPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that this method always returns the layout's own root. When
    // attaching is requested, it is done by hand below, which requires a non-null parent in that
    // case.
    View root = inflater.inflate(R.layout.custom_fragment_rental_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentRentalPriceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup so that a break leaves it pointing at the missing view. For
    // example, if tv_sum_price is absent, the first seven lookups succeed, the eighth returns
    // null, and the thrown message names R.id.tv_sum_price. Lookups run in declaration order, so
    // only the earliest missing view is reported.
    missingId: {
      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_car_name;
      TextView tvCarName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarName == null) {
        break missingId;
      }

      id = R.id.tv_station;
      TextView tvStation = ViewBindings.findChildViewById(rootView, id);
      if (tvStation == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_user_phone;
      TextView tvUserPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPhone == null) {
        break missingId;
      }

      id = R.id.commit_btn;
      Button commitBtn = ViewBindings.findChildViewById(rootView, id);
      if (commitBtn == null) {
        break missingId;
      }

      id = R.id.tv_sum_price;
      TextView tvSumPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSumPrice == null) {
        break missingId;
      }

      id = R.id.tv_digt_price;
      TextView tvDigtPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDigtPrice == null) {
        break missingId;
      }

      id = R.id.tv_current_date;
      TextView tvCurrentDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentDate == null) {
        break missingId;
      }

      id = R.id.tv_car_image;
      ImageView tvCarImage = ViewBindings.findChildViewById(rootView, id);
      if (tvCarImage == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a different root type throws
      // ClassCastException instead of the missing-view error.
      return new CustomFragmentRentalPriceBinding((LinearLayout) rootView, tvStartTime, tvEndTime,
          tvCarName, tvStation, tvUserName, tvUserPhone, commitBtn, tvSumPrice, tvDigtPrice,
          tvCurrentDate, tvCarImage);
    }
    // This is reached only through a break. getResourceName turns the int id into its readable
    // resource name, so the message names the view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
