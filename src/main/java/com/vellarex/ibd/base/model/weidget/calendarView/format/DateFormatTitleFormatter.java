/*
 * Turns a day into a calendar title through a DateTimeFormatter, by default the full standalone
 * month name followed by the year.
 */
package com.vellarex.ibd.base.model.weidget.calendarView.format;

import com.vellarex.ibd.base.model.weidget.calendarView.CalendarDay;

import java.time.format.DateTimeFormatter;

/**
 * Uses {@linkplain DateTimeFormatter} to format the title
 */
public class DateFormatTitleFormatter implements TitleFormatter {

  private final DateTimeFormatter dateFormat;

  public DateFormatTitleFormatter() {
    // No locale is passed, so ofPattern uses the default format locale for the month name.
    this(DateTimeFormatter.ofPattern("LLLL yyyy"));
  }

  public DateFormatTitleFormatter(DateTimeFormatter format) {
    this.dateFormat = format;
  }

  @Override
  public CharSequence format(CalendarDay day) {

    return dateFormat.format(day.getDate());
  }
}
