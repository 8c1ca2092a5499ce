package com.vellarex.ibd.base.model.weidget.calendarView.format;

import java.time.DayOfWeek;
import java.time.format.TextStyle;
import java.util.Locale;

/**
 * Default formatter for labeling the day of the week
 */
public final class CalendarWeekDayFormatter implements WeekDayFormatter {

  @Override
  public CharSequence format(DayOfWeek dayOfWeek) {
    // Reads the default locale on every call, so labels follow a locale change.
    return dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault());
  }
}
