// Stand-in for BannerViewPager 2.x (com.zhpan.bannerview), which no registry serves: a plain ViewPager of the given pages.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the items given to create(); while started (startLoop) and auto-playing it moves on every
 * interval, back to the first page when looping. Indicator, page style and corner settings are
 * accepted and not drawn.
 */
public class BannerViewPager<T, VH extends ViewHolder<T>> extends FrameLayout {
    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    private final ViewPager pager;
    private final List<T> list = new ArrayList<>();
    private HolderCreator<VH> holderCreator;
    private OnPageClickListener pageClickListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean canLoop = true;
    private boolean autoPlay = true;
    private boolean started;
    private int interval = 3000;
    private final Runnable turn = this::turnPage;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BannerViewPager<T, VH> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public BannerViewPager<T, VH> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public BannerViewPager<T, VH> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    /**
     * The duration is ignored in this stub, so animated page changes keep ViewPager's own scroll
     * speed, unlike the library, which applies this duration to page scrolling.
     */
    public BannerViewPager<T, VH> setScrollDuration(int duration) { return this; }

    public BannerViewPager<T, VH> setIndicatorVisibility(int visibility) { return this; }

    public BannerViewPager<T, VH> setIndicatorSlideMode(int mode) { return this; }

    public BannerViewPager<T, VH> setIndicatorMargin(int left, int top, int right, int bottom) { return this; }

    public BannerViewPager<T, VH> setIndicatorGravity(int gravity) { return this; }

    public BannerViewPager<T, VH> setIndicatorSliderColor(int normalColor, int checkedColor) { return this; }

    public BannerViewPager<T, VH> setPageStyle(int style) { return this; }

    public BannerViewPager<T, VH> setRoundCorner(int radius) { return this; }

    public BannerViewPager<T, VH> setHolderCreator(HolderCreator<VH> holderCreator) {
        this.holderCreator = holderCreator;
        return this;
    }

    public BannerViewPager<T, VH> setOnPageClickListener(OnPageClickListener listener) {
        this.pageClickListener = listener;
        return this;
    }

    public BannerViewPager<T, VH> setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (pageChangeListener != null) pager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = listener;
        pager.addOnPageChangeListener(listener);
        return this;
    }

    /** Shows these items from the first page on. */
    public void create(List<T> data) {
        list.clear();
        list.addAll(data);
        pager.setAdapter(new Pages());
        schedule();
    }

    public List<T> getList() {
        return list;
    }

    public void startLoop() {
        started = true;
        schedule();
    }

    public void stopLoop() {
        started = false;
        removeCallbacks(turn);
    }

    private void schedule() {
        removeCallbacks(turn);
        if (started && autoPlay && list.size() > 1) postDelayed(turn, interval);
    }

    private void turnPage() {
        int next = pager.getCurrentItem() + 1;
        if (next >= list.size()) {
            if (!canLoop) return;
            next = 0;
        }
        pager.setCurrentItem(next, true);
        schedule();
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            // The count equals the list size, so even with looping on, the user cannot swipe past
            // the last page to the first; only the timer wraps around. This differs from the
            // library, where looping also lets the user swipe endlessly.
            return list.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            VH holder = holderCreator.createViewHolder();
            View page = LayoutInflater.from(container.getContext()).inflate(holder.getLayoutId(), container, false);
            holder.onBind(page, list.get(position), position, list.size());
            page.setOnClickListener(v -> {
                if (pageClickListener != null) pageClickListener.onPageClick(position);
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object page) {
            container.removeView((View) page);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object page) {
            return view == page;
        }
    }
}
