/*
 * Binds each AreaOption as one list row that shows its label.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized

import android.view.ViewGroup
import android.widget.TextView
import com.kevin.delegationadapter.AdapterDelegate
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder
import com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.switchArea.AreaOption

/**
 * 运营区列表项：区域名称
 */
class OperationAreaAdapterV2 : AdapterDelegate<AreaOption, BaseRecyclerViewHolder>() {
    /**
     * Rows are bare TextViews created in code with no layout inflated; binding casts the holder's
     * contentView back to TextView.
     */
    override fun onCreateViewHolder(parent: ViewGroup) = BaseRecyclerViewHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int, item: AreaOption) {
        (holder.contentView as TextView).text = item.label
    }
}
