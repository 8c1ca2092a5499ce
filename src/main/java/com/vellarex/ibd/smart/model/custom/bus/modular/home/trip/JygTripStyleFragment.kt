/*
 * Builds a home trip screen from a two-tab `ViewPager2` (nearby stations and collections), a
 * first-level menu and a notice banner. The banner and menu report load results over EventBus, and
 * the handlers show or hide the matching container. EventBus registration spans `onCreate` to
 * `onDestroy`, while `binding` is null outside `initRootView` to `onDestroyView`.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.home.trip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.vellarex.customize.bus.http.event.MenuChannelAddEvent
import com.vellarex.customize.bus.http.event.NoticeBannerAddEvent
import com.vellarex.customize.bus.http.event.NoticeStatus
import com.vellarex.customize.bus.http.widget.menu.MenuChannelFragment
import com.vellarex.customize.bus.http.widget.menu.config.MenuChannel
import com.vellarex.customize.bus.http.widget.menu.config.MenuShowDisplay
import com.vellarex.customize.bus.http.widget.notice.NoticeBannerFragment
import com.vellarex.customize.bus.http.widget.notice.config.NoticeChannel
import com.vellarex.ibd.base.model.adapter.TabFragmentAdapter
import com.vellarex.ibd.base.model.adapter.TabFragmentAdapter2
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.LogUtil
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentTripStyleOneBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.real.collect.CollectFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.real.home.NearByHomeFragment
import com.google.android.material.tabs.TabLayoutMediator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class JygTripStyleFragment: BaseFragment() {

    /** 一级菜单 */
    private lateinit var menuFragment: MenuChannelFragment
    /** 轮播图 */
    private lateinit var bannerFragment: NoticeBannerFragment
    /**
     * Null after `onDestroyView`; handlers use safe calls, so events arriving without a view
     * change nothing.
     */
    private var binding: CustomFragmentTripStyleOneBinding? = null
    private var tabFragmentAdapter: TabFragmentAdapter? = null

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CustomFragmentTripStyleOneBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun initChildView() {
        // 创建 Fragment 列表
        val fragmentList = ArrayList<BaseFragment>().apply {
            add(NearByHomeFragment())
            add(CollectFragment())
        }
        // 创建 Tab Titles 列表
        val titleList = ArrayList<String>().apply {
            add("附近站点")
            add("我的收藏")
        }
        val fragmentAdapter = TabFragmentAdapter2(requireActivity(), fragmentList)
        // 设置 ViewPager2
        binding?.apply {
            // The limit equals the page count (2), so both tab pages are kept alive instead of
            // being recreated on swipe.
            viewPager.offscreenPageLimit = fragmentList.size
            viewPager.adapter = fragmentAdapter
            // Titles are set by position; a position beyond 1 would get no text.
            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                when (position) {
                    0 -> {
                        tab.text = titleList[position]
                    }
                    1 -> {
                        tab.text = titleList[position]
                    }
                }
            }.attach()
        }


        menuFragment = MenuChannelFragment.newInstance(MenuChannel.CODE_1, MenuShowDisplay.DYNAMIC_GRID_MAX_10, false)
        onAddChildFragment(R.id.rv_menu, menuFragment)

        // Kept in a field because `onNoticeLoadStatus` compares event tags with this instance's
        // `toString()`.
        bannerFragment = NoticeBannerFragment.getNewInstance(NoticeChannel.CODE_11.channelCode)
        onAddChildFragment(R.id.vp_information, bannerFragment)
    }

    /**
     * 轮播图加载状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoticeLoadStatus(event: NoticeBannerAddEvent) {
        // Events can arrive after registration in `onCreate` but before `initChildView` assigns
        // `bannerFragment`; reading the lateinit field then would throw.
        if (!::bannerFragment.isInitialized) return
        // Only `FAILED` hides the banner; any other status shows it. The log line is written for a
        // failed banner of any tag, not only this one.
        if (event.loadStatus == NoticeStatus.FAILED) {
            LogUtil.i(event.noticeTag + " 加载失败")
            if (event.noticeTag == bannerFragment.toString()) {
                binding?.vpInformation?.visibility = View.GONE
            }
        }else{
            if (event.noticeTag == bannerFragment.toString()) {
                binding?.vpInformation?.visibility = View.VISIBLE
            }
        }
    }


    /**
     * 菜单加载状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMenuLoadStatus(event: MenuChannelAddEvent) {
        // Events are not filtered by channel or tag, so a load event from any menu fragment
        // toggles `rvMenu`.
        if (event.loadStatus == NoticeStatus.SUCCESS) {
            binding?.rvMenu?.visibility = View.VISIBLE
        } else {
            // 隐藏菜单
            binding?.rvMenu?.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
