/*
 * Emphasises a single date, today unless setDate replaces it, by making its label bold and 1.4
 * times larger.
 */
package com.vellarex.ibd.base.model.weidget.calendarView.decorators;

import android.graphics.Typeface;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.vellarex.ibd.base.model.weidget.calendarView.CalendarDay;
import com.vellarex.ibd.base.model.weidget.calendarView.DayViewDecorator;
import com.vellarex.ibd.base.model.weidget.calendarView.DayViewFacade;

import java.time.LocalDate;

public class OneDayDecorator implements DayViewDecorator {

  private CalendarDay date;

  public OneDayDecorator() {
    date = CalendarDay.today();
  }

  @Override
  public boolean shouldDecorate(CalendarDay day) {
    // The null guard makes the decorator match nothing while no date is stored.
    return date != null && day.equals(date);
  }

  @Override
  public void decorate(DayViewFacade view) {
    view.addSpan(new StyleSpan(Typeface.BOLD));
    view.addSpan(new RelativeSizeSpan(1.4f));
  }


  /**
   * Only the field changes here; days already decorated are not revisited by this method.
   */
  public void setDate(LocalDate date) {
    this.date = CalendarDay.from(date);
  }
}
