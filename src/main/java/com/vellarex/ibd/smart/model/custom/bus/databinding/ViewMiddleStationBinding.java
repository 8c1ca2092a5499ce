/*
 * Gives typed access to the single middle-station text view of the view_middle_station layout.
 * inflate builds the view tree and passes its root to bind, which looks up that one child by id
 * and throws a NullPointerException naming it when it is absent.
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
 * Binding for view_middle_station: a LinearLayout root with middleStationTv.
 */
public final class ViewMiddleStationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView middleStationTv;

  private ViewMiddleStationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView middleStationTv) {
    this.rootView = rootView;
    this.middleStationTv = middleStationTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and leaves the root detached.
   */
  @NonNull
  public static ViewMiddleStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMiddleStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attachToParent true adds the root afterwards and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_middle_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMiddleStationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.middle_station_tv;
      TextView middleStationTv = ViewBindings.findChildViewById(rootView, id);
      if (middleStationTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the bound root is not a LinearLayout.
      return new ViewMiddleStationBinding((LinearLayout) rootView, middleStationTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
