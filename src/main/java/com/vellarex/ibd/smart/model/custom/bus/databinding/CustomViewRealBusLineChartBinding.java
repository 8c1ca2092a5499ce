/*
 * Binds the four required child views of the custom_view_real_bus_line_chart layout, whose root
 * must be a LinearLayout, to typed fields. inflate creates the tree and delegates to bind, which
 * either returns a filled binding or throws a NullPointerException for the first absent id.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_view_real_bus_line_chart: a LinearLayout root with stationNameLl, busPositionRl, rlZhaoShouTing, scrollView.
 */
public final class CustomViewRealBusLineChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout stationNameLl;

  @NonNull
  public final RelativeLayout busPositionRl;

  @NonNull
  public final RelativeLayout rlZhaoShouTing;

  /**
   * Typed HorizontalScrollView, so a vertical ScrollView at scroll_view would fail the cast in
   * bind with ClassCastException, since ScrollView does not extend it.
   */
  @NonNull
  public final HorizontalScrollView scrollView;

  private CustomViewRealBusLineChartBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout stationNameLl, @NonNull RelativeLayout busPositionRl,
      @NonNull RelativeLayout rlZhaoShouTing, @NonNull HorizontalScrollView scrollView) {
    this.rootView = rootView;
    this.stationNameLl = stationNameLl;
    this.busPositionRl = busPositionRl;
    this.rlZhaoShouTing = rlZhaoShouTing;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomViewRealBusLineChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomViewRealBusLineChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the layout's own root is returned. Attaching happens separately
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_view_real_bus_line_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomViewRealBusLineChartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the constructor's parameter order and stop at the first one not found, with
    // id still set to that lookup's resource id.
    missingId: {
      id = R.id.station_name_ll;
      LinearLayout stationNameLl = ViewBindings.findChildViewById(rootView, id);
      if (stationNameLl == null) {
        break missingId;
      }

      id = R.id.bus_position_rl;
      RelativeLayout busPositionRl = ViewBindings.findChildViewById(rootView, id);
      if (busPositionRl == null) {
        break missingId;
      }

      id = R.id.rl_zhao_shou_ting;
      RelativeLayout rlZhaoShouTing = ViewBindings.findChildViewById(rootView, id);
      if (rlZhaoShouTing == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Only reached once all four views were found. The root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new CustomViewRealBusLineChartBinding((LinearLayout) rootView, stationNameLl,
          busPositionRl, rlZhaoShouTing, scrollView);
    }
    // Example: if bus_position_rl is absent, station_name_ll was found and id equals
    // R.id.bus_position_rl, so the message ends with the :id/bus_position_rl resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
