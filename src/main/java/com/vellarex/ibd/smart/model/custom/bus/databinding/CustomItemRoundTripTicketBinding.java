/*
 * Turns a round-trip ticket row layout into an object that holds typed references to its six
 * required child views. The views are found once, so later code reads fields instead of searching
 * the tree. Both inflate overloads end in bind, which either returns a complete binding or throws,
 * so a binding with a null field cannot be built.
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

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_item_round_trip_ticket: a LinearLayout root with tvShift, tvTicketNum, tvPrice, tv1, btn, tvOriginalPrice.
 */
public final class CustomItemRoundTripTicketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvShift;

  @NonNull
  public final TextView tvTicketNum;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final Button btn;

  @NonNull
  public final TextView tvOriginalPrice;

  private CustomItemRoundTripTicketBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvShift, @NonNull TextView tvTicketNum, @NonNull TextView tvPrice,
      @NonNull TextView tv1, @NonNull Button btn, @NonNull TextView tvOriginalPrice) {
    this.rootView = rootView;
    this.tvShift = tvShift;
    this.tvTicketNum = tvTicketNum;
    this.tvPrice = tvPrice;
    this.tv1 = tv1;
    this.btn = btn;
    this.tvOriginalPrice = tvOriginalPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot resolve the root's layout_width and layout_height against
   * a container, so those attributes are dropped.
   */
  @NonNull
  public static CustomItemRoundTripTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemRoundTripTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here, so the parent only supplies layout parameters. Attaching is
    // done by hand below, and addView throws a NullPointerException if attachToParent is true
    // while parent is null.
    View root = inflater.inflate(R.layout.custom_item_round_trip_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemRoundTripTicketBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before searching, so a break leaves id set to the first absent view.
    // If tv_price is missing, tv1, btn and tv_original_price are never looked up, and the message
    // names tv_price.
    missingId: {
      id = R.id.tv_shift;
      TextView tvShift = ViewBindings.findChildViewById(rootView, id);
      if (tvShift == null) {
        break missingId;
      }

      id = R.id.tv_ticket_num;
      TextView tvTicketNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketNum == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.btn;
      // The lookup is generic, so a view with this id that is not a Button fails here with
      // ClassCastException rather than coming back as null.
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      return new CustomItemRoundTripTicketBinding((LinearLayout) rootView, tvShift, tvTicketNum,
          tvPrice, tv1, btn, tvOriginalPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
