/*
 * Binds the rental car info layout: a LinearLayout root with a RecyclerView and a TextView whose
 * id is time. Callers use inflate, which creates and optionally attaches the view tree before
 * delegating, or call bind directly on an existing tree. bind resolves recyclerView and then time,
 * returning a binding only when both exist.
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
 * Binding for custom_fragment_rental_car_info: a LinearLayout root with recyclerView, time.
 */
public final class CustomFragmentRentalCarInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A TextView reference only; this binding never sets its text.
   */
  @NonNull
  public final TextView time;

  private CustomFragmentRentalCarInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView time) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentRentalCarInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentRentalCarInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here, even with attach false, lets the inflater apply the root's layout size
    // attributes relative to that parent.
    View root = inflater.inflate(R.layout.custom_fragment_rental_car_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentRentalCarInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Runs only after recyclerView was found; if time is missing, id keeps R.id.time and the
      // message names that view.
      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new CustomFragmentRentalCarInfoBinding((LinearLayout) rootView, recyclerView, time);
    }
    // getResourceName gives the full resource name for the int id, so the error text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
