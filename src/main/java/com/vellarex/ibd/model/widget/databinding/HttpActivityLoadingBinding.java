/*
 * Holds typed, non-null references to the views of http_activity_loading. Both inflate overloads
 * create the tree and pass its root to bind. bind finds each required child by ID and builds the
 * binding only when all five exist; otherwise it throws with the name of the first missing ID.
 */
package com.vellarex.ibd.model.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.model.widget.R;

/**
 * Binding for http_activity_loading: a ConstraintLayout root with cl, rootContainer, ivLogo, tvAppName, button.
 */
public final class HttpActivityLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final Button button;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; that is what keeps
   * each field non-null.
   */
  private HttpActivityLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cl,
      @NonNull FrameLayout rootContainer, @NonNull ImageView ivLogo, @NonNull TextView tvAppName,
      @NonNull Button button) {
    this.rootView = rootView;
    this.cl = cl;
    this.rootContainer = rootContainer;
    this.ivLogo = ivLogo;
    this.tvAppName = tvAppName;
    this.button = button;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HttpActivityLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes produce no LayoutParams, so whoever adds
    // getRoot() to a container supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HttpActivityLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes inflate return the layout root rather than parent, while parent
    // still shapes the LayoutParams; attaching happens separately below. Passing attachToParent
    // true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.http_activity_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HttpActivityLoadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in declared order and stop at the first null with id still set. For example, if
    // iv_logo is absent, cl and root_container are found, id holds R.id.iv_logo and the exception
    // names it.
    missingId: {
      id = R.id.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.root_container;
      FrameLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new HttpActivityLoadingBinding((ConstraintLayout) rootView, cl, rootContainer, ivLogo,
          tvAppName, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
