/*
 * Delegate adapter that shows each VellarexBusCard in a fresh ItemBusCardView. It marks as
 * selected only the row whose position equals chosePosition.
 */
package com.vellarex.customize.bus.buscard.ic

import android.view.View
import android.view.ViewGroup

import com.vellarex.customize.bus.http.bean.VellarexBusCard
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder
import com.kevin.delegationadapter.AdapterDelegate

class BusCardAdapter : AdapterDelegate<VellarexBusCard, BaseRecyclerViewHolder>() {
    /**
     * -1 selects no row. Only onBindViewHolder reads this, so a new value shows only after rows
     * are rebound.
     */
    var chosePosition = -1

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int, item: VellarexBusCard) {
        (holder.contentView as? ItemBusCardView)?.setInfo(item, position, chosePosition == position)
    }

    override fun onCreateViewHolder(parent: ViewGroup): BaseRecyclerViewHolder {
        return BaseRecyclerViewHolder(ItemBusCardView(parent.context) as View)
    }
}
