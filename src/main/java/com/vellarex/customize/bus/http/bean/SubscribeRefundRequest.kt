package com.vellarex.customize.bus.http.bean

/**
 * 短信订阅退订
 */
data class SubscribeRefundRequest(val orderId: String, val reason: String)
