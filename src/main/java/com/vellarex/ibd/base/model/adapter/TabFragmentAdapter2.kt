/*
 * Serves a fixed list of fragments to a ViewPager2, one page per fragment in list order.
 */
package com.vellarex.ibd.base.model.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.vellarex.ibd.base.model.base.BaseFragment

/**
 * 描述：多个页面滑动适配器
 */
class TabFragmentAdapter2(
    activity: FragmentActivity,
    fragmentList: List<BaseFragment>,
    val fragmentTitle: List<String>? = null,
) : FragmentStateAdapter(activity) {

    /**
     * Copied from the constructor list, so later changes to the caller's list do not change the
     * page count.
     */
    private val fragments = ArrayList<BaseFragment>()

    init {
        fragments.addAll(fragmentList)
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        // Returns the stored instance each time; it does not build a new fragment.
        return fragments[position]
    }
}
