package com.vellarex.ibd.base.model.weidget.calendarView;

import java.time.LocalDate;

/**
 * One day of the calendar, a thin wrapper over {@link LocalDate}.
 */
public final class CalendarDay {

    private final LocalDate date;

    private CalendarDay(LocalDate date) {
        this.date = date;
    }

    public static CalendarDay today() {
        return new CalendarDay(LocalDate.now());
    }

    public static CalendarDay from(LocalDate date) {
        // A null date gives null, so callers can pass an unset date straight through.
        return date == null ? null : new CalendarDay(date);
    }

    /**
     * Month is 1-based (1 = January), as in {@link LocalDate#of(int, int, int)}.
     */
    public static CalendarDay from(int year, int month, int day) {
        return new CalendarDay(LocalDate.of(year, month, day));
    }

    public LocalDate getDate() {
        return date;
    }

    /**
     * The day as "yyyy-MM-dd", the form the ticket dates of the server use.
     */
    public String getDateToString() {
        return date.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDay && date.equals(((CalendarDay) o).date);
    }

    @Override
    public int hashCode() {
        return date.hashCode();
    }

    @Override
    public String toString() {
        return "CalendarDay{" + date + "}";
    }
}
