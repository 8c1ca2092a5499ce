/*
 * Fills a month page with 42 consecutive day cells, starting on the first day of week on or before
 * the 1st, so every month fits and the page height never changes. For example, a 31-day month
 * whose 1st is the sixth day of the week needs 5 leading cells and 36 cells in all, which is 6
 * rows. updateUi later calls isDayEnabled to hide cells of neighbouring months unless those months
 * are shown.
 */
package com.vellarex.ibd.base.model.weidget.calendarView;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Collection;

/**
 * A month version of {@linkplain CalendarPagerView}: always six weeks, so the page keeps its
 * height from month to month.
 */
class MonthView extends CalendarPagerView {

    private static final int WEEKS = 6;
    private final CalendarDay month;

    public MonthView(
            MaterialCalendarView view,
            CalendarDay month,
            DayOfWeek firstDayOfWeek,
            boolean showWeekDays
    ) {
        // The super constructor calls buildDayViews before month is assigned on the next line, so
        // buildDayViews must not read month.
        super(view, month, firstDayOfWeek, showWeekDays);
        this.month = month;
    }

    @Override
    protected void buildDayViews(Collection<DayView> dayViews, LocalDate calendar) {
        LocalDate temp = calendar;
        for (int i = 0; i < WEEKS * 7; i++) {
            addDayView(dayViews, temp);
            temp = temp.plusDays(1);
        }
    }

    @Override
    protected boolean isDayEnabled(CalendarDay day) {
        LocalDate date = day.getDate();
        return date.getYear() == month.getDate().getYear() && date.getMonth() == month.getDate().getMonth();
    }

    @Override
    protected int getRows() {
        // The weekday row counts as a row here, and onMeasure subtracts it again, so the height is
        // 32dp plus 6 × 60dp.
        return showWeekDays ? WEEKS + 1 : WEEKS;
    }
}
