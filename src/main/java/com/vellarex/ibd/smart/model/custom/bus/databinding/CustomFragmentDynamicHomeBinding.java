/*
 * Gives typed access to the custom_fragment_dynamic_home layout, whose root is a LinearLayout with
 * no bound children, so the binding holds just that root. Both inflate overloads build the view
 * and pass it to bind, which checks for null and casts.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_dynamic_home: a LinearLayout root with no child views.
 */
public final class CustomFragmentDynamicHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CustomFragmentDynamicHomeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentDynamicHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentDynamicHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the new view itself rather than the parent,
    // while the parent still supplies layout params; attaching happens afterwards by addView.
    View root = inflater.inflate(R.layout.custom_fragment_dynamic_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentDynamicHomeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new CustomFragmentDynamicHomeBinding((LinearLayout) rootView);
  }
}
