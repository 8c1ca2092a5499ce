/*
 * Supports the place-search list. PoiItemBinder fills each row's name and address.
 * ItemClickHandler, given the SearchSitesFragment, looks up the tapped PoiInfo in that fragment's
 * adapter, saves it to history, and returns its position as JSON under latLng before closing the
 * page.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder
import com.vellarex.ibd.base.model.adapter.RecyclerViewBindDataInterface
import com.vellarex.ibd.base.model.adapter.RecyclerViewClickListenerImpl
import com.vellarex.ibd.base.model.adapter.RecyclerViewOnItemClickListener
import com.vellarex.ibd.base.model.bean.PoiInfo
import com.vellarex.ibd.base.model.poi.dao.PoiDao
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.event.getLatLng

/** 搜索地点的条目：名称、地址 */
class PoiItemBinder : RecyclerViewBindDataInterface<PoiInfo> {
    override fun onBindData(bean: PoiInfo, holder: BaseRecyclerViewHolder, position: Int, type: Int, size: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = bean.name
        holder.itemView.findViewById<TextView>(R.id.tv_address).text = bean.adress
    }

    override fun getItemLayoutId(viewType: Int): Int = R.layout.custom_item_dynamic_poi_search
}

/**
 * Adds nothing of its own; it only passes the RecyclerView and handler to
 * RecyclerViewClickListenerImpl.
 */
class ItemClickTouchListener(recyclerView: RecyclerView, handler: RecyclerViewOnItemClickListener) :
    RecyclerViewClickListenerImpl(recyclerView, handler)

/** 点搜索结果：记入历史，把它的经纬度（latLng，JSON）交回选站页 */
class ItemClickHandler(private val frag: SearchSitesFragment) : RecyclerViewOnItemClickListener {

    override fun onItemClick(view: View, position: Int) {
        // A position outside the data, or an item that is not a PoiInfo, is ignored.
        val info = frag.adapter.data.getOrNull(position) as? PoiInfo ?: return
        PoiDao.savePoiHistory(info)
        // The result is set on the hosting activity, so the picker that launched it receives
        // latLng with RESULT_OK.
        frag.requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("latLng", Gson().toJson(info.getLatLng())))
        frag.finishThis()
    }

    /**
     * Long presses do nothing.
     */
    override fun onItemLongClick(view: View, position: Int) {
    }
}
