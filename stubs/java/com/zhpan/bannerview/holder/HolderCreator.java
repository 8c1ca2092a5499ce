// Stand-in for BannerViewPager 2.x (com.zhpan.bannerview), which no registry serves: a plain ViewPager of the given pages.
package com.zhpan.bannerview.holder;

public interface HolderCreator<VH> {
    VH createViewHolder();
}
