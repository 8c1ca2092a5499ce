package com.vellarex.customize.bus.http.bean

/**
 * 短信订阅服务订单
 */
data class SMSSubscriptionOrder(
    val lineName: String = "",
    val startStation: String = "",
    val endStation: String = "",
    val phone: String = "",
    val realPrice: String? = null,
    val stationId: String? = null,
    val subscribeType: String? = null,
    val subTitle: String = "",
)
