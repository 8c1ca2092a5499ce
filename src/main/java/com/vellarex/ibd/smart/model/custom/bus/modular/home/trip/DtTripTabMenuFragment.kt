/*
 * Builds a tab that hosts a menu grid and two notice banners as child fragments, and lists
 * information items fetched through a presenter. onCreate binds the presenter and registers with
 * EventBus. The view methods inflate the binding, add the children, wire a button and request the
 * list. The children report their load results as EventBus events, and the handlers show or hide
 * the matching containers. onDestroyView drops the binding, while onDestroy unbinds the presenter
 * and unregisters, so the callbacks can outlive the view.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.home.trip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.vellarex.customize.bus.http.bean.InformationRequest
import com.vellarex.customize.bus.http.bean.InformationResponse
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.event.MenuChannelAddEvent
import com.vellarex.customize.bus.http.event.NoticeBannerAddEvent
import com.vellarex.customize.bus.http.event.NoticeStatus
import com.vellarex.customize.bus.http.presenter.user.zqInformation.InformationPresenter
import com.vellarex.customize.bus.http.widget.menu.MenuChannelFragment
import com.vellarex.customize.bus.http.widget.menu.config.MenuChannel
import com.vellarex.customize.bus.http.widget.menu.config.MenuShowDisplay
import com.vellarex.customize.bus.http.widget.notice.NoticeBannerFragment
import com.vellarex.customize.bus.http.widget.notice.config.NoticeChannel
import com.vellarex.customize.bus.http.widget.notice.config.NoticeShowStyle
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.model.widget.infomation.ItemInformationListView
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentHomeTripDtBinding

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页-出行
 */
class DtTripTabMenuFragment(private val zQInformationPresenter: InformationPresenter =  InformationPresenter())
    : BaseFragment(), InformationPresenter.ZQInformationCallback{
    /**
     * Non-null only from initRootView until onDestroyView. Every later access uses a safe call, so
     * a callback or event that arrives outside that window changes nothing.
     */
    private var binding: CustomFragmentHomeTripDtBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unBindView in onDestroy, not onDestroyView, so presenter results may arrive
        // while no view exists.
        zQInformationPresenter.bindView(this)
        EventBus.getDefault().register(this)
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the returned root is attached by the fragment itself.
        binding = CustomFragmentHomeTripDtBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun initChildView() {
        // Each child goes into the container with the given id. The event handlers below later set
        // that container's visibility from the child's load status.
        onAddChildFragment(
            R.id.rv_menu,
            MenuChannelFragment.newInstance(
                MenuChannel.CODE_101,
                MenuShowDisplay.DYNAMIC_GRID_MAX_10,
                false
            )
        )

        onAddChildFragment(
            R.id.noticeFragment,
            NoticeBannerFragment.getNewInstance(
                NoticeChannel.CODE_1001.channelCode, NoticeShowStyle.TEXT
            )
        )

        // Same banner type as the one above, but for channel CODE_11 and without a show style.
        // Events from the two banners are told apart only by channel code.
        onAddChildFragment(
            R.id.vp_information,
            NoticeBannerFragment.getNewInstance(
                NoticeChannel.CODE_11.channelCode
            )
        )
    }

    override fun initListener() {
        binding?.button?.setOnClickListener {
            RouterForwardUtils.openWebOrNativeAction(requireContext(),"/native?pagePath=informationAction&channelCode=21","热门资讯")
        }

        // Results come back asynchronously through zQInformation.
        zQInformationPresenter.getZQInformation(InformationRequest(NoticeChannel.CODE_21.channelCode, "1"))
    }

    override fun zQInformation(data: ResultBean<ArrayList<InformationResponse>>, channelCode: String) {
        // Items are added only when code is 0 and the list is non-empty. Each response becomes one
        // ItemInformationListView appended to flInfo, so three responses add three views, and a
        // second callback appends to the existing views rather than replacing them.
        if (data.code == 0) {
            if (!data.getData().isNullOrEmpty()) {
                for (response in data.getData()) {
                    val itemInformationListView = ItemInformationListView(requireContext())
                    itemInformationListView.setInformationInfo(response)
                    binding?.flInfo?.addView(itemInformationListView)
                }
            }
        }
    }

    /**
     * Loading start, finish and failure are ignored, so a failed request leaves flInfo empty with
     * no message.
     */
    override fun onRequestBegin(requestTag: Any?) {

    }

    override fun onRequestFinish(requestTag: Any?) {

    }

    override fun onFail(requestTag: Any?, msg: String?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        zQInformationPresenter.unBindView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoticeLoadStatus(noticeChannelAddEvent: NoticeBannerAddEvent) {
        // Events for other channel codes are ignored. Any status other than SUCCESS hides the
        // container, so a failed CODE_11 load sets vpInformation to GONE.
        val channelCode = noticeChannelAddEvent.channelCode
        if (channelCode == NoticeChannel.CODE_11.channelCode) {
            if (noticeChannelAddEvent.loadStatus === NoticeStatus.SUCCESS) {
                binding?.vpInformation?.visibility = View.VISIBLE
            } else {
                binding?.vpInformation?.visibility = View.GONE
            }
        } else if (channelCode == NoticeChannel.CODE_1001.channelCode) {
            if (noticeChannelAddEvent.loadStatus === NoticeStatus.SUCCESS) {
                binding?.noticeFragment?.visibility = View.VISIBLE
            } else {
                binding?.noticeFragment?.visibility = View.GONE
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMenuLoadStatus(menuChannelAddEvent: MenuChannelAddEvent) {
        // Not filtered by channel, so every MenuChannelAddEvent received sets rvMenu's visibility.
        // Status is compared by identity (===) against NoticeStatus.SUCCESS.
        if (menuChannelAddEvent.loadStatus === NoticeStatus.SUCCESS) {
            binding?.rvMenu?.visibility = View.VISIBLE
        } else {
            binding?.rvMenu?.visibility = View.GONE
        }
    }
}
