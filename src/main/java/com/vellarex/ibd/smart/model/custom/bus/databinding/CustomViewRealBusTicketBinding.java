/*
 * Gives typed access to the four text views of the custom_view_real_bus_ticket layout. inflate
 * builds the tree detached, optionally adds it to a parent and passes the root to bind. bind
 * returns a binding only when every id resolves and otherwise throws, naming the first absent one.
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
 * Binding for custom_view_real_bus_ticket: a LinearLayout root with tvBuy, tvCarNumber, tvBusInfo, tvStationName.
 */
public final class CustomViewRealBusTicketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvCarNumber;

  @NonNull
  public final TextView tvBusInfo;

  @NonNull
  public final TextView tvStationName;

  private CustomViewRealBusTicketBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBuy,
      @NonNull TextView tvCarNumber, @NonNull TextView tvBusInfo, @NonNull TextView tvStationName) {
    this.rootView = rootView;
    this.tvBuy = tvBuy;
    this.tvCarNumber = tvCarNumber;
    this.tvBusInfo = tvBusInfo;
    this.tvStationName = tvStationName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomViewRealBusTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomViewRealBusTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the LinearLayout root itself. The parent, if any,
    // only supplies layout params at this step.
    View root = inflater.inflate(R.layout.custom_view_real_bus_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomViewRealBusTicketBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets each null check jump straight to the shared error path, with id still
    // pointing at the failed lookup.
    missingId: {
      id = R.id.tv_buy;
      TextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_car_number;
      TextView tvCarNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCarNumber == null) {
        break missingId;
      }

      id = R.id.tv_bus_info;
      TextView tvBusInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBusInfo == null) {
        break missingId;
      }

      // tv_station_name is also looked up by the forecast binding. The search is confined to this
      // rootView's descendants, so the id resolves only to this layout's view.
      id = R.id.tv_station_name;
      TextView tvStationName = ViewBindings.findChildViewById(rootView, id);
      if (tvStationName == null) {
        break missingId;
      }

      return new CustomViewRealBusTicketBinding((LinearLayout) rootView, tvBuy, tvCarNumber,
          tvBusInfo, tvStationName);
    }
    // Example: if tv_car_number is missing, tv_buy was found and id is R.id.tv_car_number. The
    // message names tv_car_number, and tv_bus_info is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
