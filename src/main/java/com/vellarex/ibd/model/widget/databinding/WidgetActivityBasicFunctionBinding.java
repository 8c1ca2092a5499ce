/*
 * Binds the widget_activity_basic_function layout: a title, three bus buttons and the
 * llInformation container, each looked up once and exposed as a final field. inflate builds the
 * views, optionally adds them to a parent, and defers to bind. bind resolves the five children in
 * order and throws naming the first one not found.
 */
package com.vellarex.ibd.model.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.model.widget.R;

/**
 * Binding for widget_activity_basic_function: a LinearLayout root with tvAppName, btnRealTimeBus, btnCustomBus, btnCharterBus, llInformation.
 */
public final class WidgetActivityBasicFunctionBinding implements ViewBinding {
  /**
   * Reached only through getRoot; bind casts the given view to LinearLayout before storing it
   * here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final Button btnRealTimeBus;

  @NonNull
  public final Button btnCustomBus;

  @NonNull
  public final Button btnCharterBus;

  @NonNull
  public final LinearLayout llInformation;

  private WidgetActivityBasicFunctionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAppName, @NonNull Button btnRealTimeBus, @NonNull Button btnCustomBus,
      @NonNull Button btnCharterBus, @NonNull LinearLayout llInformation) {
    this.rootView = rootView;
    this.tvAppName = tvAppName;
    this.btnRealTimeBus = btnRealTimeBus;
    this.btnCustomBus = btnCustomBus;
    this.btnCharterBus = btnCharterBus;
    this.llInformation = llInformation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetActivityBasicFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view with no parent; the caller attaches getRoot() and provides its
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetActivityBasicFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because inflate with attachment returns parent instead
    // of the new root, and bind needs the root. parent must not be null if attachToParent is true.
    View root = inflater.inflate(R.layout.widget_activity_basic_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetActivityBasicFunctionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is assigned before each lookup so that, after the block exits early, it names the view
    // that was missing. For example, a missing btn_custom_bus leaves id equal to
    // R.id.btn_custom_bus.
    missingId: {
      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.btn_real_time_bus;
      Button btnRealTimeBus = ViewBindings.findChildViewById(rootView, id);
      if (btnRealTimeBus == null) {
        break missingId;
      }

      id = R.id.btn_custom_bus;
      Button btnCustomBus = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomBus == null) {
        break missingId;
      }

      id = R.id.btn_charter_bus;
      Button btnCharterBus = ViewBindings.findChildViewById(rootView, id);
      if (btnCharterBus == null) {
        break missingId;
      }

      id = R.id.ll_information;
      LinearLayout llInformation = ViewBindings.findChildViewById(rootView, id);
      if (llInformation == null) {
        break missingId;
      }

      return new WidgetActivityBasicFunctionBinding((LinearLayout) rootView, tvAppName,
          btnRealTimeBus, btnCustomBus, btnCharterBus, llInformation);
    }
    // Turns the numeric ID into its resource name in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
