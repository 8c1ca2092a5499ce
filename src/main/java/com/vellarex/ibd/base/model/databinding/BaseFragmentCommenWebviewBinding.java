/*
 * Binds the base_fragment_commen_webview layout, whose ConstraintLayout root holds two FrameLayout
 * slots, flBanner and webHostContainer. inflate builds the tree, and bind requires both slots. It
 * throws with the id of the first missing slot, so a returned holder never carries a null
 * container.
 */
package com.vellarex.ibd.base.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.base.model.R;

public final class BaseFragmentCommenWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flBanner;

  @NonNull
  public final FrameLayout webHostContainer;

  private BaseFragmentCommenWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flBanner, @NonNull FrameLayout webHostContainer) {
    this.rootView = rootView;
    this.flBanner = flBanner;
    this.webHostContainer = webHostContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseFragmentCommenWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseFragmentCommenWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only; attaching is done by the addView below, which needs a
    // non-null parent when requested.
    View root = inflater.inflate(R.layout.base_fragment_commen_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseFragmentCommenWebviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.fl_banner;
      FrameLayout flBanner = ViewBindings.findChildViewById(rootView, id);
      if (flBanner == null) {
        break missingId;
      }

      id = R.id.web_host_container;
      // The web dialog layout uses the same id for its own slot. Each bind searches only under its
      // own rootView, so the two never resolve to each other's view.
      FrameLayout webHostContainer = ViewBindings.findChildViewById(rootView, id);
      if (webHostContainer == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root; any other type throws ClassCastException.
      return new BaseFragmentCommenWebviewBinding((ConstraintLayout) rootView, flBanner,
          webHostContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
