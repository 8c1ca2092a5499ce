/*
 * Gives every day cell one shared selection drawable: a rounded rectangle with 8dp corners in the
 * primary colour when the cell is checked, and nothing visible otherwise. DayView.apply draws its
 * own copy of that drawable in each cell, and updateUi sets the checked state from the selected
 * dates.
 */
package com.vellarex.ibd.base.model.weidget.calendarView.format;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

import com.vellarex.ibd.base.model.R;
import com.vellarex.ibd.base.model.weidget.calendarView.CalendarDay;
import com.vellarex.ibd.base.model.weidget.calendarView.DayViewDecorator;
import com.vellarex.ibd.base.model.weidget.calendarView.DayViewFacade;

/**
 * Marks the selected days of every day cell with a round patch in the primary colour.
 */
public class MySelectorDecorator implements DayViewDecorator {

  private final StateListDrawable drawable = new StateListDrawable();

  public MySelectorDecorator(Activity context) {
    GradientDrawable checked = new GradientDrawable();
    checked.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
    checked.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    // A state list uses the first state set that matches, so the checked state must be added
    // before the empty set, which matches any state.
    drawable.addState(new int[]{android.R.attr.state_checked}, checked);
    drawable.addState(new int[]{}, new ColorDrawable(0));
  }

  @Override
  public boolean shouldDecorate(CalendarDay day) {
    return true;
  }

  @Override
  public void decorate(DayViewFacade view) {
    view.setSelectionDrawable(drawable);
  }
}
