/*
 * Builds the network and dialog steps of the passenger-choice page. Each *Call function returns a
 * suspend lambda that runs one request, and each success or error function returns a handler bound
 * to a DynamicPassengerChoseFragment. The dictionary handler picks the description entry by the
 * fragment's busType and writes its remark into tvPrompt. If no entry matches or the binding is
 * gone, the text stays as it is. initChildViewContent turns the fragment's showWebViewDialog flag
 * into a one-off agreement dialog, and confirming that dialog hands off to proceedWithBooking.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamicLineV2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.vellarex.customize.bus.http.bean.DictionaryInfo
import com.vellarex.ibd.base.domain.response.FlexibilityCalculatePrice
import com.vellarex.customize.bus.http.bean.FlexibilityCalculatePriceRequest
import com.vellarex.customize.bus.http.bean.HttpResponse
import com.vellarex.customize.bus.http.config.apiService
import com.vellarex.customize.bus.http.http.customBusApiService
import com.vellarex.ibd.base.model.webview.WebConfirmFragmentDialog

/** 拼车/专车说明（字典 PCBSAM） */
internal fun requestTypeCall(): suspend () -> HttpResponse<MutableList<DictionaryInfo>> =
    { apiService.getDictionary(mutableMapOf("code" to "PCBSAM")) }

/** 专车显示专车说明，拼车显示拼车说明 */
internal fun requestTypeSuccess(frag: DynamicPassengerChoseFragment): (MutableList<DictionaryInfo>) -> Unit = { list ->
    val value = if (frag.busType == "2") "FlexibleSpecialDes" else "FlexiblePoolDes"
    list.find { it.value == value }?.let { frag.binding?.tvPrompt?.text = it.remark }
}

/**
 * Shows the error text as a long toast and changes nothing else on the page.
 */
internal fun requestTypeError(frag: DynamicPassengerChoseFragment): (String) -> Unit = { frag.showLongToast(it) }

/** 按上下车站、人数与时间计价 */
internal fun flexibilityCalculatePriceCall(request: FlexibilityCalculatePriceRequest): suspend () -> HttpResponse<FlexibilityCalculatePrice> =
    { customBusApiService.flexibilityCalculatePrice(request) }

/**
 * 下单前的购票协议：showWebViewDialog 置位时弹出协议页，同意后下单
 */
@Composable
internal fun initChildViewContent(frag: DynamicPassengerChoseFragment) {
    if (frag.showWebViewDialog.value) {
        // Keyed on Unit, so the effect starts once each time the flag brings this block in, and
        // later recompositions do not restart it.
        LaunchedEffect(Unit) {
            // The flag is cleared before the dialog is built, so the next pass skips this block
            // and one set of the flag opens one dialog.
            frag.showWebViewDialog.value = false
            val dialog = WebConfirmFragmentDialog.newInstance(frag.lineDetails.ticketAgreement, "购票协议")
            dialog.setCallback(object : WebConfirmFragmentDialog.Callback {
                // Only confirming continues the booking; closing the dialog any other way leaves
                // the order unplaced.
                override fun onConfirm() = frag.proceedWithBooking()
            })
            dialog.show(frag.childFragmentManager, "WebConfirmFragmentDialog")
        }
    }
}
