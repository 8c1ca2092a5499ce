package com.vellarex.ibd.base.model.weidget.calendarView;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellarex.ibd.base.model.weidget.calendarView.format.WeekDayFormatter;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A page of day cells laid out seven to a row, with an optional row of weekday labels on top.
 * Subclasses say which days the page holds and which of them belong to it.
 */
@SuppressLint("ViewConstructor")
abstract class CalendarPagerView extends ViewGroup {

    private static final int WEEK_DAY_ROW_DP = 32;
    private static final int DAY_ROW_DP = 60;

    protected final boolean showWeekDays;
    private final MaterialCalendarView mcv;
    private final List<DayView> dayViews = new ArrayList<>();
    private final DayViewFacade facade = new DayViewFacade();

    public CalendarPagerView(
            MaterialCalendarView view,
            CalendarDay firstViewDay,
            DayOfWeek firstDayOfWeek,
            boolean showWeekDays
    ) {
        super(view.getContext());
        mcv = view;
        this.showWeekDays = showWeekDays;
        if (showWeekDays) {
            DayOfWeek weekDay = firstDayOfWeek;
            for (int i = 0; i < 7; i++) {
                TextView label = new TextView(getContext());
                label.setGravity(Gravity.CENTER);
                label.setText(WeekDayFormatter.DEFAULT.format(weekDay));
                addView(label);
                weekDay = weekDay.plus(1);
            }
        }
        // The page starts on the first day of week on or before its first day.
        buildDayViews(dayViews, firstViewDay.getDate().with(TemporalAdjusters.previousOrSame(firstDayOfWeek)));
    }

    protected void addDayView(Collection<DayView> dayViews, LocalDate temp) {
        DayView dayView = new DayView(getContext(), CalendarDay.from(temp));
        dayView.setOnClickListener(v -> mcv.onDateClicked(dayView.getDate()));
        dayViews.add(dayView);
        addView(dayView);
    }

    /**
     * Adds the cells of this page in order, starting at the given day.
     */
    protected abstract void buildDayViews(Collection<DayView> dayViews, LocalDate calendar);

    /**
     * @return true when the day belongs to this page (not to a neighbouring month)
     */
    protected abstract boolean isDayEnabled(CalendarDay day);

    /**
     * @return rows of this page, the weekday row included
     */
    protected abstract int getRows();

    /**
     * Applies the calendar's state to every cell: shown, enabled, selected, decorated and its
     * sale line.
     */
    void updateUi() {
        for (DayView dayView : dayViews) {
            CalendarDay day = dayView.getDate();
            boolean own = isDayEnabled(day);
            dayView.setVisibility(own || mcv.showsOtherMonths() ? View.VISIBLE : View.INVISIBLE);
            dayView.setEnabled(mcv.isInRange(day));
            dayView.setChecked(mcv.getSelectedDates().contains(day));
            facade.reset();
            for (DayViewDecorator decorator : mcv.decorators) {
                if (decorator.shouldDecorate(day)) {
                    decorator.decorate(facade);
                }
            }
            dayView.apply(facade, mcv.descriptions.get(day.getDateToString()));
        }
    }

    private int weekDayRowHeight() {
        return showWeekDays ? dp(WEEK_DAY_ROW_DP) : 0;
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellWidth = width / 7;
        int dayRows = getRows() - (showWeekDays ? 1 : 0);
        for (int i = 0; i < getChildCount(); i++) {
            int height = i < 7 && showWeekDays ? weekDayRowHeight() : dp(DAY_ROW_DP);
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, weekDayRowHeight() + dayRows * dp(DAY_ROW_DP));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l) / 7;
        int labels = showWeekDays ? 7 : 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cell = i < labels ? i : i - labels;
            int top = i < labels ? 0 : weekDayRowHeight() + (cell / 7) * dp(DAY_ROW_DP);
            int left = (cell % 7) * cellWidth;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
