package com.vellarex.ibd.smart.model.custom.bus.modular.customized.line

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kevin.delegationadapter.AdapterDelegate
import com.vellarex.customize.bus.http.bean.LineBasicInfo

/** 线路（乡村客运）一行一个 ItemTraveLineStationView，点击打开线路详情 */
class TravelineAdapter : AdapterDelegate<LineBasicInfo, TravelineAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(ItemTraveLineStationView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: LineBasicInfo) {
        holder.view.setLineInfo(item)
    }

    class ViewHolder(val view: ItemTraveLineStationView) : RecyclerView.ViewHolder(view)
}
