/*
 * Binds a LinearLayout-rooted layout holding five TextViews and one ImageView to public final
 * fields. The inflate overloads build the tree and pass its root to bind, which checks all six ids
 * in order. The private constructor is called only when each id is present, and the binding keeps
 * references only, setting no text, images or visibility.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_view_chart_station_name: a LinearLayout root with 6 child views.
 */
public final class CustomViewChartStationNameBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, which returns this same LinearLayout instance on
   * every call.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stationNameTxt;

  @NonNull
  public final TextView stationNameTxt2;

  @NonNull
  public final TextView stationSeqTxt;

  @NonNull
  public final ImageView stationFlagView;

  @NonNull
  public final TextView stationLineLeft;

  @NonNull
  public final TextView stationLineRight;

  private CustomViewChartStationNameBinding(@NonNull LinearLayout rootView,
      @NonNull TextView stationNameTxt, @NonNull TextView stationNameTxt2,
      @NonNull TextView stationSeqTxt, @NonNull ImageView stationFlagView,
      @NonNull TextView stationLineLeft, @NonNull TextView stationLineRight) {
    this.rootView = rootView;
    this.stationNameTxt = stationNameTxt;
    this.stationNameTxt2 = stationNameTxt2;
    this.stationSeqTxt = stationSeqTxt;
    this.stationFlagView = stationFlagView;
    this.stationLineLeft = stationLineLeft;
    this.stationLineRight = stationLineRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomViewChartStationNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates with no parent, leaving the view detached and its layout attributes
    // unresolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomViewChartStationNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; a true value is honoured by addView below.
    View root = inflater.inflate(R.layout.custom_view_chart_station_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomViewChartStationNameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Six lookups run in declaration order and stop at the first null. A root missing only
    // station_line_right finds five views, then breaks with id holding station_line_right, and the
    // message names that id.
    missingId: {
      id = R.id.station_name_txt;
      // The generic lookup is assigned to a TextView local, so a view with this id that is not a
      // TextView fails here with ClassCastException rather than reaching the null check.
      TextView stationNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (stationNameTxt == null) {
        break missingId;
      }

      id = R.id.station_name_txt2;
      TextView stationNameTxt2 = ViewBindings.findChildViewById(rootView, id);
      if (stationNameTxt2 == null) {
        break missingId;
      }

      id = R.id.station_seq_txt;
      TextView stationSeqTxt = ViewBindings.findChildViewById(rootView, id);
      if (stationSeqTxt == null) {
        break missingId;
      }

      id = R.id.station_flag_view;
      ImageView stationFlagView = ViewBindings.findChildViewById(rootView, id);
      if (stationFlagView == null) {
        break missingId;
      }

      id = R.id.station_line_left;
      TextView stationLineLeft = ViewBindings.findChildViewById(rootView, id);
      if (stationLineLeft == null) {
        break missingId;
      }

      id = R.id.station_line_right;
      TextView stationLineRight = ViewBindings.findChildViewById(rootView, id);
      if (stationLineRight == null) {
        break missingId;
      }

      // Constructed only with all six references non-null; the root cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new CustomViewChartStationNameBinding((LinearLayout) rootView, stationNameTxt,
          stationNameTxt2, stationSeqTxt, stationFlagView, stationLineLeft, stationLineRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the int id into a readable resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
