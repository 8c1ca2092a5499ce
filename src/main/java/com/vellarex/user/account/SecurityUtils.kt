/*
 * Returns null when there is no activity or auth info, no result, a status other than 9000, or no
 * non-empty alipay_open_id.
 */
package com.vellarex.user.account

import android.app.Activity
import com.alipay.sdk.app.AuthTask
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.user.app.UserApplication

/**
 * 支付宝授权（阻塞，在 IO 线程调用）：用服务器给的授权参数调起支付宝，成功（9000）时取结果里的 alipay_open_id
 */
object SecurityUtils {

    /**
     * Uses the last resumed activity recorded by UserApplication, with data.data as the auth info.
     */
    fun alipayOpenId(data: ResultBean<String>): String? = alipayOpenId(UserApplication.topActivity(), data.data)

    fun alipayOpenId(activity: Activity?, authInfo: String?): String? {
        if (activity == null || authInfo.isNullOrEmpty()) return null
        val result = AuthTask(activity).authV2(authInfo, true) ?: return null
        if (result["resultStatus"] != "9000") return null
        // The result is split on &. For "a=1&alipay_open_id=xyz" it returns "xyz", and
        // "alipay_open_id=" alone gives null.
        return result["result"]?.split("&")
            ?.firstOrNull { it.startsWith("alipay_open_id=") }
            ?.substringAfter("=")
            ?.takeIf { it.isNotEmpty() }
    }
}
