package com.vellarex.customize.bus.http.bean

/**
 * 查询商品可售日期：startTime 至 endTime（yyyy-MM-dd），standard 为规格 uuid
 */
data class ProductTicketDateRequest(
    val endTime: String,
    val productUuid: String,
    val standard: String,
    val startTime: String,
)
