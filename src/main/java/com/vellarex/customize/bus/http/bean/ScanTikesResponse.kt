package com.vellarex.customize.bus.http.bean

/**
 * 扫码购票：车辆所跑的线路、当前班次的票、首末站和方向
 */
data class ScanTikesResponse(
    val lineInfo: DynamicCarLinesResponse,
    val shiftTicket: ShiftTicketInfo,
    val firstStation: Station,
    val lastStation: Station,
    val direction: String,
)
