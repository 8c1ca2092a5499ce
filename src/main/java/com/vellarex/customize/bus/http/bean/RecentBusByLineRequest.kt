package com.vellarex.customize.bus.http.bean

/**
 * 换乘方案中某段公交的最近车辆查询
 */
data class RecentBusByLineRequest(
    val businessType: String?,
    val endLatitude: String,
    val endLongitude: String,
    val lineCode: String?,
    val lineType: String?,
    val startLatitude: String,
    val startLongitude: String,
)
