// Stand-in for BannerViewPager 2.x (com.zhpan.bannerview), which no registry serves: a plain ViewPager of the given pages.
package com.zhpan.bannerview.holder;

import android.view.View;

/** Builds one page: its layout is inflated, then bound to the page's item. */
public interface ViewHolder<T> {
    int getLayoutId();

    void onBind(View itemView, T data, int position, int size);
}
