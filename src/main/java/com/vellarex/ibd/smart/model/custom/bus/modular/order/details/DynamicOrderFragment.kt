/*
 * Shows a dynamic bus order that arrives as JSON in the fragment arguments. newInstance stores the
 * order under "object", and initChildView reads it back. Orders with status 2, 11 or 20 are handed
 * to TravelFragment and this screen closes; other orders load their details and fill the view
 * through setOrderInfo. The refund check, and the refund text lookup for status 4 with type 4, run
 * on every path. The binding is cleared in onDestroyView, so coroutine callbacks reach views only
 * through safe calls.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.vellarex.customize.bus.http.bean.DynamicOrderDetails
import com.vellarex.customize.bus.http.bean.OrderInfoResponse
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.showAlertDialog
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentOrderDynamicBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.travel.TravelFragment
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DynamicOrderFragment : BaseFragment() {

    private lateinit var order: OrderInfoResponse

    private var binding: CustomFragmentOrderDynamicBinding? = null

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return CustomFragmentOrderDynamicBinding.inflate(inflater!!, container, false).apply {
            binding = this
        }.root
    }

    override fun initChildView() {
        // The order is lateinit, so it must be read here before any click listener from
        // initListener fires.
        order = Gson().fromJson(requireArguments().getString("object", ""), OrderInfoResponse::class.java)

        // Status "6" stays on this screen with the menu shown, while "3" stays with the menu
        // hidden. Only 2, 11 and 20 redirect.
        if(order.orderStatus in arrayOf("2","11","20")) {
            BtnClickUtils.isFastDoubleClick()
            openFragment(requireContext(), TravelFragment::class.java.name,"行程详情", requireArguments())
            finishThis()
        }else{
            requestInfo(order.orderUuid ?: "")
            binding?.llMenu?.visibility = if(  order.orderStatus in arrayOf("2","6","11","20")  ) View.VISIBLE else View.GONE
        }
        getUserOrderRefund(order.orderUuid ?: "")
        if(order.orderStatus=="4"){
            if(order.orderType=="4"){
                requestOldBringNewDes()
            }
        }
    }

    override fun initListener() {
        super.initListener()
        binding?.btnTrip?.setOnClickListener {
            // This status set matches the menu visibility check in initChildView. Other statuses
            // get a toast instead of navigation.
            if(  order.orderStatus in arrayOf("2","6","11","20")  ){
                if (BtnClickUtils.isFastDoubleClick()) return@setOnClickListener
                openFragment(requireContext(), TravelFragment::class.java.name,"行程详情", requireArguments())
            }else showLongToast("无法查看该行程")
        }
        binding?.btnTicket?.setOnClickListener {
            // The launch is tied to the fragment's lifecycleScope, so the ticket request is
            // cancelled when the fragment is destroyed.
            lifecycleScope.launch(Dispatchers.Main) {
                ticketRequest(this@DynamicOrderFragment)
            }
        }
    }

    private fun requestInfo(orderUuid: String) {
        lifecycleScope.launch(Dispatchers.Main) {
            val httpResponse = safeRequest(requestInfoRequest(orderUuid))
            // Only code 0 counts as success, and any other code is ignored without feedback. On
            // success, data is assumed non-null.
            if (httpResponse.code == 0) {
                setOrderInfo(httpResponse.data!!)
            }
        }
    }

    private fun getUserOrderRefund(orderUuid: String) {
        lifecycleScope.launch(Dispatchers.Main) {
            val httpResponse = safeRequest(userOrderRefundRequest(orderUuid))
            if (httpResponse.code == 0) {
                val data = httpResponse.data
                // The flag is compared as the string "true". A null data object shows no dialog.
                if (data?.isCreateByAdmin == "true") {
                    showAlertDialog(
                        this@DynamicOrderFragment,
                        "提示",
                        httpResponse.data?.message.toString(),
                        "确认" to {}
                    )
                }
            }
        }
    }

    private fun requestOldBringNewDes(){
        lifecycleScope.launch(Dispatchers.Main) {
            safeRequest(
                request = oldBringNewDesRequest(),
                onStart = { buildDialog() },
                onFinish = { closedDialog() },
                onError = dictionaryError(this@DynamicOrderFragment),
                onSuccess = { dicList, _ ->
                    dicList.find { it.value=="4" }?.also {
                        binding?.tvRefundInfo?.visibility=View.VISIBLE
                        binding?.tvRefundInfo?.text = it.remark
                    }?:kotlin.run {   //为空查询默认值
                        dicList.find { it.value=="*" }?.also {
                            binding?.tvRefundInfo?.visibility=View.VISIBLE
                            binding?.tvRefundInfo?.text = it.remark
                        }
                    }
                }
            )
        }
    }

    private fun setOrderInfo(data: DynamicOrderDetails) {
        binding?.apply {
            tvAreaName.text = data.lineName
            tvUpBusStation.text = "乘车站点：${data.upStationName}"
            tvDownBusStation.text = "下车站点：${data.downStationName}"
            // The passenger count is the array size, so three passengers display as "3人".
            tvPassengerNum.text = "乘车人数：${data.passengerArray.size}人"
            tvCharteredStartTime.text = "预约班次：${data.departureTimeStr}"
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Views are released here. Requests that finish later see a null binding and skip their UI
        // updates.
        binding = null
    }

    companion object {

        /**
         * The order is serialized under "object", the same key initChildView deserializes.
         */
        fun newInstance( order: OrderInfoResponse ): DynamicOrderFragment = DynamicOrderFragment().apply {
            this.arguments = Bundle().apply { this.putString("object", Gson().toJson(order)) }
        }
    }
}
