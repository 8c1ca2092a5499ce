/*
 * Builds a service hall tab that stacks a notice banner, a channel menu grid and an optional ad
 * inside its layout. Arguments from getInstances supply the title text, and an openPageAction
 * argument can hide the title. In initChildView the banner and menu are added as child fragments
 * and an ad is requested; an ad that arrives as a fragment goes into the same container as the
 * banner. EventBus stays registered from onCreate to onDestroy, so banner load events can show or
 * hide that container.
 */
package com.vellarex.user.hall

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
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.config.OpenPageAction
import com.vellarex.ibd.base.model.util.LogUtil
import com.vellarex.ibd.model.common.data.ad.AdPosition
import com.vellarex.ibd.model.common.data.ad.AdRepository
import com.vellarex.user.R
import com.vellarex.user.databinding.UserFragmentInformationRcTwoBinding

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ServiceHallStyleTwoFragment: BaseFragment()  {
    /**
     * Valid only between initRootView and onDestroyView; afterwards the safe calls below skip
     * their view changes.
     */
    private var binding: UserFragmentInformationRcTwoBinding? = null
    override fun getTabName(): String {
        return "服务大厅"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.binding = UserFragmentInformationRcTwoBinding.inflate(inflater!!, container, false)
        return this.binding!!.root
    }

    private lateinit var bannerFragment: NoticeBannerFragment
    private lateinit var menuFragment: MenuChannelFragment
    override fun initChildView() {
        // Missing arguments and a missing key both fall back to OpenPageAction.DEFAULT.model;
        // getInstances does not set this key, so only arguments built elsewhere can change it.
        val OPEN_PAGE_ACTION = arguments?.getInt("openPageAction", OpenPageAction.DEFAULT.model) ?: OpenPageAction.DEFAULT.model
        OPEN_PAGE_ACTION.let {
            when (it) {
                // Only H5_ACTION has a case, and it hides the title; every other value leaves the
                // title visible.
                OpenPageAction.H5_ACTION.model -> {
                    binding?.tv1?.visibility = View.GONE
                }
            }

        }

        // Added into vp_information before the ad request, and the ad fragment below uses the same
        // container.
        this.bannerFragment =  NoticeBannerFragment.getNewInstance(NoticeChannel.CODE_12.channelCode)
        this.onAddChildFragment(R.id.vp_information, bannerFragment)

        // Menu channel CODE_2 is shown as an expanded three-column grid in container ll1.
        this.menuFragment =  MenuChannelFragment.newInstance(MenuChannel.CODE_2,  MenuShowDisplay.EXPAND_GRID_3, false)
        this.onAddChildFragment(R.id.ll1, menuFragment)
        // Set even when the title was hidden above; without a tabName argument it falls back to
        // this tab's own name.
        binding?.tv1?.text = arguments?.getString("tabName")?: getTabName()

        // A ResIdResult is ignored, and only a FragmentResult adds a view; because it goes into
        // vp_information, a banner failure that hides that container hides the ad with it.
        AdRepository.loadAd(requireContext(), AdPosition.SERVER_ROOM_BOTTOM.value, { adResult ->
            when(adResult) {
                is AdRepository.AdResult.ResIdResult -> {

                }
                is AdRepository.AdResult.FragmentResult -> {
                    onAddChildFragment(R.id.vp_information, adResult.fragment)
                }
            }
        })

    }



    /**
     * 广告栏加载状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoticeLoadStatus(event: NoticeBannerAddEvent) {
        // Guards against an event arriving before initChildView assigns the banner, since reading
        // an unassigned lateinit property throws.
        if (!::bannerFragment.isInitialized) return
        if (event.loadStatus == NoticeStatus.FAILED) {
//加载失败的处理
            LogUtil.i(event.noticeTag + " 加载失败")
            // Matching on the banner's toString keeps events from other banners from changing this
            // container; failures of any banner are still logged.
            if (event.noticeTag == bannerFragment.toString()) {
                binding?.vpInformation?.visibility = View.GONE
            }
        } else {
            if (event.noticeTag == bannerFragment.toString()) {
                binding?.vpInformation?.visibility = View.VISIBLE
            }
        }
    }

    companion object {

        /**
         * Stores only tabName in the arguments, and initChildView reads it as the title text.
         */
        fun getInstances(tabName:String): ServiceHallStyleTwoFragment {
            val bundle = Bundle()
            bundle.putString("tabName", tabName)
            return ServiceHallStyleTwoFragment().apply {
                arguments = bundle
            }
        }
    }
}
