/*
 * Binds the hot-spot layout's LinearLayout root and its single LinearLayout descendant with id
 * linear_layout, using the same inflate-then-bind path as the other bindings.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_poi_hot_spot: a LinearLayout root with linearLayout.
 */
public final class CustomFragmentPoiHotSpotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Distinct from rootView: this is a descendant found by id, not the root itself.
   */
  @NonNull
  public final LinearLayout linearLayout;

  private CustomFragmentPoiHotSpotBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentPoiHotSpotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentPoiHotSpotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_fragment_poi_hot_spot, parent, false);
    if (attachToParent) {
      // The root was inflated with attach false, so this is the only addView, and it happens just
      // when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentPoiHotSpotBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.linear_layout;
      // ViewBindings.findChildViewById searches rootView's children and their subtrees, so the
      // root itself does not match even if it carried this id.
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      return new CustomFragmentPoiHotSpotBinding((LinearLayout) rootView, linearLayout);
    }
    // getResourceName turns the int id into its full resource name, making the message readable
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
