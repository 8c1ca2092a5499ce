/*
 * ViewPager that ignores touch: it never intercepts its children's events and consumes none
 * itself, so pages change only through setCurrentItem.
 */
package com.vellarex.ibd.base.model.weidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** 描述：不能滑动切换的 ViewPager，只通过 setCurrentItem 切换页面。 */
public class NoScrollerViewPager extends ViewPager {

    public NoScrollerViewPager(Context context) {
        super(context);
    }

    public NoScrollerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false keeps touches going to views inside the page.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Swipes on the pager itself are not consumed, so they pass to the parent instead of
        // moving pages.
        return false;
    }
}
