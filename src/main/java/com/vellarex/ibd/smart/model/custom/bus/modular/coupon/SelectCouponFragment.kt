/*
 * Shows an order's usable coupons as tappable rows, loaded in lifecycleScope, with the preselected
 * one marked and a final row for using none. Any tap sets RESULT_OK with that row's id in the
 * couponId extra and finishes the host activity. The no-coupon row sends an empty id.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.coupon

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.ibd.base.domain.response.OrderCouponResp
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.fenToYuan
import com.vellarex.ibd.smart.model.custom.bus.modular.order.details.orderCouponApi
import kotlinx.coroutines.launch

/**
 * 为订单选择优惠券：点一张券（或不使用）后以 couponId 返回结果
 */
class SelectCouponFragment : BaseFragment() {

    private lateinit var list: LinearLayout

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        return list
    }

    override fun initChildView() {
        // Absent arguments fall back to empty strings instead of failing.
        val orderUuid = requireArguments().getString("orderUuid", "")
        val selected = requireArguments().getString("defaultCouponUserId", "")
        lifecycleScope.launch {
            val response = safeRequest { orderCouponApi(orderUuid) }
            // On failure only the message is shown and no rows are added, not even the no-coupon
            // row.
            if (!response.isSuccessful) {
                showLongToast(response.message)
                return@launch
            }
            for (coupon: OrderCouponResp in response.data.orEmpty()) {
                val mark = if (coupon.couponUserId == selected) "✔ " else ""
                addRow("$mark-￥${fenToYuan(coupon.couponValue)}  实付￥${fenToYuan(coupon.realPrice)}", coupon.couponUserId)
            }
            // Added after the loop so it always sits last, also when the coupon list is empty.
            addRow("不使用优惠券", "")
        }
    }

    private fun addRow(text: String, couponId: String) {
        list.addView(TextView(requireContext()).apply {
            this.text = text
            setPadding(40, 40, 40, 40)
            setOnClickListener { choose(couponId) }
        })
    }

    private fun choose(couponId: String) {
        requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("couponId", couponId))
        requireActivity().finish()
    }
}
