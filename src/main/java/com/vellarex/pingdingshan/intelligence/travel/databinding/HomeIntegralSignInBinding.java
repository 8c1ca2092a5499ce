/*
 * Binds the home_integral_sign_in layout, whose root is a ScrollView, exposing one MaterialButton
 * and two LinearLayouts. inflate creates the views and passes the root to bind. bind finds
 * btn_sign_in, cl_sign_in and ll_task in that order and builds the object only when all three are
 * present. The first absent ID is reported in a NullPointerException, and a root that is not a
 * ScrollView fails on the cast.
 */
package com.vellarex.pingdingshan.intelligence.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.pingdingshan.intelligence.travel.R;
import com.google.android.material.button.MaterialButton;

public final class HomeIntegralSignInBinding implements ViewBinding {
  /**
   * A ScrollView rather than a ConstraintLayout, so getRoot returns that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnSignIn;

  @NonNull
  public final LinearLayout clSignIn;

  @NonNull
  public final LinearLayout llTask;

  private HomeIntegralSignInBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnSignIn, @NonNull LinearLayout clSignIn,
      @NonNull LinearLayout llTask) {
    this.rootView = rootView;
    this.btnSignIn = btnSignIn;
    this.clSignIn = clSignIn;
    this.llTask = llTask;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeIntegralSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeIntegralSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only supplies layout parameters and the returned view is
    // the ScrollView itself.
    View root = inflater.inflate(R.layout.home_integral_sign_in, parent, false);
    // Requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeIntegralSignInBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    // The checks run in a fixed order, so only the first missing view is reported. With both
    // btn_sign_in and ll_task absent, the message names btn_sign_in.
    missingId: {
      id = R.id.btn_sign_in;
      MaterialButton btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.cl_sign_in;
      // The lookup result is assigned to a LinearLayout, so a view with this ID of another type
      // throws ClassCastException.
      LinearLayout clSignIn = ViewBindings.findChildViewById(rootView, id);
      if (clSignIn == null) {
        break missingId;
      }

      id = R.id.ll_task;
      LinearLayout llTask = ViewBindings.findChildViewById(rootView, id);
      if (llTask == null) {
        break missingId;
      }

      return new HomeIntegralSignInBinding((ScrollView) rootView, btnSignIn, clSignIn, llTask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
