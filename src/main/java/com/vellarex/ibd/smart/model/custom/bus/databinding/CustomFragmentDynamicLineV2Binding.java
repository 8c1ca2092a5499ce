/*
 * Exposes the custom_fragment_dynamic_line_v_2 layout, a ConstraintLayout root with area and title
 * text, a FrameLayout container, up and down station inputs, an operating-area button and an
 * orientation label, as typed final fields. Creation runs from inflate into bind, which resolves
 * the seven ids one after another and either builds the binding or fails on the first missing one.
 * Fields never change after construction, so a binding keeps pointing at the view tree it was
 * first bound to.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_dynamic_line_v_2: a ConstraintLayout root with 7 child views.
 */
public final class CustomFragmentDynamicLineV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAreaName;

  @NonNull
  public final TextView tvTitle;

  /**
   * A FrameLayout slot in the layout; the binding stores the reference and adds nothing to it.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final EditText edUpBusStation;

  @NonNull
  public final EditText edDownBusStation;

  @NonNull
  public final Button btnOperatingArea;

  @NonNull
  public final TextView tvOrientation;

  private CustomFragmentDynamicLineV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAreaName, @NonNull TextView tvTitle, @NonNull FrameLayout container,
      @NonNull EditText edUpBusStation, @NonNull EditText edDownBusStation,
      @NonNull Button btnOperatingArea, @NonNull TextView tvOrientation) {
    this.rootView = rootView;
    this.tvAreaName = tvAreaName;
    this.tvTitle = tvTitle;
    this.container = container;
    this.edUpBusStation = edUpBusStation;
    this.edDownBusStation = edDownBusStation;
    this.btnOperatingArea = btnOperatingArea;
    this.tvOrientation = tvOrientation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentDynamicLineV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentDynamicLineV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends its layout params here; attachToRoot false makes inflate return the
    // ConstraintLayout itself, which bind needs, and the optional addView attaches it.
    View root = inflater.inflate(R.layout.custom_fragment_dynamic_line_v_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentDynamicLineV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup that returns null breaks to the end of this block, leaving id set to the view
    // that was missing so the error below can name it.
    missingId: {
      id = R.id.tv_area_name;
      TextView tvAreaName = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ed_up_bus_station;
      EditText edUpBusStation = ViewBindings.findChildViewById(rootView, id);
      if (edUpBusStation == null) {
        break missingId;
      }

      id = R.id.ed_down_bus_station;
      EditText edDownBusStation = ViewBindings.findChildViewById(rootView, id);
      if (edDownBusStation == null) {
        break missingId;
      }

      id = R.id.btn_operating_area;
      Button btnOperatingArea = ViewBindings.findChildViewById(rootView, id);
      if (btnOperatingArea == null) {
        break missingId;
      }

      id = R.id.tv_orientation;
      TextView tvOrientation = ViewBindings.findChildViewById(rootView, id);
      if (tvOrientation == null) {
        break missingId;
      }

      // The cast assumes the root handed to bind is a ConstraintLayout; any other root type throws
      // ClassCastException here, after every child lookup has succeeded.
      return new CustomFragmentDynamicLineV2Binding((ConstraintLayout) rootView, tvAreaName,
          tvTitle, container, edUpBusStation, edDownBusStation, btnOperatingArea, tvOrientation);
    }
    // For example, if ed_down_bus_station is absent, id holds that id, the message ends in
    // id/ed_down_bus_station, and btn_operating_area and tv_orientation are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
