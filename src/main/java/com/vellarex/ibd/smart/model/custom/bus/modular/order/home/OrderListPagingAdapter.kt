/*
 * Paged version of the order list. It renders the same ItemOrderView rows as OrderAdapter but is
 * fed by PagingData.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.home

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.vellarex.customize.bus.http.bean.OrderInfoResp
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder

/**
 * 订单分页列表，每行一个 ItemOrderView
 */
class OrderListPagingAdapter : PagingDataAdapter<OrderInfoResp, BaseRecyclerViewHolder>(object : DiffUtil.ItemCallback<OrderInfoResp>() {
    /**
     * Rows count as the same item when orderUuid matches. Contents are compared with equals, so
     * any changed field rebinds the row.
     */
    override fun areItemsTheSame(oldItem: OrderInfoResp, newItem: OrderInfoResp) = oldItem.orderUuid == newItem.orderUuid
    override fun areContentsTheSame(oldItem: OrderInfoResp, newItem: OrderInfoResp) = oldItem == newItem
}) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BaseRecyclerViewHolder(ItemOrderView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        // A null item, as for a placeholder, leaves the row as it was.
        getItem(position)?.let { (holder.contentView as ItemOrderView).setDataSrc(it) }
    }
}
