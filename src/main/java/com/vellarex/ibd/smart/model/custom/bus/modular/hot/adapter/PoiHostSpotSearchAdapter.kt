/*
 * Adapter delegate for nearby place results that shows each place's name and address and forwards
 * row taps to a listener set through setOnItemClick.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.hot.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.kevin.delegationadapter.AdapterDelegate
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder
import com.vellarex.ibd.base.model.bean.PoiInfo
import com.vellarex.ibd.smart.model.custom.bus.R

/**
 * 就近搜到的地点：名称和地址，点击交给 ItemClickPoi
 */
class PoiHostSpotSearchAdapter : AdapterDelegate<PoiInfo, BaseRecyclerViewHolder>() {

    interface ItemClickPoi {
        fun onItemClick(poiInfo: PoiInfo)
    }

    /**
     * Null until setOnItemClick is called; taps before then do nothing.
     */
    private var itemClick: ItemClickPoi? = null

    fun setOnItemClick(itemClick: ItemClickPoi) {
        this.itemClick = itemClick
    }

    override fun onCreateViewHolder(parent: ViewGroup): BaseRecyclerViewHolder =
        BaseRecyclerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.custom_item_poi_hot_spot, parent, false))

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int, item: PoiInfo) {
        holder.contentView.findViewById<TextView>(R.id.tv_poi_name).text = item.name
        holder.contentView.findViewById<TextView>(R.id.tv_poi_address).text = item.adress
        // Set again on every bind, so a recycled row reports the item it now shows; both text
        // views are looked up on each bind.
        holder.contentView.setOnClickListener { itemClick?.onItemClick(item) }
    }
}
