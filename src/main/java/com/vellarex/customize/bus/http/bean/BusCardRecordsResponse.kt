package com.vellarex.customize.bus.http.bean

/**
 * 乘车（消费）记录，payPrice、couponPrice 单位为分
 */
data class BusCardRecordsResponse(
    val lineName: String = "",
    val onBusTime: String = "",
    val tradeTime: String = "",
    val payPrice: String = "0",
    val couponPrice: String = "0",
)
