/*
 * Wraps a layout whose root is a LinearLayout holding three EditText fields and a Button, so
 * callers get typed references instead of repeated id lookups. Either inflate overload builds the
 * view tree and hands its root to bind, and bind can also be called directly on a view that is
 * already inflated. Every field is fixed once bind succeeds, so a binding never holds a null
 * child.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_launch_recruit: a LinearLayout root with edDownBusStation, edUpBusStation, edTime1, btnLaunch.
 */
public final class CustomLaunchRecruitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edDownBusStation;

  @NonNull
  public final EditText edUpBusStation;

  @NonNull
  public final EditText edTime1;

  @NonNull
  public final Button btnLaunch;

  /**
   * Private, so bind is the only caller and every argument has already passed its null check.
   */
  private CustomLaunchRecruitBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edDownBusStation, @NonNull EditText edUpBusStation,
      @NonNull EditText edTime1, @NonNull Button btnLaunch) {
    this.rootView = rootView;
    this.edDownBusStation = edDownBusStation;
    this.edUpBusStation = edUpBusStation;
    this.edTime1 = edTime1;
    this.btnLaunch = btnLaunch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomLaunchRecruitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomLaunchRecruitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a non-null parent only supplies layout params;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.custom_launch_recruit, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLaunchRecruitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first absent
    // view. If ed_down_bus_station is found but ed_up_bus_station is not, the exception names
    // ed_up_bus_station and the later ids are never searched.
    missingId: {
      id = R.id.ed_down_bus_station;
      EditText edDownBusStation = ViewBindings.findChildViewById(rootView, id);
      if (edDownBusStation == null) {
        break missingId;
      }

      id = R.id.ed_up_bus_station;
      EditText edUpBusStation = ViewBindings.findChildViewById(rootView, id);
      if (edUpBusStation == null) {
        break missingId;
      }

      id = R.id.ed_time1;
      EditText edTime1 = ViewBindings.findChildViewById(rootView, id);
      if (edTime1 == null) {
        break missingId;
      }

      id = R.id.btn_launch;
      Button btnLaunch = ViewBindings.findChildViewById(rootView, id);
      if (btnLaunch == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout.
      return new CustomLaunchRecruitBinding((LinearLayout) rootView, edDownBusStation,
          edUpBusStation, edTime1, btnLaunch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
