/*
 * Binds the long-term ticket layout to a holder of its LinearLayout root and six TextViews.
 * Callers inflate through either inflate overload or hand an existing view to bind. On every path
 * bind resolves the TextViews by id, in a fixed order, and returns the holder only if none is
 * missing, otherwise throwing a NullPointerException with the name of the first absent id.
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
 * Binding for view_custom_long_term_ticket: a LinearLayout root with 6 child views.
 */
public final class ViewCustomLongTermTicketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLineName;

  @NonNull
  public final TextView tvBaseLineFirstName;

  @NonNull
  public final TextView tvTicketSurplus;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView longTicketPriceTv;

  @NonNull
  public final TextView tvTagTime;

  /**
   * Private, so instances are made only by bind with views it has already found.
   */
  private ViewCustomLongTermTicketBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLineName, @NonNull TextView tvBaseLineFirstName,
      @NonNull TextView tvTicketSurplus, @NonNull TextView tvOriginalPrice,
      @NonNull TextView longTicketPriceTv, @NonNull TextView tvTagTime) {
    this.rootView = rootView;
    this.tvLineName = tvLineName;
    this.tvBaseLineFirstName = tvBaseLineFirstName;
    this.tvTicketSurplus = tvTicketSurplus;
    this.tvOriginalPrice = tvOriginalPrice;
    this.longTicketPriceTv = longTicketPriceTv;
    this.tvTagTime = tvTagTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so nothing is attached and the root's layout parameters come from no
   * container.
   */
  @NonNull
  public static ViewCustomLongTermTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomLongTermTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToRoot is false; the parent is used only
    // to create layout parameters for it.
    View root = inflater.inflate(R.layout.view_custom_long_term_ticket, parent, false);
    // Needs a non-null parent when true, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomLongTermTicketBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The first null ends the search: with tv_ticket_surplus and tv_tag_time both missing, only
    // tv_ticket_surplus appears in the error.
    missingId: {
      id = R.id.tv_line_name;
      TextView tvLineName = ViewBindings.findChildViewById(rootView, id);
      if (tvLineName == null) {
        break missingId;
      }

      id = R.id.tv_base_line_first_name;
      TextView tvBaseLineFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseLineFirstName == null) {
        break missingId;
      }

      id = R.id.tv_ticket_surplus;
      TextView tvTicketSurplus = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketSurplus == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.long_ticket_price_tv;
      // The view found under this id is cast to TextView on assignment, so a different view class
      // here throws a ClassCastException instead.
      TextView longTicketPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (longTicketPriceTv == null) {
        break missingId;
      }

      id = R.id.tv_tag_time;
      TextView tvTagTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTagTime == null) {
        break missingId;
      }

      return new ViewCustomLongTermTicketBinding((LinearLayout) rootView, tvLineName,
          tvBaseLineFirstName, tvTicketSurplus, tvOriginalPrice, longTicketPriceTv, tvTagTime);
    }
    // id still holds the failed lookup's id, whose full package:type/entry name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
