/*
 * Binds the hot-point item layout to a holder of its LinearLayout root and six descendants: five
 * TextViews and a FrameLayout. The inflate overloads create the layout and forward its root to
 * bind. bind searches for each child by id and either builds the holder or throws a
 * NullPointerException naming the first id not present. The root and the FrameLayout child are
 * kept in separate fields because the FrameLayout's own id is rootView.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for item_view_custom_hot_point: a LinearLayout root with 6 child views.
 */
public final class ItemViewCustomHotPointBinding implements ViewBinding {
  /**
   * The actual layout root, returned by getRoot; it is the view passed to bind.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView tvMapLink;

  @NonNull
  public final TextView tvHotTelPhone;

  @NonNull
  public final TextView tvHotDetails;

  /**
   * A descendant FrameLayout found by the id rootView, distinct from the root kept in rootLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvHotName;

  @NonNull
  public final TextView tvHotAddress;

  private ItemViewCustomHotPointBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView tvMapLink, @NonNull TextView tvHotTelPhone, @NonNull TextView tvHotDetails,
      @NonNull FrameLayout rootView, @NonNull TextView tvHotName, @NonNull TextView tvHotAddress) {
    this.rootLayout = rootLayout;
    this.tvMapLink = tvMapLink;
    this.tvHotTelPhone = tvHotTelPhone;
    this.tvHotDetails = tvHotDetails;
    this.rootView = rootView;
    this.tvHotName = tvHotName;
    this.tvHotAddress = tvHotAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemViewCustomHotPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewCustomHotPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root so bind searches the right
    // tree; the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.item_view_custom_hot_point, parent, false);
    // Requires a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewCustomHotPointBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.tv_map_link;
      TextView tvMapLink = ViewBindings.findChildViewById(rootView, id);
      if (tvMapLink == null) {
        break missingId;
      }

      id = R.id.tv_hot_tel_phone;
      TextView tvHotTelPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvHotTelPhone == null) {
        break missingId;
      }

      id = R.id.tv_hot_details;
      TextView tvHotDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvHotDetails == null) {
        break missingId;
      }

      id = R.id.rootView;
      // The local is named rootView_ because a local variable cannot reuse the parameter name
      // rootView, which holds the layout root.
      FrameLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.tv_hot_name;
      TextView tvHotName = ViewBindings.findChildViewById(rootView, id);
      if (tvHotName == null) {
        break missingId;
      }

      id = R.id.tv_hot_address;
      TextView tvHotAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvHotAddress == null) {
        break missingId;
      }

      // The parameter is cast to become rootLayout, while the FrameLayout found by id fills the
      // rootView field.
      return new ItemViewCustomHotPointBinding((LinearLayout) rootView, tvMapLink, tvHotTelPhone,
          tvHotDetails, rootView_, tvHotName, tvHotAddress);
    }
    // id holds the failing lookup's id here, so the message names that view in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
