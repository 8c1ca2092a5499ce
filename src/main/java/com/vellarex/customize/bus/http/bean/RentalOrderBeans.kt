package com.vellarex.customize.bus.http.bean

/**
 * 车型在租车时段内的报价
 */
data class RentalPriceRequest(val startTime: String, val endTime: String, val carType: String)

/**
 * 租车报价（元）：estimate 租金，deposit 押金，oriPrice 日租价，dateNum 天数
 */
data class RentalPrice(val estimate: String = "", val deposit: String = "", val oriPrice: String = "", val dateNum: String = "")

/**
 * 租车下单：totalPrice、deposit 须与报价一致，stationArray 为取车地点
 */
data class RentalCarOrder(
    val carTypeCode: String,
    val startTime: String,
    val endTime: String,
    val stationArray: List<StationArray>,
    val totalPrice: String,
    val deposit: String,
    val unitPrice: String,
    val userName: String,
    val userPhone: String,
)
