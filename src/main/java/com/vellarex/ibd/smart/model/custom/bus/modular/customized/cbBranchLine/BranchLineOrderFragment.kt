/*
 * Fetches one order and shows a plain-text summary of it in a single padded TextView built in
 * code, filled once the request returns. The class is open and is extended by
 * BranchLinePayFragment, which reuses this summary unchanged.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.cbBranchLine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.order.details.requestInfoRequest
import kotlinx.coroutines.launch

/**
 * 预约行程单：支线订单（arg orderUuid）的线路、班次、上下车站点与人数
 */
open class BranchLineOrderFragment : BaseFragment() {

    private lateinit var info: TextView

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        info = TextView(requireContext()).apply { setPadding(40, 40, 40, 40) }
        return info
    }

    override fun initChildView() {
        val orderUuid = requireArguments().getString("orderUuid", "")
        lifecycleScope.launch {
            val response = safeRequest(requestInfoRequest(orderUuid))
            val data = response.data
            // A failed response and a successful one without data both end here with the server
            // message, and the TextView is left empty.
            if (!response.isSuccessful || data == null) {
                showLongToast(response.message)
                return@launch
            }
            // Five lines are joined by newlines. The passenger count is the size of
            // passengerArray, so two passengers show as 2人.
            info.text = listOf(
                data.lineName,
                "预约班次：${data.departureTimeStr}",
                "乘车站点：${data.upStationName}",
                "下车站点：${data.downStationName}",
                "乘车人数：${data.passengerArray.size}人"
            ).joinToString("\n")
        }
    }
}
