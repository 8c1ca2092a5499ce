/*
 * Wraps an inflated custom_fragment_outline layout whose root is a CoordinatorLayout, not a
 * LinearLayout. It exposes eight required children, including a LineInfoMapView and a
 * LineChartView from this program's own packages and a ConstraintLayout Group. The inflate
 * overloads hand the inflated root to bind, which finds the eight IDs in field order and throws a
 * NullPointerException naming the first one missing. Only after all eight are found does bind cast
 * the root and construct, so every field is non-null.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;
import com.vellarex.ibd.smart.model.custom.bus.modular.real.details.chart.LineChartView;
import com.vellarex.ibd.smart.model.custom.bus.modular.real.details.map.LineInfoMapView;

/**
 * Binding for custom_fragment_outline: a CoordinatorLayout root with 8 child views.
 */
public final class CustomFragmentOutlineBinding implements ViewBinding {
  /**
   * getRoot returns CoordinatorLayout, so bind's cast fails with ClassCastException if the
   * layout's root is changed to another type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LineInfoMapView lineMapView;

  @NonNull
  public final LinearLayout lineDetailsRoot;

  @NonNull
  public final LineChartView lineStationView;

  @NonNull
  public final TextView viewDropDown;

  /**
   * A ConstraintLayout Group is itself a view, so it is found by ID like the rest.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final TextView tvLineName;

  @NonNull
  public final TextView tvExplain;

  @NonNull
  public final Button btnReversing;

  private CustomFragmentOutlineBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LineInfoMapView lineMapView, @NonNull LinearLayout lineDetailsRoot,
      @NonNull LineChartView lineStationView, @NonNull TextView viewDropDown, @NonNull Group group,
      @NonNull TextView tvLineName, @NonNull TextView tvExplain, @NonNull Button btnReversing) {
    this.rootView = rootView;
    this.lineMapView = lineMapView;
    this.lineDetailsRoot = lineDetailsRoot;
    this.lineStationView = lineStationView;
    this.viewDropDown = viewDropDown;
    this.group = group;
    this.tvLineName = tvLineName;
    this.tvExplain = tvExplain;
    this.btnReversing = btnReversing;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentOutlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentOutlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes the inflater return the layout's root rather than the parent; the parent,
    // when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.custom_fragment_outline, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentOutlineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it still names the view that was not
      // found.
      id = R.id.line_map_view;
      // The generic result is cast to LineInfoMapView on assignment, so a view with this ID but of
      // another class throws ClassCastException.
      LineInfoMapView lineMapView = ViewBindings.findChildViewById(rootView, id);
      if (lineMapView == null) {
        break missingId;
      }

      id = R.id.line_details_root;
      LinearLayout lineDetailsRoot = ViewBindings.findChildViewById(rootView, id);
      if (lineDetailsRoot == null) {
        break missingId;
      }

      id = R.id.line_station_view;
      LineChartView lineStationView = ViewBindings.findChildViewById(rootView, id);
      if (lineStationView == null) {
        break missingId;
      }

      id = R.id.view_drop_down;
      TextView viewDropDown = ViewBindings.findChildViewById(rootView, id);
      if (viewDropDown == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.tv_line_name;
      TextView tvLineName = ViewBindings.findChildViewById(rootView, id);
      if (tvLineName == null) {
        break missingId;
      }

      id = R.id.tv_explain;
      TextView tvExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.btn_reversing;
      Button btnReversing = ViewBindings.findChildViewById(rootView, id);
      if (btnReversing == null) {
        break missingId;
      }

      return new CustomFragmentOutlineBinding((CoordinatorLayout) rootView, lineMapView,
          lineDetailsRoot, lineStationView, viewDropDown, group, tvLineName, tvExplain,
          btnReversing);
    }
    // Example: if line_map_view, line_details_root and line_station_view are found but
    // view_drop_down is not, the fourth check breaks out and the message ends with the full
    // resource name of R.id.view_drop_down.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
