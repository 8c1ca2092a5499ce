/*
 * Hosts a list page and a map page for the same POI type in a ViewPager2 with matching tabs. The
 * type arrives under "arg1", set by PoiHotSpotFragment, and is passed to both
 * PoiHotSpotSearchFragment and PoiMapFragment through their newInstance methods.
 * SearchPoiPageAdapter holds pages and titles in the order they are added. The tab labels are read
 * from fragmentTitleList by position.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.hot.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentPoiSearchHomeBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.hot.adapter.SearchPoiPageAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class PoiHotSpotSearchHome : BaseFragment() {

    private var binding: CustomFragmentPoiSearchHomeBinding? = null

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CustomFragmentPoiSearchHomeBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun initChildView() {
        super.initChildView()
        val searchPoiPageAdapter = SearchPoiPageAdapter(this) // 设置Fragment的适配器
        // The order of these calls fixes the positions: the list page is 0 and the map page is 1.
        searchPoiPageAdapter.addFragment(
            fragment = PoiHotSpotSearchFragment.newInstance(arguments?.getString("arg1","")?:""),
            title = "列表")
        searchPoiPageAdapter.addFragment(
            fragment = PoiMapFragment.newInstance(arguments?.getString("arg1","")?:""),
            title = "地图模式")
        binding?.viewPager?.adapter = searchPoiPageAdapter
        // With only two pages, a limit of 1 keeps both pages created while either one is shown.
        binding?.viewPager?.offscreenPageLimit = 1
        binding?.let {
            // The mediator is attached after the adapter is set, because it builds the tabs from
            // that adapter.
            TabLayoutMediator(
                it.tabLayout, it.viewPager
            ) { tab: TabLayout.Tab, position: Int -> tab.text = searchPoiPageAdapter.fragmentTitleList[position] }
                .attach()  // 绑定TabLayout和ViewPager2
        }
    }
}
