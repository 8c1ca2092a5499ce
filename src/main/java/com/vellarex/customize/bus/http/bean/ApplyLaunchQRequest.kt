package com.vellarex.customize.bus.http.bean

/**
 * 报名招募线路：去程、返程时间，人数
 */
data class ApplyLaunchQRequest(
    val goTime2: String,
    val downStationId: String,
    val goTime1: String,
    val lineUuid: String,
    val upStationId: String,
    val number: String,
)
