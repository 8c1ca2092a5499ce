/*
 * Hosts a web page for a phone number, with a thin progress bar above it, and serves as the native
 * payment side for that page. The web view reports page start, finish and load progress into
 * remembered state that shows, hides and fills the bar. When the page asks for payment, its JSON
 * is parsed into order info and the order string is paid through AlipayClient in a coroutine tied
 * to this composition. The outcome becomes a JSON status held in state and handed back to the web
 * view as onPaymentResult.
 */
package com.vellarex.pingdingshan.intelligence.travel.pay

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.vellarex.ibd.base.model.util.LogUtil
import com.vellarex.ibd.base.model.util.toJson
import com.vellarex.model.pay.alipay.AlipayClient
import com.google.gson.Gson
import kotlinx.coroutines.launch

@Composable
fun HybridAppScreen(
    phoneNumber: String,
    onNavigateBack: () -> Unit
) {
    var showDialog by remember {
        mutableStateOf(false)
    }
    var message by remember {
        mutableStateOf("")
    }
    var progress by remember {
        mutableStateOf(0)
    }
    var progressVisible by remember {
        mutableStateOf(true)
    }
    val context = LocalContext.current
    val activity = context as? Activity
    val scope = rememberCoroutineScope()
    var alipayOrderInfoResult by remember {
        mutableStateOf("")
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (progressVisible) {
            // Progress is divided by 100 to fit the indicator's 0 to 1 range, so a reported 45
            // fills 0.45 of the bar.
            LinearProgressIndicator(
                progress = { progress.toFloat() / 100 },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(4.dp)
            )
        }

        // The phone number is inserted as the p query parameter of the page's hash route.
        val url = "https://h5.transit.example/#/qrcode?p=${phoneNumber}"
        HybridWebView(url = url, onNavigateBack = {
            onNavigateBack()
        }, onPageStarted = {
            progressVisible = true
        }, onPageFinished = {
            progressVisible = false
        }, onProgressChanged = {
            progress = it
        }, onPaymentRequested = {
            message = it
            if (activity != null) {
                // A payment request is acted on only when the context is an Activity, because
                // AlipayClient.pay needs one; otherwise the request is dropped.
                val alipayOrderInfo = Gson().fromJson(message, AliPayOrderInfo::class.java)
                scope.launch {
                    // The result is cleared at the start of each attempt, before the new status is
                    // set.
                    alipayOrderInfoResult = ""
                    val payResult = AlipayClient.pay(activity, alipayOrderInfo.payParam.orderStr)
                    // 0: success, -2: cancelled, anything else: failure
                    when (payResult) {
                        0 -> {
                            LogUtil.d("HybridAppScreen", "payResult: 支付成功")
                            alipayOrderInfoResult = AliPayOrderInfoResult("success").toJson()
                        }

                        -2 -> {
                            LogUtil.d("HybridAppScreen", "payResult: 支付取消")
                            // Cancellation reports the same fail status as other errors; only 0
                            // yields success.
                            alipayOrderInfoResult = AliPayOrderInfoResult("fail").toJson()
                        }

                        else -> {
                            LogUtil.d("HybridAppScreen", "payResult: 支付失败")
                            alipayOrderInfoResult = AliPayOrderInfoResult("fail").toJson()
                        }
                    }
                }
            }
        }, onPaymentResult = alipayOrderInfoResult)
    }
}
