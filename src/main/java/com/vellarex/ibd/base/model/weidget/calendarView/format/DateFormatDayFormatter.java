package com.vellarex.ibd.base.model.weidget.calendarView.format;

import com.vellarex.ibd.base.model.weidget.calendarView.CalendarDay;

import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * A {@link DayFormatter} that uses a {@link DateTimeFormatter} instance to do
 * day label formatting.
 */
public class DateFormatDayFormatter implements DayFormatter {
    private final DateTimeFormatter dateFormat;

    public DateFormatDayFormatter() {
        // Pattern "d" prints the day of month without padding, e.g. 5 rather than 05.
        this(DateTimeFormatter.ofPattern("d", Locale.getDefault()));
    }

    public DateFormatDayFormatter(DateTimeFormatter dateFormat) {
        this.dateFormat = dateFormat;
    }

    @Override
    public String format(CalendarDay day) {
        // Only a LocalDate is passed. A pattern with time-of-day fields makes format throw.
        return dateFormat.format(day.getDate());
    }
}
