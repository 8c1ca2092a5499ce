package com.vellarex.customize.bus.http.bean

/**
 * 线路在 today 至 maxSearchDate 之间的班次时间
 */
data class ShiftsRequest(
    val maxSearchDate: String,
    val direction: String,
    val lineUuid: String,
    val today: String,
)
