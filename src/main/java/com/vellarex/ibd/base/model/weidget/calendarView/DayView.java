package com.vellarex.ibd.base.model.weidget.calendarView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.widget.CheckedTextView;

import com.vellarex.ibd.base.model.weidget.calendarView.bean.DateTicketInfo;
import com.vellarex.ibd.base.model.weidget.calendarView.format.DayFormatter;

/**
 * One day cell: the day number, and under it the price and tickets left when the day has them.
 * Checked = selected.
 */
@SuppressLint("ViewConstructor")
public class DayView extends CheckedTextView {

    private final CalendarDay date;

    public DayView(Context context, CalendarDay day) {
        super(context);
        date = day;
        setGravity(Gravity.CENTER);
        setTextSize(14);
        setTextColor(new ColorStateList(
                new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_checked}, {}},
                new int[]{Color.parseColor("#BDBDBD"), Color.WHITE, Color.parseColor("#212121")}));
    }

    public CalendarDay getDate() {
        return date;
    }

    /**
     * Shows the day with what the decorators set and the sale line of the day (null for none).
     */
    void apply(DayViewFacade facade, DateTicketInfo info) {
        SpannableStringBuilder text = new SpannableStringBuilder(DayFormatter.DEFAULT.format(date));
        int end = text.length();
        for (Object span : facade.spans) {
            text.setSpan(span, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (info != null) {
            text.append("\n¥").append(info.getPrice())
                    .append(info.getCount() > 0 ? "\n余" + info.getCount() : "\n售罄");
            text.setSpan(new RelativeSizeSpan(0.7f), end, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
        Drawable background = copy(facade.background);
        Drawable selection = copy(facade.selectionDrawable);
        if (background != null && selection != null) {
            setBackground(new LayerDrawable(new Drawable[]{background, selection}));
        } else {
            setBackground(selection != null ? selection : background);
        }
    }

    /**
     * Decorators share one drawable among all days; each cell draws its own copy so that bounds
     * and checked state stay per cell.
     */
    private Drawable copy(Drawable d) {
        if (d == null || d.getConstantState() == null) {
            return d;
        }
        return d.getConstantState().newDrawable(getResources());
    }
}
