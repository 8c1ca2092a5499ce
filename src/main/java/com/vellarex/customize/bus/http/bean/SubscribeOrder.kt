package com.vellarex.customize.bus.http.bean

/**
 * 购买短信订阅服务；otherInfo 为 OtherInfo 的 JSON
 */
data class SubscribeRequest(
    val phone: String,
    val totalPrice: String,
    val subscribeUuid: String,
    val ticketNum: String,
    val otherInfo: String,
)

/** 订阅订单；isAdvance 为 "0" 时需去支付 */
data class SubscribeResponse(val orderId: String = "", val isAdvance: String = "")

/** 订阅订单里记下的车票信息 */
data class OtherInfo(
    val ticketName: String,
    val validPeriod: String,
    val upStationName: String?,
    val downStationName: String?,
    val phone: String,
    val totalPrice: String?,
    val realPrice: String?,
    val subscribeUuid: String?,
    val lineName: String?,
)
