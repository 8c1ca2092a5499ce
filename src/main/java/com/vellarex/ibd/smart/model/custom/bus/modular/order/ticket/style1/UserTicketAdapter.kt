/*
 * Delegation adapter row for tickets. Each UserTicketsResponse is bound to a full-width
 * UserTicketView together with its adapter position.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.ticket.style1

import android.view.ViewGroup
import com.kevin.delegationadapter.AdapterDelegate
import com.vellarex.customize.bus.http.bean.UserTicketsResponse
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder

/**
 * 车票列表的一行：一张 UserTicketView，点击时按位置发出 UserTicketChoseEvent
 */
class UserTicketAdapter : AdapterDelegate<UserTicketsResponse, BaseRecyclerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): BaseRecyclerViewHolder {
        return BaseRecyclerViewHolder(UserTicketView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
    }

    /**
     * The adapter position goes to the view along with the ticket, so the row knows its index.
     */
    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int, item: UserTicketsResponse) {
        (holder.contentView as UserTicketView).setTicketInfo(item, position)
    }
}
