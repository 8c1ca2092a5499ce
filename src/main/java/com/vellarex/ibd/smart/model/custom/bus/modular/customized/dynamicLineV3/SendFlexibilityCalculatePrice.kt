/*
 * Requests a flexible-route price and cancels the waiting dialog as soon as the call returns,
 * whatever the outcome. On success it reveals the offer panel and fills the total, discount,
 * payable and rider texts. Otherwise it shows the response message as a long toast.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamicLineV3

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.vellarex.customize.bus.http.bean.FlexibilityCalculatePriceRequest
import com.vellarex.customize.bus.http.config.safeRequest

/*
*@Des 发送计算价格
 */
suspend fun DynamicPassengerChoseV3Fragment.sendFlexibilityCalculatePrice(dialog: AlertDialog,request: FlexibilityCalculatePriceRequest) {
    val priceResponse = safeRequest { flexibilityCalculatePriceResponse(request) }
    dialog.cancel()
    when {
        priceResponse.isSuccessful() -> {
            binding?.clOfferInformation?.visibility = View.VISIBLE

            val data = priceResponse.data
            // When data or a field is null, only the currency sign remains; for example, a null
            // totalPrice shows "￥".
            binding?.tvPrice?.text = "￥${data?.totalPrice ?: ""}"
            binding?.tvPreferentialPrice?.text = "-￥${data?.discountPrice ?: ""}"
            binding?.tvPrice2?.text = "￥${data?.realPrice ?: ""}"
            // 应付款
            binding?.tvMoneySum?.text =  data?.realPrice ?: ""
            updateTvRiderText(numberOfAdults, numberOfChildTickets)
        }
        else -> showLongToast(priceResponse.message)
    }
}
