package com.vellarex.customize.bus.http.bean

/**
 * 拉起支付前向服务器取支付参数，payType 为支付渠道（字典 APC001 的 value：1 支付宝 2 微信）
 */
data class PrepayRequest(val orderId: String, val payType: String)
