/*
 * Binds coupon items to list rows: each row is a new BusIcCardCouponView wrapped in a
 * BaseRecyclerViewHolder, and binding passes the item to that view.
 */
package com.vellarex.customize.bus.buscard.ic

import android.view.ViewGroup
import com.vellarex.customize.bus.http.bean.BusIcCouponResponse
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder
import com.kevin.delegationadapter.AdapterDelegate

/**
 * 优惠券适配器
 */
class CouponAdapter : AdapterDelegate<BusIcCouponResponse, BaseRecyclerViewHolder>() {
    /**
     * The as? cast makes binding do nothing if the holder wraps some other view.
     */
    override fun onBindViewHolder(
        holder: BaseRecyclerViewHolder,
        position: Int,
        item: BusIcCouponResponse
    ) {
        (holder.contentView as? BusIcCardCouponView)?.setCouponInfo(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): BaseRecyclerViewHolder {
        return BaseRecyclerViewHolder(BusIcCardCouponView(parent.context))
    }

}
