/*
 * Binds the real-time line details layout, whose CoordinatorLayout root contains a forecast view,
 * a chart view, a line map view, a constraint Group, a drop-down text, a bottom menu, a notice
 * container, a bottom banner and a LinearLayout with id line_details_root. inflate builds the tree
 * and optionally attaches it to the parent before bind runs. bind resolves all nine ids one after
 * another, stopping at the first missing one. The binding only stores references, so the behaviour
 * of the custom views lives in their own classes.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.vellarex.ibd.smart.model.custom.bus.modular.real.details.chart.LineForecastView;
import com.vellarex.ibd.smart.model.custom.bus.modular.real.details.map.LineInfoMapView;

/**
 * Binding for custom_fragment_real_bus_line_details: a CoordinatorLayout root with 9 child views.
 */
public final class CustomFragmentRealBusLineDetailsBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout, unlike the LinearLayout roots of the neighbouring bindings, so
   * getRoot returns that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LineForecastView lineForecastView;

  @NonNull
  public final LineChartView lineChartView;

  @NonNull
  public final LineInfoMapView lineMapView;

  /**
   * A constraint Group is a helper placed in the layout; it is looked up by id like the others and
   * must exist for bind to succeed.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final TextView viewDropDown;

  @NonNull
  public final LinearLayout llBottomMenu;

  @NonNull
  public final FrameLayout lineNoticeContainer;

  @NonNull
  public final TextView bottomBanner;

  /**
   * Though its name ends in root, this is a LinearLayout found among the descendants, separate
   * from rootView.
   */
  @NonNull
  public final LinearLayout lineDetailsRoot;

  private CustomFragmentRealBusLineDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LineForecastView lineForecastView, @NonNull LineChartView lineChartView,
      @NonNull LineInfoMapView lineMapView, @NonNull Group group, @NonNull TextView viewDropDown,
      @NonNull LinearLayout llBottomMenu, @NonNull FrameLayout lineNoticeContainer,
      @NonNull TextView bottomBanner, @NonNull LinearLayout lineDetailsRoot) {
    this.rootView = rootView;
    this.lineForecastView = lineForecastView;
    this.lineChartView = lineChartView;
    this.lineMapView = lineMapView;
    this.group = group;
    this.viewDropDown = viewDropDown;
    this.llBottomMenu = llBottomMenu;
    this.lineNoticeContainer = lineNoticeContainer;
    this.bottomBanner = bottomBanner;
    this.lineDetailsRoot = lineDetailsRoot;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentRealBusLineDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentRealBusLineDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true the view is added afterwards with
    // addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.custom_fragment_real_bus_line_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentRealBusLineDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Order matters only for reporting: with both group and bottom_banner missing, the break
    // happens at group and the later lookups never run.
    missingId: {
      id = R.id.line_forecast_view;
      LineForecastView lineForecastView = ViewBindings.findChildViewById(rootView, id);
      if (lineForecastView == null) {
        break missingId;
      }

      id = R.id.line_chart_view;
      LineChartView lineChartView = ViewBindings.findChildViewById(rootView, id);
      if (lineChartView == null) {
        break missingId;
      }

      id = R.id.line_map_view;
      LineInfoMapView lineMapView = ViewBindings.findChildViewById(rootView, id);
      if (lineMapView == null) {
        break missingId;
      }

      // As in every step, id is assigned before the lookup, so the failure message below can name
      // this view.
      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.view_drop_down;
      TextView viewDropDown = ViewBindings.findChildViewById(rootView, id);
      if (viewDropDown == null) {
        break missingId;
      }

      id = R.id.ll_bottom_menu;
      LinearLayout llBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (llBottomMenu == null) {
        break missingId;
      }

      id = R.id.line_notice_container;
      FrameLayout lineNoticeContainer = ViewBindings.findChildViewById(rootView, id);
      if (lineNoticeContainer == null) {
        break missingId;
      }

      id = R.id.bottom_banner;
      TextView bottomBanner = ViewBindings.findChildViewById(rootView, id);
      if (bottomBanner == null) {
        break missingId;
      }

      id = R.id.line_details_root;
      LinearLayout lineDetailsRoot = ViewBindings.findChildViewById(rootView, id);
      if (lineDetailsRoot == null) {
        break missingId;
      }

      // The cast needs the layout root to be a CoordinatorLayout; any other root type fails here
      // with a ClassCastException.
      return new CustomFragmentRealBusLineDetailsBinding((CoordinatorLayout) rootView,
          lineForecastView, lineChartView, lineMapView, group, viewDropDown, llBottomMenu,
          lineNoticeContainer, bottomBanner, lineDetailsRoot);
    }
    // getResourceName maps the stored int back to its resource name for the message; for example,
    // a missing line_map_view is reported by that name instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
