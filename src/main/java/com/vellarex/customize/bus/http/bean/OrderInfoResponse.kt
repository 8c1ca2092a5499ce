package com.vellarex.customize.bus.http.bean

/**
 * 订单详情，也是订单列表的一行；realPrice 为分，otherInfo 为 JSON 字符串（派送、线路等附加信息）
 */
data class OrderInfoResponse(
    val orderUuid: String = "",
    val orderNumber: String = "",
    val orderStatus: String = "",
    val orderStatusDisplay: String = "",
    val orderType: String = "",
    val orderTypeDisplay: String = "",
    val orderTypeIcon: String = "",
    val lineBizType: String = "",
    val createTime: String = "",
    val payTime: String? = null,
    val realPrice: String? = null,
    val totalPrice: String = "",
    val timeLimit: String = "",
    val otherInfo: String = "",
    val customerServicePhone: String? = null,
)
