/*
 * Holds typed references to the two required children of fragment_select_harvest_address, a
 * RecyclerView and a Button. Inflation goes through the inflate overloads, which create the view
 * tree and pass its root to bind. bind checks both ids in order and either builds the binding or
 * throws naming the first missing one.
 */
package com.vellarex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.user.R;

/**
 * Binding for fragment_select_harvest_address: a LinearLayout root with rlSelectPassenger, btnAddNewPassenger.
 */
public final class FragmentSelectHarvestAddressBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; typed LinearLayout to match the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rlSelectPassenger;

  @NonNull
  public final Button btnAddNewPassenger;

  /**
   * Private, so both child references are guaranteed non-null by bind before construction.
   */
  private FragmentSelectHarvestAddressBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rlSelectPassenger, @NonNull Button btnAddNewPassenger) {
    this.rootView = rootView;
    this.rlSelectPassenger = rlSelectPassenger;
    this.btnAddNewPassenger = btnAddNewPassenger;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectHarvestAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectHarvestAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns this layout's root; parent is passed only for
    // layout params.
    View root = inflater.inflate(R.layout.fragment_select_harvest_address, parent, false);
    // parent must be non-null here when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectHarvestAddressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out of this block with id naming the missing view; success returns
    // from inside it.
    missingId: {
      id = R.id.rl_select_passenger;
      RecyclerView rlSelectPassenger = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectPassenger == null) {
        break missingId;
      }

      // Second and last check. If rl_select_passenger exists but this id does not, the thrown
      // message names btn_add_new_passenger.
      id = R.id.btn_add_new_passenger;
      Button btnAddNewPassenger = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNewPassenger == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout; another root type throws ClassCastException instead of
      // the missing-id exception.
      return new FragmentSelectHarvestAddressBinding((LinearLayout) rootView, rlSelectPassenger,
          btnAddNewPassenger);
    }
    // Runs only after a break, so id always holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
