/*
 * Renders String items in SortInfoView rows and marks as chosen the row whose index equals
 * chosePosition.
 */
package com.vellarex.customize.bus.buscard.ic

import android.view.ViewGroup
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder
import com.kevin.delegationadapter.AdapterDelegate

class MoneyDefineAdapter : AdapterDelegate<String, BaseRecyclerViewHolder>() {

    /**
     * -1 marks no row, because positions start at 0.
     */
    var chosePosition = -1

    override fun onCreateViewHolder(parent: ViewGroup): BaseRecyclerViewHolder {
        return BaseRecyclerViewHolder(SortInfoView(parent.context))
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int, item: String) {
        // The as? cast skips binding when the holder wraps some other view.
        val view = holder.contentView as? SortInfoView
        view?.setInfo(item, position, chosePosition == position)
    }


}
