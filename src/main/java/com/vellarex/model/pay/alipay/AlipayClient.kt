package com.vellarex.model.pay.alipay

import android.app.Activity
import com.vellarex.stubs.pay.AlipayPayTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 支付宝 App 支付
 */
object AlipayClient {

    /**
     * 拉起支付宝付款（PayTask 会阻塞，放在 IO 线程；这里经 stubs 的替身，答未付款）
     * @return 0 成功，-2 取消，其他为失败
     */
    suspend fun pay(activity: Activity, orderStr: String): Int = withContext(Dispatchers.IO) {
        val result = AlipayPayTask(activity).payV2(orderStr, true)
        when (result["resultStatus"]) {
            "9000" -> 0
            "6001" -> -2
            else -> -1
        }
    }
}
