/*
 * Shows the farm-work lines for a lineId, above a scrolling notice banner. onCreate registers on
 * the default EventBus and binds LinesFarmerPresenter, and onDestroy undoes both. initChildView
 * requests the lines and sets up the RecyclerView with a DelegationAdapter that holds a
 * TravelineAdapter delegate. It also adds a NoticeBannerFragment for channel CODE_70 into
 * vp_information. The observed presenter result fills the adapter, while NoticeBannerAddEvent
 * posts decide whether the banner container is visible.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.vellarex.customize.bus.http.bean.FarmerLinesRequest
import com.vellarex.customize.bus.http.bean.LineBasicInfo
import com.vellarex.customize.bus.http.event.NoticeBannerAddEvent
import com.vellarex.customize.bus.http.event.NoticeStatus
import com.vellarex.customize.bus.http.presenter.real.LinesFarmerPresenter
import com.vellarex.customize.bus.http.widget.notice.NoticeBannerFragment
import com.vellarex.customize.bus.http.widget.notice.config.NoticeChannel
import com.vellarex.ibd.base.model.base.BaseCallback
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomrParentListviewBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.line.TravelineAdapter
import com.kevin.delegationadapter.DelegationAdapter

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

/**
 * 农事线路
 */
class LineDetailFarmerFragment : BaseFragment(), BaseCallback {

    var mPresenter: LinesFarmerPresenter? = null
    var mArrayListData = ArrayList<LineBasicInfo>()

    /**
     * Assigned in initRootView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: CustomrParentListviewBinding

    /**
     * 滚动播放消息
     */
    private lateinit var bannerView: NoticeBannerFragment

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with the fragment's own layoutInflater and no container, so the passed inflater
        // and container are not used.
        binding = CustomrParentListviewBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is valid because onNoticeLoadStatus carries @Subscribe, and it is paired
        // with the unregister call in onDestroy.
        EventBus.getDefault().register(this)
        mPresenter = LinesFarmerPresenter()
        mPresenter?.bindView(this)
    }

    override fun onDestroy() {
        // Unregistering first stops banner events from reaching this fragment during teardown.
        EventBus.getDefault().unregister(this)
        mPresenter?.unBindView()
        super.onDestroy()
    }

    override fun initChildView() {
        super.initChildView()

        requestDate()

        //列表
        binding.cusRecyclerview.layoutManager = LinearLayoutManager(context)

        //定制线路风格
        delegationAdapter.addDelegate(TravelineAdapter())

        // delegationAdapter is declared at the bottom, but property initializers run during
        // construction, so it already exists here.
        binding.cusRecyclerview.adapter = delegationAdapter

        /**
         * 滚动播放公告消息
         */
        bannerView = NoticeBannerFragment.getNewInstance(NoticeChannel.CODE_70.channelCode)
        // The banner is added as a child fragment into the vp_information container, whose
        // visibility onNoticeLoadStatus later sets.
        onAddChildFragment(R.id.vp_information, bannerView)
    }

    override fun initListener() {
        super.initListener()

        mPresenter?.observe(this) {
            if (it.code == 0) {

                // The result is copied into a mutable list for setDataItems; the notify call that
                // follows redraws the list.
                delegationAdapter.setDataItems(it.data.toMutableList())

                delegationAdapter.notifyDataSetChanged()
            } else {
                showLongToast(it.message)
            }
        }

    }

    fun requestDate() {

        // With no arguments or no "lineId" entry, the request is still sent with an empty string.
        val request = FarmerLinesRequest(arguments?.getString("lineId", "") ?: "")
        mPresenter?.getFarmerLines(request)
    }

    override fun onRequestBegin(presenter: Any?) {}

    override fun onFail(presenter: Any?, msg: String?) {
        showLongToast(msg)
    }

    override fun onRequestFinish(presenter: Any?) {}


    /**
     * 滚动显示消息
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onNoticeLoadStatus(event: NoticeBannerAddEvent) {

        // Events for any other channel code are ignored.
        if (event.channelCode == NoticeChannel.CODE_70.channelCode) {
            // Any status other than SUCCESS hides the banner container with GONE, so it takes up
            // no space.
            if (event.loadStatus == NoticeStatus.SUCCESS) {
                binding.vpInformation.visibility = View.VISIBLE
            } else {
                binding.vpInformation.visibility = View.GONE
            }
        }
    }
    /**
     * 线路适配器
     */
    private val delegationAdapter = DelegationAdapter()

}
