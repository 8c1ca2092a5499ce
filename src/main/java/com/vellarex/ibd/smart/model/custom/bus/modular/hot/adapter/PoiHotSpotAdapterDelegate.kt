/*
 * Renders each hot-spot name as a centered, full-width TextView row and reports taps through the
 * optional itemClick callback.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.hot.adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.kevin.delegationadapter.AdapterDelegate
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder

/**
 * 热门地点的一个类型，点击交给 ItemClickPoi
 */
class PoiHotSpotAdapterDelegate : AdapterDelegate<String, BaseRecyclerViewHolder>() {

    interface ItemClickPoi {
        fun onItemClick(name: String)
    }

    var itemClick: ItemClickPoi? = null

    override fun onCreateViewHolder(parent: ViewGroup): BaseRecyclerViewHolder {
        // Converts 10dp to pixels using the screen density. For example, 10 × 3.0 gives 30 px of
        // top and bottom padding, truncated by toInt.
        val pad = (10 * parent.resources.displayMetrics.density).toInt()
        return BaseRecyclerViewHolder(TextView(parent.context).apply {
            gravity = Gravity.CENTER
            setPadding(0, pad, 0, pad)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int, item: String) {
        (holder.contentView as TextView).text = item
        // The listener captures this row's item and does nothing while itemClick is null.
        holder.contentView.setOnClickListener { itemClick?.onItemClick(item) }
    }
}
