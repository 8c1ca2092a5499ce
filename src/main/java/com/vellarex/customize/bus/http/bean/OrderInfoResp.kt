package com.vellarex.customize.bus.http.bean

/**
 * 订单列表的一行；realPrice 为分
 */
data class OrderInfoResp(
    val orderUuid: String = "",
    val orderNumber: String = "",
    val orderStatus: String = "",
    val orderStatusDisplay: String = "",
    val orderType: String = "",
    val orderTypeDisplay: String = "",
    val orderTypeIcon: String = "",
    val createTime: String = "",
    val realPrice: String? = null,
    val customerServicePhone: String? = null,
)
