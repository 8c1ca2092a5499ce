/*
 * Immutable Alipay order record: cardholder fields, merchant order number, pay way and nested
 * payment parameters.
 */
package com.vellarex.pingdingshan.intelligence.travel.pay

data class AliPayOrderInfo(
    val cardName: String,
    val name: String,
    val payParam: PayParam,
    val cardNo: String,
    val idNo: String,
    val merchantOderNo: String,
    val payWay: String,
    ) {
    /**
     * Amount stays a String, not a number.
     */
    data class PayParam(
        val orderStr: String,
        val amount: String,
        val payType: String,
    )
}
