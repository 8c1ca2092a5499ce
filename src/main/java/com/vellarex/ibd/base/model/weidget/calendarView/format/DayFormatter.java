package com.vellarex.ibd.base.model.weidget.calendarView.format;

import com.vellarex.ibd.base.model.weidget.calendarView.CalendarDay;

/**
 * Supplies the label of a day cell
 */
public interface DayFormatter {
  /**
   * Shared instance printing the day of month, e.g. 5.
   */
  DayFormatter DEFAULT = new DateFormatDayFormatter();

  String format(CalendarDay day);
}
