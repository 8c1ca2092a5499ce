/*
 * An adapter delegate for passenger rows that also holds the current selection. Rows compare
 * against the selection by passengerUuid, so a different object with the same uuid counts as
 * chosen. addPassenger toggles one passenger under a maximum count, and addPassengerList seeds the
 * selection without creating duplicates.
 */
package com.vellarex.user.passenger

import android.view.ViewGroup
import com.kevin.delegationadapter.AdapterDelegate
import com.vellarex.customize.bus.http.bean.PassengerInfoResponse
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder

/**
 * 常用乘车人列表；status 1 为管理（无勾选框），其他为选择，已选的按 passengerUuid 记下
 */
class PassengerAdapter(private val status: Int) : AdapterDelegate<PassengerInfoResponse, BaseRecyclerViewHolder>() {

    /**
     * This is the selection in the order it was chosen. No two entries share a passengerUuid.
     */
    private val chose = ArrayList<PassengerInfoResponse>()

    /** 进入页面时已选的乘车人 */
    fun addPassengerList(list: List<PassengerInfoResponse>?) {
        // For example, seeding [A, B] when A is already chosen adds only B. A null list changes
        // nothing.
        list?.forEach { p -> if (chose.none { it.passengerUuid == p.passengerUuid }) chose.add(p) }
    }

    /**
     * Callers receive a copy, so changing the returned list does not change the selection.
     */
    fun getChoseList(): List<PassengerInfoResponse> = ArrayList(chose)

    fun removeAllChosePassenger() {
        chose.clear()
    }

    /** 点选：已选的取消；未选的在不超过 max 人时选上，超过返回 false */
    fun addPassenger(passenger: PassengerInfoResponse, max: Int): Boolean {
        // Deselecting is checked before the limit, so a chosen passenger can always be removed,
        // even when the selection is full.
        if (chose.removeAll { it.passengerUuid == passenger.passengerUuid }) return true
        // For example, with max 2 and two passengers already chosen, a third is refused and false
        // is returned.
        if (chose.size >= max) return false
        chose.add(passenger)
        return true
    }

    override fun onCreateViewHolder(parent: ViewGroup): BaseRecyclerViewHolder {
        return BaseRecyclerViewHolder(ItemPassengerView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int, item: PassengerInfoResponse) {
        (holder.contentView as ItemPassengerView).setPassengerInfo(item, status, chose.any { it.passengerUuid == item.passengerUuid })
    }
}
