/*
 * Shows the notice messages for one line in an auto-playing banner and reports the outcome on
 * EventBus. getNewInstance packs the line name, display style, loop mode and click-intercept flag
 * into the arguments, and initChildView and createBannerViewPager read them back. The presenter is
 * bound in onCreate and unbound in onDestroy. initChildView configures the banner and then sends
 * the request, and the presenter answers through lineMessageSuccess or onFail, each of which posts
 * a NoticeBannerAddEvent. Page clicks always post a NoticeBannerClickEvent and, unless
 * intercepted, open the item's url through the router.
 */
package com.vellarex.customize.bus.http.widget.notice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vellarex.customize.bus.http.bean.InformationResponse
import com.vellarex.customize.bus.http.bean.LineMessageRequest
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.event.NoticeBannerAddEvent
import com.vellarex.customize.bus.http.event.NoticeBannerClickEvent
import com.vellarex.customize.bus.http.event.NoticeStatus
import com.vellarex.customize.bus.http.presenter.user.notice.LineMessagePresenter
import com.vellarex.customize.bus.http.widget.notice.config.NoticeDataLoopModel
import com.vellarex.customize.bus.http.widget.notice.config.NoticeShowStyle
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.util.getFullPath
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.holder.ViewHolder
import org.greenrobot.eventbus.EventBus

/**
 * description: 线路轮播消息广播
 */
class LineNoticeBannerFragment() : BaseFragment(), LineMessagePresenter.LineMessageCallback {

    /**
     * Assigned in initRootView, and onResume and onPause call into it, so it must be set before
     * either runs.
     */
    private lateinit var bannerView: BannerViewPager<InformationResponse, ViewHolder<InformationResponse>>
    private lateinit var presenter: LineMessagePresenter

    companion object {
        /**
         * The Bundle keys written here must match the ones read in initChildView and
         * createBannerViewPager. The enums are stored as their int value.
         */
        fun getNewInstance(
            lineName: String,
            style: NoticeShowStyle = NoticeShowStyle.TEXT,
            dataLoopModel: NoticeDataLoopModel = NoticeDataLoopModel.LOOP,
            interceptClickEvent: Boolean = false
        ): LineNoticeBannerFragment {
            return LineNoticeBannerFragment().apply {
                arguments = Bundle().also {
                    it.putString("lineName", lineName)
                    it.putInt("style", style.value)
                    it.putInt("loopModel", dataLoopModel.value)
                    it.putBoolean("interceptClickEvent", interceptClickEvent)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding this fragment is what routes the presenter's results to lineMessageSuccess and
        // onFail. The binding is released in onDestroy.
        presenter = LineMessagePresenter()
        presenter.bindView(this)
    }

    override fun onResume() {
        super.onResume()
        bannerView.startLoop()
    }

    override fun onPause() {
        super.onPause()
        bannerView.stopLoop()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.unBindView()
    }

    override fun initRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The banner itself is the whole root view, so no layout is inflated.
        bannerView = BannerViewPager(context)
        return bannerView
    }

    override fun initChildView() {
        // The stored style int picks the holder, and the creator lambda below returns this same
        // instance for every page.
        val viewHolder = NoticeShowStyle.getViewHolder(arguments!!.getInt("style"))
        bannerView.apply {
            setCanLoop(true)
                .setAutoPlay(true)
                .setIndicatorSlideMode(2)
                .setIndicatorMargin(0, 0, 60, 20)
                .setIndicatorGravity(4)
                .setIndicatorSliderColor(
                    this@LineNoticeBannerFragment.resources.getColor(R.color.grey_a),
                    this@LineNoticeBannerFragment.resources.getColor(R.color.colorPrimary)
                )
                .setHolderCreator { viewHolder }
                .setInterval(5000)
                .setScrollDuration(1000)
                .setOnPageClickListener {
                    // The listener argument is the clicked position, used as an index into the
                    // banner's current list.
                    val data = bannerView.list[it]

                    // The fragment's toString() is sent as an identifier so listeners can tell
                    // which banner instance fired. This post happens even when the click is
                    // intercepted.
                    EventBus.getDefault().post(NoticeBannerClickEvent(this@LineNoticeBannerFragment.toString(), data))
                    // With interceptClickEvent set to true, only the event above is posted and no
                    // navigation happens.
                    if (!arguments!!.getBoolean("interceptClickEvent", false)) {
                        val bundle = Bundle().apply {
                            putInt("arg1", 2)
                        }
                        RouterForwardUtils.openWebOrNativeAction(
                            this@LineNoticeBannerFragment.context!!,
                            data.url,
                            data.title,
                            data.image.getFullPath(),
                            bundle
                        )
                    }
                }
        }
        // A missing line name falls back to an empty string, and the request is still sent.
        val lineName: String = arguments!!.getString("lineName") ?: ""
        // The request is sent only after the banner is configured, so the success callback can
        // fill it right away.
        presenter.lineMessage(LineMessageRequest(lineName, "1"))
    }

    override fun lineMessageSuccess(data: ResultBean<List<InformationResponse>>) {
        // Only code 0 with messages builds the banner. Anything else posts FAILED and leaves the
        // banner empty.
        if (data.code == 0 && !data.data.isNullOrEmpty()) {
            createBannerViewPager(data.data)
            EventBus.getDefault().post(NoticeBannerAddEvent(this.toString(), NoticeStatus.SUCCESS))
        } else {
            EventBus.getDefault().post(NoticeBannerAddEvent(this.toString(), NoticeStatus.FAILED))
        }
    }

    override fun onRequestBegin(presenter: Any?) {
    }

    override fun onRequestFinish(presenter: Any?) {
    }

    override fun onFail(presenter: Any?, msg: String?) {
        // A failed request reports the same FAILED status as an empty or non-zero-code response.
        EventBus.getDefault().post(NoticeBannerAddEvent(this.toString(), NoticeStatus.FAILED))
    }

    private fun createBannerViewPager(data: List<InformationResponse>) {
        // Any non-LOOP mode shows only the first item.
        if (arguments!!.getInt("loopModel") == NoticeDataLoopModel.LOOP.value) {
            bannerView.create(data)
        } else {
            // data.first() cannot hit an empty list here, because the only caller checks
            // isNullOrEmpty first.
            bannerView.create(arrayListOf(data.first()))
        }
    }

}
