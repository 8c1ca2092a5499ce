/*
 * Delegate that renders each ShiftTicketInfo as a full-width FlowScheduleTicketView. It passes the
 * row its ticket and the same line description string on every bind.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.ticket.flow

import android.view.ViewGroup
import com.kevin.delegationadapter.AdapterDelegate
import com.vellarex.customize.bus.http.bean.ShiftTicketInfo
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.ticket.rowHolder

/**
 * 流水班的票；lineInfo 为线路说明（距离、时长），每行都显示
 */
class FlowScheduleTicketAdapter(private val lineInfo: String) : AdapterDelegate<ShiftTicketInfo, BaseRecyclerViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup) = rowHolder(FlowScheduleTicketView(parent.context))

    /**
     * The cast holds because onCreateViewHolder only creates FlowScheduleTicketView.
     */
    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int, item: ShiftTicketInfo) {
        (holder.contentView as FlowScheduleTicketView).setLineInfo(item, lineInfo)
    }
}
