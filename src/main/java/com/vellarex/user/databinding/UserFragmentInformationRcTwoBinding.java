/*
 * Gives typed access to the user_fragment_information_rc_two layout: its LinearLayout root, the
 * text view tv1 and the FrameLayout vpInformation. inflate builds the view tree and passes it to
 * bind, which looks up tv1 first and then vpInformation, and either returns a complete instance or
 * throws. The fields are final and set once, so the instance mirrors the views found at bind time.
 */
package com.vellarex.user.databinding;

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

import com.vellarex.user.R;

/**
 * Binding for user_fragment_information_rc_two: a LinearLayout root with tv1, vpInformation.
 */
public final class UserFragmentInformationRcTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final FrameLayout vpInformation;

  private UserFragmentInformationRcTwoBinding(@NonNull LinearLayout rootView, @NonNull TextView tv1,
      @NonNull FrameLayout vpInformation) {
    this.rootView = rootView;
    this.tv1 = tv1;
    this.vpInformation = vpInformation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentInformationRcTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFragmentInformationRcTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_fragment_information_rc_two, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this call throws
      // NullPointerException; the root is added after inflation rather than during it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFragmentInformationRcTwoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is rewritten before every lookup, so when a break leaves the block it still holds the id
    // that was not found; with tv1 present and vp_information absent, the message names
    // vp_information.
    missingId: {
      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.vp_information;
      FrameLayout vpInformation = ViewBindings.findChildViewById(rootView, id);
      if (vpInformation == null) {
        break missingId;
      }

      return new UserFragmentInformationRcTwoBinding((LinearLayout) rootView, tv1, vpInformation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
