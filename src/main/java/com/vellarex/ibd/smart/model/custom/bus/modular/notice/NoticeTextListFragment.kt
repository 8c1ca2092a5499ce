/*
 * Shows a channel's notice titles as a vertical list. The presenter is created and bound in
 * onCreate. initChildView then requests items for the channel code in the arguments and attaches
 * the adapter, and the zQInformation callback either submits the returned list or shows the empty
 * page. Tapping a row opens that item's url through the router, and a failed request is broadcast
 * on the EventBus as a FAILED notice event.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.notice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.vellarex.customize.bus.http.bean.InformationRequest
import com.vellarex.customize.bus.http.bean.InformationResponse
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.event.NoticeBannerAddEvent
import com.vellarex.customize.bus.http.event.NoticeStatus
import com.vellarex.customize.bus.http.presenter.user.zqInformation.InformationPresenter
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder
import com.vellarex.ibd.base.model.adapter.abstractdapter.AbstractAsyncListDifferBindData
import com.vellarex.ibd.base.model.adapter.abstractdapter.BaseAsyncListDifferAdapter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CusRecycleBinding

import org.greenrobot.eventbus.EventBus

class NoticeTextListFragment: BaseFragment(), InformationPresenter.ZQInformationCallback {

    /**
     * Built lazily, so the bind callbacks are created once, on first use in initChildView or a
     * response callback.
     */
    private val adapter: BaseAsyncListDifferAdapter<InformationResponse> by lazy { createAdapter() }

    /**
     * Set only between initRootView and onDestroyView and null otherwise, so every view access
     * uses safe calls.
     */
    private var binding: CusRecycleBinding? = null

    /**
     * Lives from onCreate to onDestroy, longer than the view, so initChildView relies on onCreate
     * having run first.
     */
    private lateinit var presenter: InformationPresenter

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflater is asserted non-null, so a null inflater throws here.
        return CusRecycleBinding.inflate(inflater!!, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view while the fragment instance itself may
        // stay alive.
        binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
       
        presenter = InformationPresenter();
        presenter.bindView(this)
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with bindView in onCreate, so the presenter is bound for the fragment's whole
        // lifetime.
        presenter.unBindView();
    }

    override fun initChildView() {
        // The arguments must be set or this throws; a missing channelCode becomes an empty string.
        val channelCode = arguments!!.getString("channelCode") ?: ""
        // The request goes out before the adapter is attached; its result arrives later through
        // zQInformation or onFail.
        presenter.getZQInformation(InformationRequest(channelCode,"1"))

        binding?.cusRecyclerview?.adapter = adapter
        binding?.cusRecyclerview?.layoutManager = LinearLayoutManager(this@NoticeTextListFragment.context)
    }

    private fun createAdapter(): BaseAsyncListDifferAdapter<InformationResponse> {
        return BaseAsyncListDifferAdapter<InformationResponse>(object : AbstractAsyncListDifferBindData<InformationResponse>() {

            override fun getItemLayoutId(viewType: Int): Int {
                // Every row uses the same layout, whatever its view type.
                return R.layout.cus_notice_text_top
            }

            override fun onBindData(
                data: InformationResponse,
                holder: BaseRecyclerViewHolder?,
                position: Int,
                type: Int
            ) {
                holder?.getSubView<TextView>(R.id.tvmsg)?.text = data.title
                holder?.getSubView<ConstraintLayout>(R.id.rootCl)?.let {
                    // The listener captures this row's data, so a recycled holder gets a new
                    // listener for its new item.
                    it.setOnClickListener {
                        val bundle = Bundle()
                        bundle.putInt("arg1", 2)
                        // The context is asserted non-null, so a tap after the fragment detaches
                        // throws.
                        RouterForwardUtils.openWebOrNativeAction(
                            this@NoticeTextListFragment.context!!,
                            data.url,
                            data.title,
                            getFullPath(data.image),
                            bundle
                        )
                    }
                }
            }


        })
    }

    override fun zQInformation(data: ResultBean<ArrayList<InformationResponse>>, channelCode: String) {
        // Only code 0 counts as success; any other code shows the empty page and leaves the
        // current list as it is.
        if (data.code==0){
            adapter.submitList(data.data)
        }else{
            showPageEmptyStatus()
        }
    }

    override fun onRequestBegin(target: Any?) {
    }

    override fun onRequestFinish(target: Any?) {
    }

    override fun onFail(target: Any?, message: String?) {
        // A failed request only posts FAILED with no channel code; unlike a non-zero code, it does
        // not show the empty page.
        EventBus.getDefault().post(NoticeBannerAddEvent(this.toString(), NoticeStatus.FAILED))
    }
}
