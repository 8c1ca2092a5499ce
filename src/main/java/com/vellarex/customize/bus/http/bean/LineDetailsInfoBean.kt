package com.vellarex.customize.bus.http.bean

/**
 * 实时公交线路详情（按方向）：票价单位元，distance 米，isOneWay "0" 为往返线路（可换向），其他为单向线路
 */
data class LineDetailsInfoBean(
    val lineCode: String = "",
    val lineName: String = "",
    val lineType: String = "",
    val businessType: String = "",
    val dirctionType: String = "1",
    val firstBusTime: String = "",
    val lastBusTime: String = "",
    val lastStationName: String = "",
    val basicPrice: String = "",
    val totalPrice: String = "",
    val distance: String? = null,
    val isOneWay: String = "1",
    val followPhone: String = "",
    val upTicketRemark: String = "",
    val downTicketRemark: String = "",
    val lineStationList: List<BusStation> = emptyList(),
    var lineMapList: List<Trace> = emptyList(),
    var stationMapList: List<BusStation> = emptyList(),
)
