/*
 * Wraps the user_fragment_notice layout, whose only required view is its LinearLayout root.
 * inflate creates the root and bind wraps it, with no child lookups, so the only ways bind fails
 * are a null root or a root that is not a LinearLayout.
 */
package com.vellarex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vellarex.user.R;

/**
 * Binding for user_fragment_notice: a LinearLayout root with no child views.
 */
public final class UserFragmentNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private UserFragmentNoticeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFragmentNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_fragment_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFragmentNoticeBinding bind(@NonNull View rootView) {
    // With no children to look up, the one check left is on the root itself; without it a null
    // would be cast and stored without error, since casting null succeeds.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new UserFragmentNoticeBinding((LinearLayout) rootView);
  }
}
