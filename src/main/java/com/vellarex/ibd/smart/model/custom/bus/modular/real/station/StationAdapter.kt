/*
 * Delegate that builds one ItemLineStationView per row in code and binds each LineBasicInfo
 * through setLineInfo.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.station

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kevin.delegationadapter.AdapterDelegate
import com.vellarex.customize.bus.http.bean.LineBasicInfo
import com.vellarex.ibd.smart.model.custom.bus.modular.real.home.ItemLineStationView

/**
 * 站点上的线路（及最近车辆），一行一个 ItemLineStationView，点击打开线路详情
 */
class StationAdapter : AdapterDelegate<LineBasicInfo, StationAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = ItemLineStationView(parent.context)
        // Params are set by hand because the view is created without inflation against the parent,
        // so it would not fill the row width otherwise.
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: LineBasicInfo) {
        holder.view.setLineInfo(item)
    }

    class ViewHolder(val view: ItemLineStationView) : RecyclerView.ViewHolder(view)
}
