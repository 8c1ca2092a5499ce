/*
 * Holds ViewPager2 pages in two parallel lists, so fragmentTitleList[i] labels page i.
 * createFragment returns the stored instance rather than building a new one.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.hot.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * 热门地点搜索的页签：列表、地图模式
 */
class SearchPoiPageAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    private val fragmentList = ArrayList<Fragment>()
    val fragmentTitleList = ArrayList<String>()

    fun addFragment(fragment: Fragment, title: String) {
        fragmentList.add(fragment)
        fragmentTitleList.add(title)
    }

    override fun getItemCount(): Int = fragmentList.size

    override fun createFragment(position: Int): Fragment = fragmentList[position]
}
