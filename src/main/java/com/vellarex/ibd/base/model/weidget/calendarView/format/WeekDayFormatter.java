package com.vellarex.ibd.base.model.weidget.calendarView.format;

import java.time.DayOfWeek;

/**
 * Interface for labeling the day of the week
 */
public interface WeekDayFormatter {
  /**
   * Shared stateless instance giving short weekday names in the default locale.
   */
  WeekDayFormatter DEFAULT = new CalendarWeekDayFormatter();

  CharSequence format(DayOfWeek dayOfWeek);
}
