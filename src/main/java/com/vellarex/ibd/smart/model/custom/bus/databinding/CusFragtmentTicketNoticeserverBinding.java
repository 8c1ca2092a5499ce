/*
 * Holds typed references to the views of cus_fragtment_ticket_noticeserver, whose root is a
 * ConstraintLayout: nine TextViews, two Groups and a LinearLayout. inflate creates the tree
 * without attaching it, optionally adds it to parent, and gives the root to bind. bind resolves
 * the IDs in field order and returns a holder only if every one is found. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for cus_fragtment_ticket_noticeserver: a ConstraintLayout root with 12 child views.
 */
public final class CusFragtmentTicketNoticeserverBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, which is what bind casts the root to and getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView goPay;

  @NonNull
  public final TextView tvRefund;

  @NonNull
  public final TextView tvUpdatePhone;

  @NonNull
  public final TextView ticketNoticePhone;

  @NonNull
  public final TextView ticketNoticeTimeValidity;

  @NonNull
  public final TextView ticketNoticeLineName;

  @NonNull
  public final TextView ticketNoticeUpStationName;

  @NonNull
  public final TextView ticketNoticeDownStationName;

  @NonNull
  public final TextView payPrice;

  /**
   * Group is a ConstraintLayout helper and a View, found by ID like any child. Setting its
   * visibility applies to the views it references.
   */
  @NonNull
  public final Group bottomPayGroup;

  @NonNull
  public final Group bottomDetailGroup;

  @NonNull
  public final LinearLayout bottomDetailLayout;

  /**
   * Private: only bind constructs it, once every lookup has returned a view.
   */
  private CusFragtmentTicketNoticeserverBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView goPay, @NonNull TextView tvRefund, @NonNull TextView tvUpdatePhone,
      @NonNull TextView ticketNoticePhone, @NonNull TextView ticketNoticeTimeValidity,
      @NonNull TextView ticketNoticeLineName, @NonNull TextView ticketNoticeUpStationName,
      @NonNull TextView ticketNoticeDownStationName, @NonNull TextView payPrice,
      @NonNull Group bottomPayGroup, @NonNull Group bottomDetailGroup,
      @NonNull LinearLayout bottomDetailLayout) {
    this.rootView = rootView;
    this.goPay = goPay;
    this.tvRefund = tvRefund;
    this.tvUpdatePhone = tvUpdatePhone;
    this.ticketNoticePhone = ticketNoticePhone;
    this.ticketNoticeTimeValidity = ticketNoticeTimeValidity;
    this.ticketNoticeLineName = ticketNoticeLineName;
    this.ticketNoticeUpStationName = ticketNoticeUpStationName;
    this.ticketNoticeDownStationName = ticketNoticeDownStationName;
    this.payPrice = payPrice;
    this.bottomPayGroup = bottomPayGroup;
    this.bottomDetailGroup = bottomDetailGroup;
    this.bottomDetailLayout = bottomDetailLayout;
  }

  /**
   * Returns the same ConstraintLayout the holder was built with, the view to hand to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CusFragtmentTicketNoticeserverBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflate(inflater, null, false); the root is left without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusFragtmentTicketNoticeserverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning this layout's root instead of parent, which is what bind
    // must receive. addView attaches it afterwards when asked.
    View root = inflater.inflate(R.layout.cus_fragtment_ticket_noticeserver, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusFragtmentTicketNoticeserverBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so when a break leaves the block it still holds the ID that
    // was not found.
    missingId: {
      id = R.id.go_pay;
      // ViewBindings.findChildViewById returns the view as the declared type; null sends control
      // to the error path.
      TextView goPay = ViewBindings.findChildViewById(rootView, id);
      if (goPay == null) {
        break missingId;
      }

      id = R.id.tv_refund;
      TextView tvRefund = ViewBindings.findChildViewById(rootView, id);
      if (tvRefund == null) {
        break missingId;
      }

      id = R.id.tv_update_phone;
      TextView tvUpdatePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdatePhone == null) {
        break missingId;
      }

      id = R.id.ticket_notice_phone;
      TextView ticketNoticePhone = ViewBindings.findChildViewById(rootView, id);
      if (ticketNoticePhone == null) {
        break missingId;
      }

      id = R.id.ticket_notice_time_validity;
      TextView ticketNoticeTimeValidity = ViewBindings.findChildViewById(rootView, id);
      if (ticketNoticeTimeValidity == null) {
        break missingId;
      }

      id = R.id.ticket_notice_line_name;
      TextView ticketNoticeLineName = ViewBindings.findChildViewById(rootView, id);
      if (ticketNoticeLineName == null) {
        break missingId;
      }

      id = R.id.ticket_notice_up_station_name;
      TextView ticketNoticeUpStationName = ViewBindings.findChildViewById(rootView, id);
      if (ticketNoticeUpStationName == null) {
        break missingId;
      }

      id = R.id.ticket_notice_down_station_name;
      TextView ticketNoticeDownStationName = ViewBindings.findChildViewById(rootView, id);
      if (ticketNoticeDownStationName == null) {
        break missingId;
      }

      id = R.id.pay_price;
      TextView payPrice = ViewBindings.findChildViewById(rootView, id);
      if (payPrice == null) {
        break missingId;
      }

      id = R.id.bottom_pay_group;
      // Example: with all nine TextViews present but bottom_pay_group absent, the search stops
      // here and the message names bottom_pay_group, never reaching bottom_detail_group.
      Group bottomPayGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomPayGroup == null) {
        break missingId;
      }

      id = R.id.bottom_detail_group;
      Group bottomDetailGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomDetailGroup == null) {
        break missingId;
      }

      id = R.id.bottom_detail_layout;
      LinearLayout bottomDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomDetailLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; anything else throws
      // ClassCastException.
      return new CusFragtmentTicketNoticeserverBinding((ConstraintLayout) rootView, goPay, tvRefund,
          tvUpdatePhone, ticketNoticePhone, ticketNoticeTimeValidity, ticketNoticeLineName,
          ticketNoticeUpStationName, ticketNoticeDownStationName, payPrice, bottomPayGroup,
          bottomDetailGroup, bottomDetailLayout);
    }
    // getResourceName gives the package:type/entry form of id, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces when binding rather than as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
