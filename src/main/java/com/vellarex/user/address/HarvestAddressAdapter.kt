/*
 * Adapter delegate for address rows. Each row is a full-width HarvestAddressView filled by
 * setPassengerInfo with false. A tap calls onItem and a long press calls editItem. The long press
 * returns true, so it is consumed and does not also count as a tap. With no callback set, both
 * gestures do nothing.
 */
package com.vellarex.user.address

import android.view.ViewGroup
import com.kevin.delegationadapter.AdapterDelegate
import com.vellarex.ibd.base.domain.data.HarvestAddressData
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder

/**
 * 收货地址列表：点一行为选中，长按为编辑
 */
class HarvestAddressAdapter : AdapterDelegate<HarvestAddressData, BaseRecyclerViewHolder>() {

    interface OnItemCallback {
        fun onItem(item: HarvestAddressData)
        fun editItem(item: HarvestAddressData)
    }

    private var callback: OnItemCallback? = null

    fun setOnItemCallback(cb: OnItemCallback) {
        callback = cb
    }

    override fun onCreateViewHolder(parent: ViewGroup): BaseRecyclerViewHolder {
        return BaseRecyclerViewHolder(HarvestAddressView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int, item: HarvestAddressData) {
        // Relies on onCreateViewHolder having made contentView a HarvestAddressView.
        val view = holder.contentView as HarvestAddressView
        view.setPassengerInfo(item, false)
        view.setOnClickListener { callback?.onItem(item) }
        view.setOnLongClickListener {
            callback?.editItem(item)
            true
        }
    }
}
