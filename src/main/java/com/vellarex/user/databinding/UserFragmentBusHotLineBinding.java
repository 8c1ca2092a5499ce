/*
 * Binds the user_fragment_bus_hot_line tree and exposes an ImageView, a nested LinearLayout
 * llPhone and a TextView as typed fields. inflate creates the tree and hands it to bind. bind
 * finds each child by id and throws for the first absent one, so a binding exists only when all
 * three are present.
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
 * Binding for user_fragment_bus_hot_line: a LinearLayout root with appCompatImageView, llPhone, tvCustomerServiceTime.
 */
public final class UserFragmentBusHotLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appCompatImageView;

  /**
   * A LinearLayout inside the root, distinct from rootView; it is found by id like the other
   * children.
   */
  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final TextView tvCustomerServiceTime;

  private UserFragmentBusHotLineBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView appCompatImageView, @NonNull LinearLayout llPhone,
      @NonNull TextView tvCustomerServiceTime) {
    this.rootView = rootView;
    this.appCompatImageView = appCompatImageView;
    this.llPhone = llPhone;
    this.tvCustomerServiceTime = tvCustomerServiceTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentBusHotLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFragmentBusHotLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_fragment_bus_hot_line, parent, false);
    // Requires a non-null parent; the root is added only after inflating so bind receives the root
    // and not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFragmentBusHotLineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Search order is the image, then llPhone, then tvCustomerServiceTime; if the image is
      // missing, the other two are never searched and the error names app_compat_image_view.
      id = R.id.app_compat_image_view;
      ImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.tv_customer_service_time;
      TextView tvCustomerServiceTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerServiceTime == null) {
        break missingId;
      }

      return new UserFragmentBusHotLineBinding((LinearLayout) rootView, appCompatImageView, llPhone,
          tvCustomerServiceTime);
    }
    // Only a break reaches here, so id names exactly the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
