/*
 * Delegation adapter row for the order list. Each OrderInfo is bound to a full-width ItemOrderView
 * through setDataSrc. OrderInfo is only an alias, so an OrderInfoResp can be passed wherever it is
 * expected.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.home

import android.view.ViewGroup
import com.kevin.delegationadapter.AdapterDelegate
import com.vellarex.customize.bus.http.bean.OrderInfoResp
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder

/** 订单列表的一行（OrderNormalListFragment 的 "object"） */
typealias OrderInfo = OrderInfoResp

/**
 * 订单一行，ItemOrderView 展示
 */
class OrderAdapter : AdapterDelegate<OrderInfo, BaseRecyclerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup) = BaseRecyclerViewHolder(ItemOrderView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int, item: OrderInfo) {
        (holder.contentView as ItemOrderView).setDataSrc(item)
    }
}
