/*
 * Delegate for the bus list. It creates one full-width, wrap-height ItemBusInfoView per row and
 * binds each BusPositionOnLineInfo by passing it to setBusInfo.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.details.bus

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kevin.delegationadapter.AdapterDelegate
import com.vellarex.ibd.smart.model.custom.bus.event.BusPositionOnLineInfo

/** 车辆列表，一行一个 ItemBusInfoView */
class BusInfoAdapter : AdapterDelegate<BusPositionOnLineInfo, BusInfoAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(ItemBusInfoView(parent.context).apply {
        // The view is built in code with no parent, so RecyclerView layout params must be set here
        // to make it span the row width.
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: BusPositionOnLineInfo) {
        holder.view.setBusInfo(item)
    }

    class ViewHolder(val view: ItemBusInfoView) : RecyclerView.ViewHolder(view)
}
