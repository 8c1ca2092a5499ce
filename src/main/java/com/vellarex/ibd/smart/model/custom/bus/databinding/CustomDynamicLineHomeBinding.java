/*
 * Binds custom_dynamic_line_home, whose root is a ConstraintLayout rather than the LinearLayout
 * roots of the sibling bindings. bind resolves seventeen children, among them two ConstraintLayout
 * Groups, nested ConstraintLayouts, a FrameLayout and several Buttons. It checks each id in
 * sequence and throws on the first one not found. inflate creates the tree, optionally adds it to
 * a parent, and delegates to bind, so both entry points apply the same checks. getRoot returns the
 * ConstraintLayout type, so callers can use its API without casting.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_dynamic_line_home: a ConstraintLayout root with 17 child views.
 */
public final class CustomDynamicLineHomeBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout to match the cast in bind; a root of any other class makes bind
   * throw ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvLastStationName;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so one call on
   * this field shows or hides a set of views together.
   */
  @NonNull
  public final Group groupLineMode;

  /**
   * Found as a plain FrameLayout, so anything placed inside it at runtime is not held by this
   * binding.
   */
  @NonNull
  public final FrameLayout mapView;

  /**
   * The up station is a TextView, while the view at ed_down_bus_station is typed as EditText, so
   * only the latter is typed for editing through this binding.
   */
  @NonNull
  public final TextView edUpBusStation;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final Group groupNearStation;

  @NonNull
  public final Button btnOperatingArea;

  @NonNull
  public final Button btnAppointment;

  /**
   * clAppointment and cl2 are ConstraintLayouts found by id beneath the root, so they are inner
   * containers, not the root itself.
   */
  @NonNull
  public final ConstraintLayout clAppointment;

  @NonNull
  public final ConstraintLayout cl2;

  @NonNull
  public final TextView tvOrientation;

  @NonNull
  public final Button btnCommutation;

  @NonNull
  public final EditText edDownBusStation;

  @NonNull
  public final Button btnNavigation;

  private CustomDynamicLineHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull TextView tvSubTitle, @NonNull TextView tvName,
      @NonNull TextView tvLastStationName, @NonNull Group groupLineMode,
      @NonNull FrameLayout mapView, @NonNull TextView edUpBusStation, @NonNull LinearLayout buttons,
      @NonNull Group groupNearStation, @NonNull Button btnOperatingArea,
      @NonNull Button btnAppointment, @NonNull ConstraintLayout clAppointment,
      @NonNull ConstraintLayout cl2, @NonNull TextView tvOrientation,
      @NonNull Button btnCommutation, @NonNull EditText edDownBusStation,
      @NonNull Button btnNavigation) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.tvSubTitle = tvSubTitle;
    this.tvName = tvName;
    this.tvLastStationName = tvLastStationName;
    this.groupLineMode = groupLineMode;
    this.mapView = mapView;
    this.edUpBusStation = edUpBusStation;
    this.buttons = buttons;
    this.groupNearStation = groupNearStation;
    this.btnOperatingArea = btnOperatingArea;
    this.btnAppointment = btnAppointment;
    this.clAppointment = clAppointment;
    this.cl2 = cl2;
    this.tvOrientation = tvOrientation;
    this.btnCommutation = btnCommutation;
    this.edDownBusStation = edDownBusStation;
    this.btnNavigation = btnNavigation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDynamicLineHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDynamicLineHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the ConstraintLayout root as the returned view. With true, the
    // inflater would return parent and the cast in bind would apply to the wrong view.
    View root = inflater.inflate(R.layout.custom_dynamic_line_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDynamicLineHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Seventeen lookups share this block, and any null result jumps to the throw with id still
    // set. For example, if group_line_mode is missing, the fifth lookup breaks out and mapView and
    // the later views are never searched.
    missingId: {
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_last_station_name;
      TextView tvLastStationName = ViewBindings.findChildViewById(rootView, id);
      if (tvLastStationName == null) {
        break missingId;
      }

      id = R.id.group_line_mode;
      Group groupLineMode = ViewBindings.findChildViewById(rootView, id);
      if (groupLineMode == null) {
        break missingId;
      }

      id = R.id.mapView;
      FrameLayout mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.ed_up_bus_station;
      TextView edUpBusStation = ViewBindings.findChildViewById(rootView, id);
      if (edUpBusStation == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.group_near_station;
      Group groupNearStation = ViewBindings.findChildViewById(rootView, id);
      if (groupNearStation == null) {
        break missingId;
      }

      id = R.id.btn_operating_area;
      Button btnOperatingArea = ViewBindings.findChildViewById(rootView, id);
      if (btnOperatingArea == null) {
        break missingId;
      }

      id = R.id.btn_appointment;
      Button btnAppointment = ViewBindings.findChildViewById(rootView, id);
      if (btnAppointment == null) {
        break missingId;
      }

      id = R.id.cl_appointment;
      ConstraintLayout clAppointment = ViewBindings.findChildViewById(rootView, id);
      if (clAppointment == null) {
        break missingId;
      }

      id = R.id.cl2;
      ConstraintLayout cl2 = ViewBindings.findChildViewById(rootView, id);
      if (cl2 == null) {
        break missingId;
      }

      id = R.id.tv_orientation;
      TextView tvOrientation = ViewBindings.findChildViewById(rootView, id);
      if (tvOrientation == null) {
        break missingId;
      }

      id = R.id.btn_commutation;
      Button btnCommutation = ViewBindings.findChildViewById(rootView, id);
      if (btnCommutation == null) {
        break missingId;
      }

      id = R.id.ed_down_bus_station;
      EditText edDownBusStation = ViewBindings.findChildViewById(rootView, id);
      if (edDownBusStation == null) {
        break missingId;
      }

      id = R.id.btn_navigation;
      Button btnNavigation = ViewBindings.findChildViewById(rootView, id);
      if (btnNavigation == null) {
        break missingId;
      }

      // Only reached after all seventeen lookups succeed. Argument order must match the
      // constructor's parameter order: several parameters share a type, so a swap would still
      // compile.
      return new CustomDynamicLineHomeBinding((ConstraintLayout) rootView, tabLayout, tvSubTitle,
          tvName, tvLastStationName, groupLineMode, mapView, edUpBusStation, buttons,
          groupNearStation, btnOperatingArea, btnAppointment, clAppointment, cl2, tvOrientation,
          btnCommutation, edDownBusStation, btnNavigation);
    }
    // id holds the id of the lookup that failed, so the message names the first absent view in
    // lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
