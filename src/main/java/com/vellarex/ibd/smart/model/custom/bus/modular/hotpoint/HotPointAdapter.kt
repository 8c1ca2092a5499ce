/*
 * Delegate that shows each HotPointResponse in a full-width ItemHotPointView. Binding just hands
 * the bean to setHotPoint.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.hotpoint

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kevin.delegationadapter.AdapterDelegate
import com.vellarex.customize.bus.http.bean.HotPointResponse
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder

/**
 * 服务点列表的行：ItemHotPointView
 */
class HotPointAdapter : AdapterDelegate<HotPointResponse, BaseRecyclerViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup): BaseRecyclerViewHolder {
        return BaseRecyclerViewHolder(ItemHotPointView(parent.context).apply {
            // RecyclerView.LayoutParams with MATCH_PARENT width makes the row span the list while
            // its height wraps the content.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int, item: HotPointResponse) {
        (holder.itemView as ItemHotPointView).setHotPoint(item)
    }
}
