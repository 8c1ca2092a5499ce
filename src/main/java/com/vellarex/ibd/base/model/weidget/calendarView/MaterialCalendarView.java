package com.vellarex.ibd.base.model.weidget.calendarView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellarex.ibd.base.model.weidget.calendarView.bean.DateTicketInfo;
import com.vellarex.ibd.base.model.weidget.calendarView.format.DateFormatTitleFormatter;
import com.vellarex.ibd.base.model.weidget.calendarView.format.TitleFormatter;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Month calendar: a title with arrows to page between months, and the month's days below. Days
 * are picked by tapping, one or several as the selection mode says, within the minimum and
 * maximum dates; decorators and the sale lines of {@link #addDayDescription(List)} style them.
 */
public class MaterialCalendarView extends LinearLayout {

    public static final int SELECTION_MODE_NONE = 0;
    public static final int SELECTION_MODE_SINGLE = 1;
    public static final int SELECTION_MODE_MULTIPLE = 2;
    /**
     * Flag of {@link #setShowOtherDates(int)}: days of the neighbouring months fill the grid.
     */
    public static final int SHOW_OTHER_MONTHS = 1;

    private final TextView title;
    private final TextView buttonPast;
    private final TextView buttonFuture;
    private final FrameLayout pager;
    private final TitleFormatter titleFormatter = new DateFormatTitleFormatter();
    private final DayOfWeek firstDayOfWeek = WeekFields.of(Locale.getDefault()).getFirstDayOfWeek();
    private final List<CalendarDay> selectedDates = new ArrayList<>();
    final List<DayViewDecorator> decorators = new ArrayList<>();
    final Map<String, DateTicketInfo> descriptions = new HashMap<>();
    private CalendarPagerView monthView;
    private LocalDate currentMonth = LocalDate.now().withDayOfMonth(1);
    private CalendarDay minDate;
    private CalendarDay maxDate;
    private int selectionMode = SELECTION_MODE_SINGLE;
    private int showOtherDates = 0;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        buttonPast = arrow("‹");
        buttonPast.setOnClickListener(v -> showMonth(currentMonth.minusMonths(1)));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(16);
        buttonFuture = arrow("›");
        buttonFuture.setOnClickListener(v -> showMonth(currentMonth.plusMonths(1)));
        top.addView(buttonPast);
        top.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        top.addView(buttonFuture);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pager = new FrameLayout(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showMonth(currentMonth);
    }

    private TextView arrow(String text) {
        TextView arrow = new TextView(getContext());
        arrow.setText(text);
        arrow.setTextSize(24);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        arrow.setPadding(pad, 0, pad, 0);
        return arrow;
    }

    /**
     * Shows the month holding the given day and refreshes it.
     */
    private void showMonth(LocalDate day) {
        currentMonth = day.withDayOfMonth(1);
        pager.removeAllViews();
        monthView = new MonthView(this, CalendarDay.from(currentMonth), firstDayOfWeek, true);
        pager.addView(monthView);
        title.setText(titleFormatter.format(CalendarDay.from(currentMonth)));
        buttonPast.setEnabled(minDate == null || minDate.getDate().isBefore(currentMonth));
        buttonFuture.setEnabled(maxDate == null || !maxDate.getDate().isBefore(currentMonth.plusMonths(1)));
        buttonPast.setAlpha(buttonPast.isEnabled() ? 1f : 0.3f);
        buttonFuture.setAlpha(buttonFuture.isEnabled() ? 1f : 0.3f);
        monthView.updateUi();
    }

    private void refresh() {
        monthView.updateUi();
    }

    void onDateClicked(CalendarDay day) {
        if (selectionMode == SELECTION_MODE_MULTIPLE) {
            // Tapping a chosen day again takes it back.
            if (!selectedDates.remove(day)) {
                selectedDates.add(day);
                selectedDates.sort((a, b) -> a.getDate().compareTo(b.getDate()));
            }
        } else if (selectionMode == SELECTION_MODE_SINGLE) {
            selectedDates.clear();
            selectedDates.add(day);
        }
        refresh();
    }

    boolean isInRange(CalendarDay day) {
        LocalDate date = day.getDate();
        return (minDate == null || !date.isBefore(minDate.getDate()))
                && (maxDate == null || !date.isAfter(maxDate.getDate()));
    }

    boolean showsOtherMonths() {
        return (showOtherDates & SHOW_OTHER_MONTHS) != 0;
    }

    /**
     * Selects only this day (none for null) and pages to its month.
     */
    public void setSelectedDate(LocalDate date) {
        selectedDates.clear();
        if (date != null) {
            selectedDates.add(CalendarDay.from(date));
            showMonth(date);
        } else {
            refresh();
        }
    }

    /**
     * @return the latest of the selected days, null when none is selected
     */
    public CalendarDay getSelectedDate() {
        return selectedDates.isEmpty() ? null : selectedDates.get(selectedDates.size() - 1);
    }

    /**
     * @return the selected days, earliest first
     */
    public List<CalendarDay> getSelectedDates() {
        return new ArrayList<>(selectedDates);
    }

    public void clearSelection() {
        selectedDates.clear();
        refresh();
    }

    public int getSelectionMode() {
        return selectionMode;
    }

    /**
     * Going to single selection keeps only the latest selected day; none clears the selection.
     */
    public void setSelectionMode(int mode) {
        selectionMode = mode;
        if (mode == SELECTION_MODE_NONE) {
            selectedDates.clear();
        } else if (mode == SELECTION_MODE_SINGLE && selectedDates.size() > 1) {
            CalendarDay last = getSelectedDate();
            selectedDates.clear();
            selectedDates.add(last);
        }
        refresh();
    }

    public int getShowOtherDates() {
        return showOtherDates;
    }

    public void setShowOtherDates(int showOtherDates) {
        this.showOtherDates = showOtherDates;
        refresh();
    }

    public void addDecorators(DayViewDecorator... decorators) {
        this.decorators.addAll(Arrays.asList(decorators));
        refresh();
    }

    /**
     * Shows a price and the tickets left under each day of the list (matched by its date); the list
     * replaces the one given before.
     */
    public void addDayDescription(List<DateTicketInfo> infos) {
        descriptions.clear();
        for (DateTicketInfo info : infos) {
            descriptions.put(info.getDate(), info);
        }
        refresh();
    }

    public State state() {
        return new State();
    }

    /**
     * The calendar's settable range.
     */
    public class State {

        public StateBuilder edit() {
            return new StateBuilder(minDate, maxDate);
        }
    }

    public class StateBuilder {

        private CalendarDay min;
        private CalendarDay max;

        StateBuilder(CalendarDay min, CalendarDay max) {
            this.min = min;
            this.max = max;
        }

        /**
         * The first day that can be picked (null = no limit).
         */
        public StateBuilder setMinimumDate(CalendarDay day) {
            min = day;
            return this;
        }

        /**
         * The last day that can be picked (null = no limit).
         */
        public StateBuilder setMaximumDate(CalendarDay day) {
            max = day;
            return this;
        }

        /**
         * Applies the range: selected days outside it are dropped, and a shown month outside it
         * moves to the nearest month inside.
         */
        public void commit() {
            minDate = min;
            maxDate = max;
            selectedDates.removeIf(day -> !isInRange(day));
            LocalDate month = currentMonth;
            if (minDate != null && month.isBefore(minDate.getDate().withDayOfMonth(1))) {
                month = minDate.getDate();
            } else if (maxDate != null && month.isAfter(maxDate.getDate())) {
                month = maxDate.getDate();
            }
            showMonth(month);
        }
    }
}
