package com.vellarex.customize.bus.http.bean

/**
 * 支付参数：支付宝用 orderStr，微信用其余字段
 */
data class PrepayInfo(
    val orderId: String = "",
    val payType: String = "",
    val orderStr: String = "",
    val partnerId: String = "",
    val prepayId: String = "",
    val packageValue: String = "",
    val nonceStr: String = "",
    val timeStamp: String = "",
    val sign: String = "",
)
