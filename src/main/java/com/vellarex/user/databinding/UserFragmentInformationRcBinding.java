/*
 * Turns the user_fragment_information_rc layout into a typed object that holds its LinearLayout
 * root and two child views. Both inflate overloads end in bind, which finds each child by id. The
 * constructor is private, so bind is the only place an instance is built, and every instance has
 * all fields set. A caller inflates or binds once, then keeps the instance and reads its fields
 * instead of repeating id lookups.
 */
package com.vellarex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.user.R;

/**
 * Binding for user_fragment_information_rc: a LinearLayout root with linearLayout, vpInformation.
 */
public final class UserFragmentInformationRcBinding implements ViewBinding {
  /**
   * Held privately and handed out through getRoot; bind casts the view it receives to
   * LinearLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final FrameLayout vpInformation;

  private UserFragmentInformationRcBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull FrameLayout vpInformation) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.vpInformation = vpInformation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentInformationRcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFragmentInformationRcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach always false so that bind runs on the new view itself; the parent, when
    // given, only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.user_fragment_information_rc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFragmentInformationRcBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.vp_information;
      FrameLayout vpInformation = ViewBindings.findChildViewById(rootView, id);
      if (vpInformation == null) {
        break missingId;
      }

      return new UserFragmentInformationRcBinding((LinearLayout) rootView, linearLayout,
          vpInformation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
