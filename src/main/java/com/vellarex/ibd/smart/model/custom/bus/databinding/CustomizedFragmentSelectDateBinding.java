/*
 * Wraps the views of the customized_fragment_select_date layout in one object. inflate builds the
 * view tree from the layout and hands its root to bind, which looks up the shift-time
 * RecyclerView, the buy-tickets TextView and the MaterialCalendarView by ID and keeps them in
 * final fields. Code that already holds an inflated root can call bind directly. If a child ID is
 * missing, bind throws rather than returning a partial binding, and a root that is not a
 * LinearLayout fails the cast.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.base.model.weidget.calendarView.MaterialCalendarView;
import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for customized_fragment_select_date: a LinearLayout root with rvShiftTime, tvBuyTickets, calendarView.
 */
public final class CustomizedFragmentSelectDateBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; this is the view callers place on screen, the
   * other fields live below it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvShiftTime;

  @NonNull
  public final TextView tvBuyTickets;

  @NonNull
  public final MaterialCalendarView calendarView;

  private CustomizedFragmentSelectDateBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvShiftTime, @NonNull TextView tvBuyTickets,
      @NonNull MaterialCalendarView calendarView) {
    this.rootView = rootView;
    this.rvShiftTime = rvShiftTime;
    this.tvBuyTickets = tvBuyTickets;
    this.calendarView = calendarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout parameters from a container and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static CustomizedFragmentSelectDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and attaching is done afterwards with addView, so
   * bind works on the layout's own root either way; when attachToParent is true, parent must be
   * non-null because addView is called on it.
   */
  @NonNull
  public static CustomizedFragmentSelectDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customized_fragment_select_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomizedFragmentSelectDateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in the order rv_shift_time, tv_buy_tickets, calendar_view, and the first one
    // not found jumps past the return with its ID still in id. Example: if the RecyclerView is
    // found but tv_buy_tickets is not, id holds R.id.tv_buy_tickets, calendar_view is never
    // checked, and the message names tv_buy_tickets.
    missingId: {
      id = R.id.rv_shift_time;
      RecyclerView rvShiftTime = ViewBindings.findChildViewById(rootView, id);
      if (rvShiftTime == null) {
        break missingId;
      }

      id = R.id.tv_buy_tickets;
      TextView tvBuyTickets = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyTickets == null) {
        break missingId;
      }

      id = R.id.calendar_view;
      MaterialCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      return new CustomizedFragmentSelectDateBinding((LinearLayout) rootView, rvShiftTime,
          tvBuyTickets, calendarView);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the exception text
    // shows the readable ID instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
