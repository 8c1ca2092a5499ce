/*
 * Binds the bus-info item layout to a holder exposing its LinearLayout root and four TextViews.
 * Inflation through either inflate overload and an existing view passed to bind both lead to bind.
 * bind resolves the TextViews by id and returns the holder, or throws a NullPointerException
 * naming the first id absent from the layout.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for item_line_bus_info_view: a LinearLayout root with tvBusPlate, tvStationName, tvStationStatus, tvDiffInfo.
 */
public final class ItemLineBusInfoViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBusPlate;

  @NonNull
  public final TextView tvStationName;

  @NonNull
  public final TextView tvStationStatus;

  @NonNull
  public final TextView tvDiffInfo;

  /**
   * Private, so instances exist only through bind, after all four views have been found.
   */
  private ItemLineBusInfoViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBusPlate,
      @NonNull TextView tvStationName, @NonNull TextView tvStationStatus,
      @NonNull TextView tvDiffInfo) {
    this.rootView = rootView;
    this.tvBusPlate = tvBusPlate;
    this.tvStationName = tvStationName;
    this.tvStationStatus = tvStationStatus;
    this.tvDiffInfo = tvDiffInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLineBusInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLineBusInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, which bind needs; the parent
    // still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.item_line_bus_info_view, parent, false);
    // When this is true the parent must not be null, because it receives the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLineBusInfoViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in this order and stop at the first miss; for example, if tv_station_status and
    // tv_diff_info are both absent, the exception names only tv_station_status.
    missingId: {
      id = R.id.tv_bus_plate;
      TextView tvBusPlate = ViewBindings.findChildViewById(rootView, id);
      if (tvBusPlate == null) {
        break missingId;
      }

      id = R.id.tv_station_name;
      TextView tvStationName = ViewBindings.findChildViewById(rootView, id);
      if (tvStationName == null) {
        break missingId;
      }

      id = R.id.tv_station_status;
      TextView tvStationStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStationStatus == null) {
        break missingId;
      }

      id = R.id.tv_diff_info;
      TextView tvDiffInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDiffInfo == null) {
        break missingId;
      }

      return new ItemLineBusInfoViewBinding((LinearLayout) rootView, tvBusPlate, tvStationName,
          tvStationStatus, tvDiffInfo);
    }
    // The resource name is the full package:type/entry form of the last id tried, which is the
    // missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
