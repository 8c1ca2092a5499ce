/*
 * Supplies the list cells for appointment choices. Each AppointmentPlanDate is bound to an
 * ItemAppointmentPlanDateView that is built in code rather than inflated, and the mode given at
 * construction is passed on every bind.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.appointment

import android.view.ViewGroup
import com.kevin.delegationadapter.AdapterDelegate
import com.vellarex.customize.bus.http.bean.AppointmentPlanDate
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder

/**
 * 预约的日期（mode 0）或时段（mode 1）一列
 */
class AppointmentPlanDateAdapter(private val mode: Int) : AdapterDelegate<AppointmentPlanDate, BaseRecyclerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): BaseRecyclerViewHolder {
        return BaseRecyclerViewHolder(ItemAppointmentPlanDateView(parent.context).apply {
            // Width fills the list and height follows the content.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int, item: AppointmentPlanDate) {
        (holder.contentView as ItemAppointmentPlanDateView).setBean(item, mode)
    }
}
