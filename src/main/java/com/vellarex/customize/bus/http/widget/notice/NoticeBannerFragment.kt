/*
 * Shows the entries of an information channel as an auto-playing banner. getNewInstance stores the
 * channel code, style, loop mode, click interception, options serialized with Gson, and corner
 * radius in the arguments. initChildView configures the banner from them and requests the channel
 * with "1". zQInformation fills the banner and posts NoticeBannerAddEvent with SUCCESS or FAILED.
 * Looping starts in onResume and stops in onPause. Each page tap posts NoticeBannerClickEvent, and
 * unless interceptClickEvent is set it also opens the item's url.
 */
package com.vellarex.customize.bus.http.widget.notice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.vellarex.customize.bus.http.bean.InformationRequest
import com.vellarex.customize.bus.http.bean.InformationResponse
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.event.NoticeBannerAddEvent
import com.vellarex.customize.bus.http.event.NoticeBannerClickEvent
import com.vellarex.customize.bus.http.event.NoticeStatus
import com.vellarex.customize.bus.http.presenter.user.zqInformation.InformationPresenter
import com.vellarex.customize.bus.http.widget.notice.config.NoticeDataLoopModel
import com.vellarex.customize.bus.http.widget.notice.config.NoticeOptions
import com.vellarex.customize.bus.http.widget.notice.config.NoticeShowStyle
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.util.getFullPath
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.holder.ViewHolder
import org.greenrobot.eventbus.EventBus

/**
 * description: 栏目公告轮播（资讯栏目 channelCode 的第一页）
 */
class NoticeBannerFragment : BaseFragment(), InformationPresenter.ZQInformationCallback {

    /**
     * Built in code by initRootView rather than inflated, and it is the fragment's whole root
     * view.
     */
    private lateinit var bannerView: BannerViewPager<InformationResponse, ViewHolder<InformationResponse>>
    private lateinit var presenter: InformationPresenter

    companion object {
        /**
         * style、dataLoopModel 传 null 时取默认值；radius 为圆角（px）
         */
        fun getNewInstance(
            channelCode: String,
            style: NoticeShowStyle? = NoticeShowStyle.IMAGE,
            dataLoopModel: NoticeDataLoopModel? = NoticeDataLoopModel.LOOP,
            interceptClickEvent: Boolean = false,
            options: NoticeOptions? = null,
            radius: Int = 16
        ): NoticeBannerFragment {
            return NoticeBannerFragment().apply {
                arguments = Bundle().also {
                    it.putString("channelCode", channelCode)
                    // A null style or loop mode falls back to IMAGE and LOOP, and only the int
                    // values are stored.
                    it.putInt("style", (style ?: NoticeShowStyle.IMAGE).value)
                    it.putInt("loopModel", (dataLoopModel ?: NoticeDataLoopModel.LOOP).value)
                    it.putBoolean("interceptClickEvent", interceptClickEvent)
                    // Options travel as JSON. A null options stores null, so initChildView passes
                    // null on and the text holder keeps its layout defaults.
                    it.putString("options", options?.let { o -> Gson().toJson(o) })
                    it.putInt("radius", radius)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = InformationPresenter()
        presenter.bindView(this)
    }

    override fun onResume() {
        super.onResume()
        // Paired with stopLoop in onPause, so auto-play runs only between resume and pause.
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

    override fun initRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bannerView = BannerViewPager(context)
        return bannerView
    }

    override fun initChildView() {
        val args = requireArguments()
        val options = args.getString("options")?.let { Gson().fromJson(it, NoticeOptions::class.java) }
        // One holder instance is made here, and setHolderCreator returns that same instance each
        // time it is called.
        val viewHolder = NoticeShowStyle.getViewHolder(args.getInt("style"), options)
        bannerView
            .setCanLoop(true)
            .setAutoPlay(true)
            .setIndicatorSlideMode(2)
            .setIndicatorMargin(0, 0, 60, 20)
            .setIndicatorGravity(4)
            .setIndicatorSliderColor(resources.getColor(R.color.grey_a), resources.getColor(R.color.colorPrimary))
            .setRoundCorner(args.getInt("radius"))
            .setHolderCreator { viewHolder }
            .setInterval(5000)
            .setScrollDuration(1000)
            .setOnPageClickListener {
                // it is the page index into the data that create received. In SINGLE mode that
                // data holds one entry.
                val data = bannerView.list[it]
                EventBus.getDefault().post(NoticeBannerClickEvent(this.toString(), data))
                // The click event is posted either way, and the flag only decides whether this
                // fragment also opens the url.
                if (!args.getBoolean("interceptClickEvent", false)) {
                    val bundle = Bundle().apply { putInt("arg1", 2) }
                    RouterForwardUtils.openWebOrNativeAction(requireContext(), data.url, data.title, data.image.getFullPath(), bundle)
                }
            }
        // A missing channelCode is sent as an empty string.
        presenter.getZQInformation(InformationRequest(args.getString("channelCode") ?: "", "1"))
    }

    override fun zQInformation(data: ResultBean<ArrayList<InformationResponse>>, channelCode: String) {
        // 无公告时报 FAILED，宿主据此隐藏容器
        if (data.code == 0 && !data.data.isNullOrEmpty()) {
            val list = data.data
            // SINGLE keeps only the first entry, so 4 notices give one page.
            if (requireArguments().getInt("loopModel") == NoticeDataLoopModel.LOOP.value) {
                bannerView.create(list)
            } else {
                bannerView.create(arrayListOf(list.first()))
            }
            EventBus.getDefault().post(NoticeBannerAddEvent(this.toString(), NoticeStatus.SUCCESS, channelCode))
        } else {
            EventBus.getDefault().post(NoticeBannerAddEvent(this.toString(), NoticeStatus.FAILED, channelCode))
        }
    }

    override fun onRequestBegin(presenter: Any?) {
    }

    override fun onRequestFinish(presenter: Any?) {
    }

    /**
     * Request errors post FAILED with the channel code from the arguments, because no response
     * data arrives here.
     */
    override fun onFail(presenter: Any?, msg: String?) {
        EventBus.getDefault().post(
            NoticeBannerAddEvent(this.toString(), NoticeStatus.FAILED, requireArguments().getString("channelCode") ?: "")
        )
    }
}
