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
 * 描述：地点列表的一行（搜索历史与搜索结果共用）：名称、地址，右侧删除按钮。
 */
class PoiHistoryDelegate : BaseDelegate<PoiInfo, PoiHistoryDelegate.ViewHolder>() {
    private var itemCancelCallback: ((PoiInfo) -> Unit)? = null

    class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.base_item_poi_search_result, parent, false)
    ) {
        val name: TextView = itemView.findViewById(R.id.poi_name_txt)
        val address: TextView = itemView.findViewById(R.id.poi_address_txt)
        val cancel: View = itemView.findViewById(R.id.poi_item_cancel)
    }

    fun setItemCancelCallback(callback: (PoiInfo) -> Unit) {
        itemCancelCallback = callback
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: PoiInfo) {
        super.onBindViewHolder(holder, position, item)
        holder.name.text = item.name
        holder.address.text = item.adress
        holder.address.visibility = if (item.adress.isEmpty()) View.GONE else View.VISIBLE
        holder.cancel.setOnClickListener { itemCancelCallback?.invoke(item) }
    }
}
