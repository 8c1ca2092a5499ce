/*
 * Shows the goods of one channel as a three-column grid drawn by GoodsGirdAdapter. The presenter
 * is observed from onCreate with the fragment as owner. initChildView wires the grid and then asks
 * for the channel's goods. The binding lives only between initRootView and onDestroyView, while
 * the presenter is unbound in onDestroy.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.commodity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.kevin.delegationadapter.DelegationAdapter
import com.vellarex.customize.bus.http.presenter.custom.ticket.CommodityTicketPresenter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.smart.model.custom.bus.databinding.CusRecycleBinding

/**
 * 商品列表（goodListAction）：参数 channelCode 栏目的商品宫格，点击进商品详情
 */
class GoodListFragment : BaseFragment() {
    private var binding: CusRecycleBinding? = null
    private val delegationAdapter = DelegationAdapter()
    private val commodityTicketPresenter = CommodityTicketPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        commodityTicketPresenter.observe(this) {
            // Responses with a non-zero code are dropped without a message. The data is cast
            // straight to MutableList<Any> for the adapter.
            if (it.code == 0) delegationAdapter.setDataItems(it.data as MutableList<Any>)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        commodityTicketPresenter.unBindView()
    }

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CusRecycleBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun initChildView() {
        delegationAdapter.addDelegate(GoodsGirdAdapter())
        binding?.cusRecyclerview?.layoutManager = GridLayoutManager(context, 3)
        binding?.cusRecyclerview?.adapter = delegationAdapter
        // channelCode must be present in the arguments; if it is missing, the !! throws.
        commodityTicketPresenter.get(arguments?.getString("channelCode")!!, "1")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
