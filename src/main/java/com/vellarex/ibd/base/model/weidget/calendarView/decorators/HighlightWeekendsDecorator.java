/*
 * Marks every Saturday and Sunday with a translucent background: shouldDecorate picks days by
 * their day of week and decorate applies one shared drawable.
 */
package com.vellarex.ibd.base.model.weidget.calendarView.decorators;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.vellarex.ibd.base.model.weidget.calendarView.CalendarDay;
import com.vellarex.ibd.base.model.weidget.calendarView.DayViewDecorator;
import com.vellarex.ibd.base.model.weidget.calendarView.DayViewFacade;

import java.time.DayOfWeek;

public class HighlightWeekendsDecorator implements DayViewDecorator {
    /**
     * In the #AARRGGBB form that parseColor reads, the leading byte is alpha, so the fill is
     * partly transparent.
     */
    private final static int color = Color.parseColor("#228BC34A");
    private final Drawable highlightDrawable = new ColorDrawable(color);

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        DayOfWeek  weekDay = day.getDate().getDayOfWeek();
        return weekDay == DayOfWeek.SATURDAY || weekDay == DayOfWeek.SUNDAY;
    }

    @Override
    public void decorate(DayViewFacade view) {
        // The same Drawable instance is handed to every day this decorator styles.
        view.setBackgroundDrawable(highlightDrawable);
    }
}
