/*
 * Paging footer row showing one centered line of text: the failure text for an Error load state,
 * and the loading text for any other state it is bound with.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.home

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder

/**
 * 列表底部：加载中、加载失败
 */
class ListFooterAdapter : LoadStateAdapter<BaseRecyclerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): BaseRecyclerViewHolder {
        // 12dp in pixels, for example 36 px at density 3.0.
        val pad = (12 * parent.resources.displayMetrics.density).toInt()
        return BaseRecyclerViewHolder(TextView(parent.context).apply {
            gravity = Gravity.CENTER
            setPadding(0, pad, 0, pad)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, loadState: LoadState) {
        (holder.contentView as TextView).text = if (loadState is LoadState.Error) "加载失败" else "加载中..."
    }
}
