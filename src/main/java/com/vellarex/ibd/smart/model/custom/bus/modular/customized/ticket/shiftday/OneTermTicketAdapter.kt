/*
 * Delegate that shows one day's shift tickets in full-width OneTermTicketView rows made by
 * rowHolder. Each row gets its ticket plus the constructor's info string.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.ticket.shiftday

import android.view.ViewGroup
import com.kevin.delegationadapter.AdapterDelegate
import com.vellarex.customize.bus.http.bean.ShiftTicketInfo
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.ticket.rowHolder

/**
 * 某一天的班次票；info 为线路说明，每行都显示
 */
class OneTermTicketAdapter(private val info: String) : AdapterDelegate<ShiftTicketInfo, BaseRecyclerViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup) = rowHolder(OneTermTicketView(parent.context))

    /**
     * info is fixed per adapter, so changing it means building a new delegate.
     */
    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int, item: ShiftTicketInfo) {
        (holder.contentView as OneTermTicketView).setLineInfo(item, info)
    }
}
