/*
 * Binds a LinearLayout-rooted layout containing two RecyclerViews and three TextViews, holding
 * each as a public final field. Callers either inflate the layout through the static inflate
 * methods or pass an existing tree to bind. Both routes reach the private constructor only after
 * bind has found all five views beneath the root. A missing view stops construction with a
 * NullPointerException carrying the resource name of the first id not found, checked in
 * declaration order.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_booking_alert_pick: a LinearLayout root with alertTitle, leftRecyclerView, rightRecyclerView, alertCancel, alertOk.
 */
public final class CustomFragmentBookingAlertPickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final RecyclerView leftRecyclerView;

  @NonNull
  public final RecyclerView rightRecyclerView;

  @NonNull
  public final TextView alertCancel;

  @NonNull
  public final TextView alertOk;

  /**
   * Constructor arguments arrive in the same order that bind resolves them.
   */
  private CustomFragmentBookingAlertPickBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alertTitle, @NonNull RecyclerView leftRecyclerView,
      @NonNull RecyclerView rightRecyclerView, @NonNull TextView alertCancel,
      @NonNull TextView alertOk) {
    this.rootView = rootView;
    this.alertTitle = alertTitle;
    this.leftRecyclerView = leftRecyclerView;
    this.rightRecyclerView = rightRecyclerView;
    this.alertCancel = alertCancel;
    this.alertOk = alertOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The covariant return gives callers the LinearLayout type directly.
    return rootView;
  }

  @NonNull
  public static CustomFragmentBookingAlertPickBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate with no parent and no attachment, so the root has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentBookingAlertPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching manually keeps the inflated root as the value bind receives.
    // Forwarding true would make LayoutInflater return parent instead.
    View root = inflater.inflate(R.layout.custom_fragment_booking_alert_pick, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here, so callers must pair the flag with a
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentBookingAlertPickBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step assigns id before its lookup so the break path knows what was missing. For
    // example, if both RecyclerViews exist but alert_cancel does not, id is R.id.alert_cancel and
    // alert_ok is never checked.
    missingId: {
      id = R.id.alert_title;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.left_recyclerView;
      // The search covers views below rootView, not rootView itself, so the root's own id never
      // satisfies a lookup.
      RecyclerView leftRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (leftRecyclerView == null) {
        break missingId;
      }

      id = R.id.right_recyclerView;
      RecyclerView rightRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rightRecyclerView == null) {
        break missingId;
      }

      id = R.id.alert_cancel;
      TextView alertCancel = ViewBindings.findChildViewById(rootView, id);
      if (alertCancel == null) {
        break missingId;
      }

      id = R.id.alert_ok;
      TextView alertOk = ViewBindings.findChildViewById(rootView, id);
      if (alertOk == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if a different root type is passed to bind.
      return new CustomFragmentBookingAlertPickBinding((LinearLayout) rootView, alertTitle,
          leftRecyclerView, rightRecyclerView, alertCancel, alertOk);
    }
    // Reached only through a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
