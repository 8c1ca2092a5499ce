/*
 * Two delegates that each build their row view in code, give it the shared full-width, wrap-height
 * rowParams and pass the bound item to that view's setInfo. Click handling stays inside the item
 * views.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.search

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kevin.delegationadapter.AdapterDelegate
import com.vellarex.customize.bus.http.bean.SearchAllResult
import com.vellarex.ibd.smart.model.custom.bus.dao.SearchKeyWordLibrary

/** 关键字联想与搜索历史，一行一个 ItemKeyWordView（点击由它处理） */
class KeyWordAdapter : AdapterDelegate<SearchKeyWordLibrary, KeyWordAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(ItemKeyWordView(parent.context).apply { layoutParams = rowParams() })

    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: SearchKeyWordLibrary) {
        holder.view.setInfo(item)
    }

    class ViewHolder(val view: ItemKeyWordView) : RecyclerView.ViewHolder(view)
}

/** 搜索结果（线路、站点、地点），一行一个 ItemSearchView（点击由它处理） */
class SearchAdapter : AdapterDelegate<SearchAllResult, SearchAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(ItemSearchView(parent.context).apply { layoutParams = rowParams() })

    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: SearchAllResult) {
        holder.view.setInfo(item)
    }

    class ViewHolder(val view: ItemSearchView) : RecyclerView.ViewHolder(view)
}

/**
 * Called once per created view, so no two rows share one LayoutParams instance.
 */
internal fun rowParams() = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
