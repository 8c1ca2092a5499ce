/*
 * Wraps the user_item_integral_coupon_info_view layout: a LinearLayout root holding three text
 * views and an image. inflate builds the tree and bind finds tv_read_count, image, tvTitle and
 * tv_use_time in that order. Only if every lookup succeeds does bind return a binding, whose
 * fields then stay fixed.
 */
package com.vellarex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.user.R;

/**
 * Binding for user_item_integral_coupon_info_view: a LinearLayout root with tvReadCount, image, tvTitle, tvUseTime.
 */
public final class UserItemIntegralCouponInfoViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvReadCount;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUseTime;

  private UserItemIntegralCouponInfoViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvReadCount, @NonNull ImageView image, @NonNull TextView tvTitle,
      @NonNull TextView tvUseTime) {
    this.rootView = rootView;
    this.tvReadCount = tvReadCount;
    this.image = image;
    this.tvTitle = tvTitle;
    this.tvUseTime = tvUseTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserItemIntegralCouponInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserItemIntegralCouponInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the returned view is the layout root.
    // When the flag is true, the parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.user_item_integral_coupon_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserItemIntegralCouponInfoViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Because id is overwritten before each test, a failed lookup leaves it naming that view. If
    // tv_read_count and image exist but tvTitle does not, the break carries R.id.tvTitle out.
    missingId: {
      id = R.id.tv_read_count;
      TextView tvReadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReadCount == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_use_time;
      TextView tvUseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUseTime == null) {
        break missingId;
      }

      // Reached only when all four views were found; a root that is not a LinearLayout fails the
      // cast.
      return new UserItemIntegralCouponInfoViewBinding((LinearLayout) rootView, tvReadCount, image,
          tvTitle, tvUseTime);
    }
    // Converts the numeric id to its resource name so the message identifies the first missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
