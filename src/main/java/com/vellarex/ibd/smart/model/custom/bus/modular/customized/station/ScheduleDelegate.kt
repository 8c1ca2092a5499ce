/*
 * Renders the stations a shift passes through as plain padded TextView rows, each showing its seq
 * and name. Only the row at adapter position 0 also gets the shift time passed in the constructor.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.station

import android.view.ViewGroup
import android.widget.TextView
import com.kevin.delegationadapter.AdapterDelegate
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder

/**
 * 班次经过的站点，首站标出发车时间
 */
class ScheduleDelegate(private val shiftTime: String) : AdapterDelegate<Station, BaseRecyclerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): BaseRecyclerViewHolder {
        return BaseRecyclerViewHolder(TextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(32, 24, 32, 24)
        })
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int, item: Station) {
        // The check uses position, not seq, so the time follows whichever station is bound first.
        val time = if (position == 0) "  $shiftTime 发车" else ""
        (holder.contentView as TextView).text = "${item.seq}. ${item.stationName}$time"
    }
}
