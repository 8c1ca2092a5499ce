/*
 * Binds a LinearLayout-rooted layout holding a Button, a TextView and a RecyclerView. inflate
 * turns the layout resource into views and calls bind, which resolves btn_buy_ticket, tv_price_num
 * and booking_alert_rv in order and returns a binding only when none is missing. The RecyclerView
 * is handed back as found, with no adapter or layout manager set here.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_view_booking_line: a LinearLayout root with btnBuyTicket, tvPriceNum, bookingAlertRv.
 */
public final class CustomViewBookingLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBuyTicket;

  @NonNull
  public final TextView tvPriceNum;

  @NonNull
  public final RecyclerView bookingAlertRv;

  private CustomViewBookingLineBinding(@NonNull LinearLayout rootView, @NonNull Button btnBuyTicket,
      @NonNull TextView tvPriceNum, @NonNull RecyclerView bookingAlertRv) {
    this.rootView = rootView;
    this.btnBuyTicket = btnBuyTicket;
    this.tvPriceNum = tvPriceNum;
    this.bookingAlertRv = bookingAlertRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomViewBookingLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the root's layout attributes
    // have no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomViewBookingLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here; attachToParent is honoured by the addView call below instead of by the
    // inflater.
    View root = inflater.inflate(R.layout.custom_view_booking_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomViewBookingLineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The first null result breaks out with id set to that view's id. A layout missing only
    // tv_price_num passes the button check, fails on the second lookup, and booking_alert_rv is
    // not searched.
    missingId: {
      id = R.id.btn_buy_ticket;
      Button btnBuyTicket = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyTicket == null) {
        break missingId;
      }

      id = R.id.tv_price_num;
      TextView tvPriceNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceNum == null) {
        break missingId;
      }

      id = R.id.booking_alert_rv;
      RecyclerView bookingAlertRv = ViewBindings.findChildViewById(rootView, id);
      if (bookingAlertRv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new CustomViewBookingLineBinding((LinearLayout) rootView, btnBuyTicket, tvPriceNum,
          bookingAlertRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, such as package:id/tv_price_num, rather than the raw
    // integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
