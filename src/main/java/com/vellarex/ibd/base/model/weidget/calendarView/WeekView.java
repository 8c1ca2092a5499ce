/*
 * Fills one pager page with seven consecutive days starting at the first view day, keeps every day
 * enabled, and asks for a second row only when weekday labels are shown.
 */
package com.vellarex.ibd.base.model.weidget.calendarView;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Collection;

/**
 * A week version of {@linkplain CalendarPagerView}
 */
class WeekView extends CalendarPagerView {

    public WeekView(
            MaterialCalendarView view,
            CalendarDay firstViewDay,
            DayOfWeek firstDayOfWeek,
            boolean showWeekDays
    ) {
        super(view, firstViewDay, firstDayOfWeek, showWeekDays);
    }

    @Override
    protected void buildDayViews(final Collection<DayView> dayViews, LocalDate firstViewDay) {
        // draw a single week starting on firstViewDay
        LocalDate tempDay = firstViewDay;

        // Seven passes add firstViewDay through firstViewDay plus six, so a Monday start yields
        // Monday to Sunday; plusDays carries over month and year ends.
        for (int i = 0; i < 7; i++) {
            addDayView(dayViews, tempDay);
            tempDay = tempDay.plusDays(1);

        }
    }

    @Override
    protected boolean isDayEnabled(CalendarDay day) {
        return true;
    }

    @Override
    protected int getRows() {
        // One row holds the days, and showWeekDays adds a label row, giving 2.
        if (showWeekDays) {
            return 2;
        }
        return 1;
    }
}
