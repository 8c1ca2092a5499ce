/*
 * Two delegates share one row layout built by planRow. Bus rows take their title and details from
 * BusPathUtils, while walk rows take the title from WalkPlanData and format its duration and
 * distance. Each bind calls BaseDelegate's bind before it fills the text.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.transfer.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.route.BusPath
import com.vellarex.customize.bus.http.presenter.custom.SearchPlanPresenter
import com.vellarex.ibd.base.domain.data.WalkPlanData
import com.vellarex.ibd.base.model.adapter.BaseDelegate
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.modular.real.transfer.BusPathUtils

/** 方案一行：标题与概要 */
class PlanViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView = view.findViewById(R.id.tv_plan_title)
    val details: TextView = view.findViewById(R.id.tv_plan_details)
}

/**
 * Passing false inflates with the parent's layout params but lets RecyclerView attach the view
 * itself.
 */
private fun planRow(parent: ViewGroup) =
    PlanViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.custom_item_transfer_plan, parent, false))

/** 公交方案：乘坐的线路与时间、距离、步行（type 为方案列表的检索方式） */
class BusPlanDelegate(val type: SearchPlanPresenter.PlanType) : BaseDelegate<BusPath, PlanViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup) = planRow(parent)

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int, item: BusPath) {
        // The base bind runs first, so anything it sets on the row is in place before the text is
        // filled.
        super.onBindViewHolder(holder, position, item)
        holder.title.text = BusPathUtils.getBusLineName(item)
        holder.details.text = BusPathUtils.getBusDetails(item)
    }
}

/** 步行方案：起终点与时间、距离 */
class WalkPlanDelegate(val type: SearchPlanPresenter.PlanType) : BaseDelegate<WalkPlanData, PlanViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup) = planRow(parent)

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int, item: WalkPlanData) {
        super.onBindViewHolder(holder, position, item)
        holder.title.text = item.title
        // The duration is formatted as seconds and the distance as metres. Example: 1500 and 1200
        // give "步行约25分钟 | 1.2km".
        holder.details.text = "步行约${BusPathUtils.getFriendlyTime(item.duration.toInt())} | ${BusPathUtils.getFriendlyLength(item.distance.toInt())}"
    }
}
