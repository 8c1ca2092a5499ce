/*
 * Shared holder factory for the ticket delegates, making each row view full width with wrapped
 * height.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.ticket

import android.view.View
import android.view.ViewGroup
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder

/** 铺满一行的列表项 */
internal fun rowHolder(view: View): BaseRecyclerViewHolder {
    view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    return BaseRecyclerViewHolder(view)
}
