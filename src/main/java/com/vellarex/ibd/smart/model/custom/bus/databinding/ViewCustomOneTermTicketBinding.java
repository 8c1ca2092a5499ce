/*
 * Maps the one-term ticket layout onto a holder of its LinearLayout root and six TextViews. Both
 * inflate overloads inflate the layout and pass its root to bind, which can also be called on a
 * view inflated elsewhere. bind looks up the TextViews by id one at a time and either builds the
 * holder or throws a NullPointerException that names the first id it did not find.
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
 * Binding for view_custom_one_term_ticket: a LinearLayout root with 6 child views.
 */
public final class ViewCustomOneTermTicketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLineName;

  @NonNull
  public final TextView tvLineBusInfo;

  @NonNull
  public final TextView tvBaseLineFirstName;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView longTicketPriceTv;

  @NonNull
  public final TextView tvTicketStatusInfo;

  /**
   * Private; bind is the only place that builds an instance, after all six lookups succeed.
   */
  private ViewCustomOneTermTicketBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLineName, @NonNull TextView tvLineBusInfo,
      @NonNull TextView tvBaseLineFirstName, @NonNull TextView tvOriginalPrice,
      @NonNull TextView longTicketPriceTv, @NonNull TextView tvTicketStatusInfo) {
    this.rootView = rootView;
    this.tvLineName = tvLineName;
    this.tvLineBusInfo = tvLineBusInfo;
    this.tvBaseLineFirstName = tvBaseLineFirstName;
    this.tvOriginalPrice = tvOriginalPrice;
    this.longTicketPriceTv = longTicketPriceTv;
    this.tvTicketStatusInfo = tvTicketStatusInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomOneTermTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a parentless, unattached inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomOneTermTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root that bind must search, and the
    // parent contributes only layout parameters.
    View root = inflater.inflate(R.layout.view_custom_one_term_ticket, parent, false);
    // A null parent with this flag true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomOneTermTicketBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups stop at the first miss, so order matters: if tv_line_bus_info and
    // tv_ticket_status_info are both absent, the error names tv_line_bus_info and the remaining
    // ids are never checked.
    missingId: {
      id = R.id.tv_line_name;
      TextView tvLineName = ViewBindings.findChildViewById(rootView, id);
      if (tvLineName == null) {
        break missingId;
      }

      id = R.id.tv_line_bus_info;
      TextView tvLineBusInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLineBusInfo == null) {
        break missingId;
      }

      id = R.id.tv_base_line_first_name;
      TextView tvBaseLineFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseLineFirstName == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.long_ticket_price_tv;
      TextView longTicketPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (longTicketPriceTv == null) {
        break missingId;
      }

      id = R.id.tv_ticket_status_info;
      TextView tvTicketStatusInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketStatusInfo == null) {
        break missingId;
      }

      // A root that is not a LinearLayout produces a ClassCastException from this cast, not the
      // missing-view message.
      return new ViewCustomOneTermTicketBinding((LinearLayout) rootView, tvLineName, tvLineBusInfo,
          tvBaseLineFirstName, tvOriginalPrice, longTicketPriceTv, tvTicketStatusInfo);
    }
    // Only breaks reach here, so id is always the one whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
