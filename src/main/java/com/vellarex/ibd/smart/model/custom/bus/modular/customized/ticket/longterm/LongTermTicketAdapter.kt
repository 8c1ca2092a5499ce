/*
 * Delegate that shows each ShiftTicketInfo in a full-width LongTermTicketView built by rowHolder.
 * Binding passes only the ticket, with no adapter-level data.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.ticket.longterm

import android.view.ViewGroup
import com.kevin.delegationadapter.AdapterDelegate
import com.vellarex.customize.bus.http.bean.ShiftTicketInfo
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.ticket.rowHolder

/**
 * 长期票（周期票）
 */
class LongTermTicketAdapter : AdapterDelegate<ShiftTicketInfo, BaseRecyclerViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup) = rowHolder(LongTermTicketView(parent.context))

    /**
     * Views are reused across positions, so setLineInfo must overwrite every field it shows.
     */
    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int, item: ShiftTicketInfo) {
        (holder.contentView as LongTermTicketView).setLineInfo(item)
    }
}
