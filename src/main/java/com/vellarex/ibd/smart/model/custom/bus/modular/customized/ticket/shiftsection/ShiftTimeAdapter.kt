/*
 * Delegate for ShiftsTime rows that tracks one chosen index, with -1 meaning none. It passes both
 * the row's position and that index to ItemShiftTimeView, so the view can decide its highlight.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.ticket.shiftsection

import android.view.ViewGroup
import com.kevin.delegationadapter.AdapterDelegate
import com.vellarex.customize.bus.http.bean.ShiftsTime
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.ticket.rowHolder

/**
 * 班次时间，选中的一项高亮
 */
class ShiftTimeAdapter : AdapterDelegate<ShiftsTime, BaseRecyclerViewHolder>() {
    private var chosePosition = -1

    /**
     * Only stores the index; rows already bound keep their look until the caller has the adapter
     * rebind them.
     */
    fun setChosePosition(position: Int) {
        chosePosition = position
    }

    override fun onCreateViewHolder(parent: ViewGroup) = rowHolder(ItemShiftTimeView(parent.context))

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int, item: ShiftsTime) {
        (holder.contentView as ItemShiftTimeView).setShiftTime(item, position, chosePosition)
    }
}
