/*
 * Binds a place row's name and address and wires its cancel view to a callback that the owner sets
 * later; the holder looks up the three views once, when it is created.
 */
package com.vellarex.ibd.base.model.poi

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.adapter.BaseDelegate
import com.vellarex.ibd.base.model.bean.PoiInfo

/**
 * 地点一行（搜索结果与历史记录共用）：名称、地址，右侧删除按钮交给 itemCancelCallback
 */
class PoiHistoryDelegate : BaseDelegate<PoiInfo, PoiHistoryDelegate.ViewHolder>() {

    /**
     * Null until setItemCancelCallback is called, so taps on cancel do nothing before then.
     */
    private var itemCancelCallback: ((PoiInfo) -> Unit)? = null

    fun setItemCancelCallback(callback: (PoiInfo) -> Unit) {
        itemCancelCallback = callback
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.base_item_poi_search_result, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: PoiInfo) {
        super.onBindViewHolder(holder, position, item)
        holder.name.text = item.name
        holder.address.text = item.adress
        // The listener reads the callback at tap time, so one set after binding still applies; it
        // gets the row's PoiInfo, not its position.
        holder.cancel.setOnClickListener { itemCancelCallback?.invoke(item) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.poi_name_txt)
        val address: TextView = view.findViewById(R.id.poi_address_txt)
        val cancel: View = view.findViewById(R.id.poi_item_cancel)
    }
}
