/*
 * Binds the commodity ticket date layout, exposing a MaterialCalendarView and a Button under a
 * LinearLayout root. bind looks up the calendar first and the button second, building the binding
 * only if both are present; the first one missing is named in a NullPointerException. The inflate
 * overloads create the tree and hand it to bind.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.base.model.weidget.calendarView.MaterialCalendarView;
import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_commodity_ticket_date: a LinearLayout root with calendarView, button.
 */
public final class CustomFragmentCommodityTicketDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as the project's MaterialCalendarView type, so the view under R.id.calendar_view must be
   * that class or a subclass.
   */
  @NonNull
  public final MaterialCalendarView calendarView;

  @NonNull
  public final Button button;

  private CustomFragmentCommodityTicketDateBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCalendarView calendarView, @NonNull Button button) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentCommodityTicketDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentCommodityTicketDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView attaches when asked and fails if parent is
    // null.
    View root = inflater.inflate(R.layout.custom_fragment_commodity_ticket_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentCommodityTicketDateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If calendar_view is absent the search stops there, so a missing button is reported only once
    // the calendar exists.
    missingId: {
      id = R.id.calendar_view;
      MaterialCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when rootView is not a LinearLayout.
      return new CustomFragmentCommodityTicketDateBinding((LinearLayout) rootView, calendarView,
          button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
