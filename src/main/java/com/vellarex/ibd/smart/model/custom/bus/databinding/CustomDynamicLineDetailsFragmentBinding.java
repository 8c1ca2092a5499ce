/*
 * Exposes the custom_dynamic_line_details_fragment layout as a binding: a TabLayout, six TextViews
 * and three Buttons under a LinearLayout root. The inflate overloads create the view tree and feed
 * it to bind. bind looks up the ten children in a fixed order, keeps each in a local, and
 * constructs the binding only after the last one is found. A missing id aborts the whole bind with
 * a NullPointerException naming it, so a partially filled binding is never returned.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_dynamic_line_details_fragment: a LinearLayout root with 10 child views.
 */
public final class CustomDynamicLineDetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * TabLayout comes from the Material Components library, so the view under this id must be that
   * class or a subclass for bind to accept it.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvAreaName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvExplain;

  @NonNull
  public final TextView tvTrip;

  /**
   * Typed as TextView, as is edDownBusStation, so only TextView methods are available on both
   * without a cast.
   */
  @NonNull
  public final TextView edUpBusStation;

  @NonNull
  public final TextView edDownBusStation;

  @NonNull
  public final Button btnSuggestionFeedback;

  @NonNull
  public final Button btnOrderDetails;

  @NonNull
  public final Button btnOperatingArea;

  private CustomDynamicLineDetailsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull TextView tvAreaName, @NonNull TextView tvTitle,
      @NonNull TextView tvExplain, @NonNull TextView tvTrip, @NonNull TextView edUpBusStation,
      @NonNull TextView edDownBusStation, @NonNull Button btnSuggestionFeedback,
      @NonNull Button btnOrderDetails, @NonNull Button btnOperatingArea) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.tvAreaName = tvAreaName;
    this.tvTitle = tvTitle;
    this.tvExplain = tvExplain;
    this.tvTrip = tvTrip;
    this.edUpBusStation = edUpBusStation;
    this.edDownBusStation = edDownBusStation;
    this.btnSuggestionFeedback = btnSuggestionFeedback;
    this.btnOrderDetails = btnOrderDetails;
    this.btnOperatingArea = btnOperatingArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDynamicLineDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDynamicLineDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout's own LinearLayout root comes back, which the
    // cast in bind requires.
    View root = inflater.inflate(R.layout.custom_dynamic_line_details_fragment, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here, before any lookup runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDynamicLineDetailsFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order of the constructor arguments. With both tv_trip and
    // btn_order_details missing, tv_trip is checked fifth and is the one reported; the later
    // button is never searched.
    missingId: {
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_area_name;
      TextView tvAreaName = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_explain;
      TextView tvExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.tv_trip;
      TextView tvTrip = ViewBindings.findChildViewById(rootView, id);
      if (tvTrip == null) {
        break missingId;
      }

      id = R.id.ed_up_bus_station;
      TextView edUpBusStation = ViewBindings.findChildViewById(rootView, id);
      if (edUpBusStation == null) {
        break missingId;
      }

      id = R.id.ed_down_bus_station;
      TextView edDownBusStation = ViewBindings.findChildViewById(rootView, id);
      if (edDownBusStation == null) {
        break missingId;
      }

      id = R.id.btn_suggestion_feedback;
      Button btnSuggestionFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnSuggestionFeedback == null) {
        break missingId;
      }

      id = R.id.btn_order_details;
      Button btnOrderDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderDetails == null) {
        break missingId;
      }

      id = R.id.btn_operating_area;
      Button btnOperatingArea = ViewBindings.findChildViewById(rootView, id);
      if (btnOperatingArea == null) {
        break missingId;
      }

      // Every local passed here was checked non-null above, which is what makes the @NonNull
      // annotations on the fields hold.
      return new CustomDynamicLineDetailsFragmentBinding((LinearLayout) rootView, tabLayout,
          tvAreaName, tvTitle, tvExplain, tvTrip, edUpBusStation, edDownBusStation,
          btnSuggestionFeedback, btnOrderDetails, btnOperatingArea);
    }
    // The resource name from getResourceName includes the package and type, so the message names
    // the exact id the tree lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
