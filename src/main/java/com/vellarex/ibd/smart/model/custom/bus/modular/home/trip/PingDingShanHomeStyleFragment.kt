/*
 * Home page that fills four containers with child fragments: two banners, a menu grid and a text
 * notice strip. It also wires the scan icon and the search box. It listens on EventBus from
 * onCreate to onDestroy, which lasts longer than the view, so load-status events may arrive after
 * binding is null; the safe calls then do nothing. The view binding is held only between
 * initRootView and onDestroyView.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.home.trip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vellarex.customize.bus.http.event.NoticeBannerAddEvent
import com.vellarex.customize.bus.http.event.NoticeStatus
import com.vellarex.customize.bus.http.widget.menu.MenuChannelFragment
import com.vellarex.customize.bus.http.widget.menu.config.MenuChannel
import com.vellarex.customize.bus.http.widget.menu.config.MenuShowDisplay
import com.vellarex.customize.bus.http.widget.notice.NoticeBannerFragment
import com.vellarex.customize.bus.http.widget.notice.config.NoticeChannel
import com.vellarex.customize.bus.http.widget.notice.config.NoticeShowStyle
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.getScanCameraIntent
import com.vellarex.ibd.base.model.util.getScanLauncher
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentHomeTripPdsBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.real.search.SearchFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * description：首页-平顶山样式（搜索、扫码、轮播 X11、平台金刚区 101、站内公告、轮播 11）
 */
class PingDingShanHomeStyleFragment : BaseFragment() {

    private var binding: CustomFragmentHomeTripPdsBinding? = null
    /**
     * Created as a property initializer, during construction, before any lifecycle callback runs.
     */
    private val mScanLauncher = getScanLauncher(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflater is assumed to be non-null here.
        binding = CustomFragmentHomeTripPdsBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun initChildView() {
        //轮播
        onAddChildFragment(R.id.spread_information, NoticeBannerFragment.getNewInstance(NoticeChannel.CODE_X11.channelCode, radius = 0))
        //菜单 平台金刚区
        onAddChildFragment(R.id.rv_menu, MenuChannelFragment.newInstance(MenuChannel.CODE_101, MenuShowDisplay.DYNAMIC_GRID_MAX_10, true))
        // 站内公告
        onAddChildFragment(R.id.fl_notice_ls, NoticeBannerFragment.getNewInstance(NoticeChannel.CODE_LSXXQD.channelCode, NoticeShowStyle.TEXT))
        // Channel 11 banner; its container and the X11 container are the only ones
        // onNoticeLoadStatus shows or hides.
        onAddChildFragment(R.id.vp_information, NoticeBannerFragment.getNewInstance(NoticeChannel.CODE_11.channelCode))
    }

    override fun initListener() {
        //扫码识别
        binding?.scanIcon?.setOnClickListener {
            mScanLauncher.launch(getScanCameraIntent(requireContext()))
        }
        binding?.fragmentHomeSearchText?.setOnClickListener {
            // The bundle is built before the double-click check; a rapid second tap is dropped and
            // opens nothing.
            val bd = Bundle()
            bd.putBoolean("showTitle", false)
            if (BtnClickUtils.isFastDoubleClick()) return@setOnClickListener
            openFragment(requireContext(), SearchFragment::class.java.name, "", bd)
        }
    }

    // 轮播无内容时隐藏
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoticeLoadStatus(event: NoticeBannerAddEvent) {
        // Any status other than SUCCESS, including a failure, hides the banner; events for other
        // channels match no branch and are ignored.
        val visibility = if (event.loadStatus == NoticeStatus.SUCCESS) View.VISIBLE else View.GONE
        when (event.channelCode) {
            NoticeChannel.CODE_11.channelCode -> binding?.vpInformation?.visibility = visibility
            NoticeChannel.CODE_X11.channelCode -> binding?.spreadInformation?.visibility = visibility
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared because the view is gone while the fragment, and with it its EventBus
        // registration, may live on.
        binding = null
    }
}
