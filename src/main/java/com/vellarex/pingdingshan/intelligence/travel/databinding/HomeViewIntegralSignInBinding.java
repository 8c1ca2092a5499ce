/*
 * Binds the home_view_integral_sign_in layout: three TextViews and two views of unspecified type,
 * all under a ConstraintLayout root. inflate produces the views and passes the root to bind. bind
 * finds points, tv_date, tv_serial_number, view_left and view_right in that order, constructing
 * the object only when all five are present. Otherwise it throws a NullPointerException that names
 * the first missing ID.
 */
package com.vellarex.pingdingshan.intelligence.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.pingdingshan.intelligence.travel.R;

public final class HomeViewIntegralSignInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView points;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvSerialNumber;

  /**
   * Typed as plain View, so any view class with this ID satisfies the lookup.
   */
  @NonNull
  public final View viewLeft;

  @NonNull
  public final View viewRight;

  private HomeViewIntegralSignInBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView points, @NonNull TextView tvDate, @NonNull TextView tvSerialNumber,
      @NonNull View viewLeft, @NonNull View viewRight) {
    this.rootView = rootView;
    this.points = points;
    this.tvDate = tvDate;
    this.tvSerialNumber = tvSerialNumber;
    this.viewLeft = viewLeft;
    this.viewRight = viewRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeViewIntegralSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeViewIntegralSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root; with true the inflater would
    // return the parent instead.
    View root = inflater.inflate(R.layout.home_view_integral_sign_in, parent, false);
    // parent must not be null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeViewIntegralSignInBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    // The lookups stop at the first null. Example: with points and tv_date present but
    // tv_serial_number absent, id is R.id.tv_serial_number at the break, and the message carries
    // that resource's name.
    missingId: {
      id = R.id.points;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_serial_number;
      TextView tvSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialNumber == null) {
        break missingId;
      }

      id = R.id.view_left;
      // Because the target type is View, this lookup fails only if no view has the ID; a wrong
      // widget type cannot cause a ClassCastException here.
      View viewLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewLeft == null) {
        break missingId;
      }

      id = R.id.view_right;
      View viewRight = ViewBindings.findChildViewById(rootView, id);
      if (viewRight == null) {
        break missingId;
      }

      // Every lookup has succeeded at this point. The cast still throws ClassCastException for a
      // root that is not a ConstraintLayout.
      return new HomeViewIntegralSignInBinding((ConstraintLayout) rootView, points, tvDate,
          tvSerialNumber, viewLeft, viewRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
