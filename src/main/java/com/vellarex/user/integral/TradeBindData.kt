/*
 * Binds points-trade rows from one layout, whatever the viewType. The sign of the points value is
 * normalised so that only values without a leading minus get a plus.
 */
package com.vellarex.user.integral

import android.widget.TextView
import com.vellarex.customize.bus.http.bean.UserIntegralTrade
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder
import com.vellarex.ibd.base.model.adapter.abstractdapter.AbstractAsyncListDifferBindData
import com.vellarex.user.R

/**
 * One points trade: what it was for, when, and the points (+ for earned).
 */
class TradeBindData : AbstractAsyncListDifferBindData<UserIntegralTrade>() {

    override fun getItemLayoutId(viewType: Int): Int = R.layout.user_item_integral_trade

    override fun onBindData(bean: UserIntegralTrade?, holder: BaseRecyclerViewHolder?, position: Int, type: Int) {
        if (bean == null || holder == null) return
        holder.getSubView<TextView>(R.id.tv_trade_name)?.text = bean.tradeName
        holder.getSubView<TextView>(R.id.tv_trade_time)?.text = bean.tradeTime
        // For example, "-20" is shown as is, "20" becomes "+20", and an empty value becomes "+".
        holder.getSubView<TextView>(R.id.tv_trade_point)?.text =
            if (bean.tradePoint.startsWith("-")) bean.tradePoint else "+${bean.tradePoint}"
    }
}
