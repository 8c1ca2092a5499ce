package com.vellarex.customize.bus.http.bean

/**
 * 短信订阅修改接收手机号
 */
data class SubscribeUpdatePhoneRequest(
    val orderId: String,
    val stationId: String,
    val subscribeType: String,
    val phoneNumber: String,
)
