package com.vellarex.customize.bus.http.bean

/**
 * 线路在两站间、日期段内的可售票；lineDrivingDirection 1 上行 2 下行，日期 yyyy-MM-dd
 */
data class FlowScheduleLineTicketRequest(
    val lineUuid: String,
    val lineDrivingDirection: String,
    val orderStartStationUuid: String,
    val orderEndStationUuid: String,
    val startOrderDate: String,
    val endOrderDate: String,
)
