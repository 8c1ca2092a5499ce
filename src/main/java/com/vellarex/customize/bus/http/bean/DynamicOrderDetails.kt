package com.vellarex.customize.bus.http.bean

/**
 * 灵活公交订单详情；StationPic 为逗号分隔的图片
 */
data class DynamicOrderDetails(
    val lineName: String = "",
    val departureTimeStr: String = "",
    val passengerArray: List<PassengerInfo> = emptyList(),
    val upStationUuid: String = "",
    val upStationName: String = "",
    val upStationLat: String = "",
    val upStationLng: String = "",
    val upStationPic: String = "",
    val downStationUuid: String = "",
    val downStationName: String = "",
    val downStationLat: String = "",
    val downStationLng: String = "",
    val downStationPic: String = "",
)
