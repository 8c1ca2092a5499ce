/*
 * View binding for fragment_lost_and_found, which has no child fields. bind only checks the root
 * for null and wraps it, and inflate builds the layout and hands its root to bind.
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
 * Binding for fragment_lost_and_found: a LinearLayout root with no child views.
 */
public final class FragmentLostAndFoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentLostAndFoundBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLostAndFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLostAndFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_lost_and_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLostAndFoundBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message "rootView"; no child lookups take
    // place.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the root view is not a LinearLayout.
    return new FragmentLostAndFoundBinding((LinearLayout) rootView);
  }
}
