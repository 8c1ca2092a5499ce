/*
 * View binding for fragment_customer_service with one required child, a TextView. inflate builds
 * the layout and passes its root to bind. bind finds that child by ID or throws a
 * NullPointerException naming the missing ID.
 */
package com.vellarex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.user.R;

/**
 * Binding for fragment_customer_service: a LinearLayout root with lbBtnCustomerService1.
 */
public final class FragmentCustomerServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lbBtnCustomerService1;

  /**
   * Private, so instances come only from bind, after the lookup succeeded.
   */
  private FragmentCustomerServiceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lbBtnCustomerService1) {
    this.rootView = rootView;
    this.lbBtnCustomerService1 = lbBtnCustomerService1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so root is the layout's own LinearLayout rather than the parent.
    View root = inflater.inflate(R.layout.fragment_customer_service, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomerServiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Only one lookup, so a break here always reports lb_btn_customer_service1.
    missingId: {
      id = R.id.lb_btn_customer_service1;
      TextView lbBtnCustomerService1 = ViewBindings.findChildViewById(rootView, id);
      if (lbBtnCustomerService1 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new FragmentCustomerServiceBinding((LinearLayout) rootView, lbBtnCustomerService1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
