package com.vellarex.ibd.base.model.weidget.calendarView;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * What decorators may change on a day. Decorators run in the order they were added; a later
 * background or selection drawable replaces an earlier one, spans add up.
 */
public class DayViewFacade {

    Drawable background;
    Drawable selectionDrawable;
    final List<Object> spans = new ArrayList<>();

    DayViewFacade() {
    }

    /**
     * Drawn behind the day, whether it is selected or not.
     */
    public void setBackgroundDrawable(Drawable drawable) {
        background = drawable;
    }

    /**
     * Drawn over the background; a state list drawable shows the checked (selected) state.
     */
    public void setSelectionDrawable(Drawable drawable) {
        selectionDrawable = drawable;
    }

    /**
     * A text span laid over the day number.
     */
    public void addSpan(Object span) {
        spans.add(span);
    }

    void reset() {
        background = null;
        selectionDrawable = null;
        spans.clear();
    }
}
