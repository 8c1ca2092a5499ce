package com.vellarex.ibd.base.model.weidget.calendarView;

/**
 * Changes the look of the days it chooses.
 */
public interface DayViewDecorator {

    /**
     * @return true when {@link #decorate(DayViewFacade)} should be applied to this day
     */
    boolean shouldDecorate(CalendarDay day);

    /**
     * Sets the look of one chosen day through the facade. Called again on every refresh.
     */
    void decorate(DayViewFacade view);
}
