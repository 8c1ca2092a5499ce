/*
 * Renders each hot station as one row that shows only its name, using the CustomItemLayoutBinding
 * layout held by a small ViewHolder.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.ibd.base.model.adapter.BaseDelegate
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomItemLayoutBinding

/**
 * 热门站点，一行显示一个站名
 */
class HotStationDelegate : BaseDelegate<Station, HotStationDelegate.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(CustomItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * Holds the binding so that onBindViewHolder can reach textView directly.
     */
    class ViewHolder(val binding: CustomItemLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: Station) {
        // The base class bind runs first, and this override only adds the station name.
        super.onBindViewHolder(holder, position, item)
        holder.binding.textView.text = item.stationName
    }
}
