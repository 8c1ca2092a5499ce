/*
 * Starts WeChat login. If WeChat is not installed, it shows a toast and stops. Otherwise it
 * registers channelA and sends a SendAuth request whose state holds the current time in
 * milliseconds.
 */
package com.vellarex.model.pay.auth

import android.content.Context
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.vellarex.ibd.base.model.config.channelA
import com.vellarex.ibd.base.model.util.ToastUtil

/**
 * 微信授权登录：拉起微信授权，授权码由 WXEntryActivity 以 WxAuthResult 发回
 */
object WxAuthUtil {

    fun openWxAuth(context: Context) {
        val api = WXAPIFactory.createWXAPI(context, channelA, true)
        if (!api.isWXAppInstalled) {
            ToastUtil.showLongToast(context, "未安装微信")
            return
        }
        api.registerApp(channelA)
        api.sendReq(SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = "login_${System.currentTimeMillis()}"
        })
    }
}
