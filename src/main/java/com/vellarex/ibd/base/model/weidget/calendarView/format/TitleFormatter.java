package com.vellarex.ibd.base.model.weidget.calendarView.format;

import com.vellarex.ibd.base.model.weidget.calendarView.CalendarDay;

/**
 * Supplies the title shown over the month, from the first day of that month
 */
public interface TitleFormatter {

  CharSequence format(CalendarDay day);
}
