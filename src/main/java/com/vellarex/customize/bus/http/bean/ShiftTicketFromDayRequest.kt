package com.vellarex.customize.bus.http.bean

/**
 * 某一天各班次的票
 */
data class ShiftTicketFromDayRequest(
    val downStationUuid: String,
    val direction: String,
    val lineUuid: String,
    val realDay: String,
    val upStationUuid: String,
)
