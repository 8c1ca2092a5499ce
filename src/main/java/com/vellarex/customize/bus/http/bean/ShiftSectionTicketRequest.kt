package com.vellarex.customize.bus.http.bean

/**
 * 某班次在 now 至 maxSearchDate 之间各天的票
 */
data class ShiftSectionTicketRequest(
    val downStationId: String,
    val maxSearchDate: String,
    val lineUuid: String,
    val shiftTime: String,
    val now: String,
    val upStationId: String,
    val direction: String,
)
