package com.vellarex.customize.bus.http.bean

/**
 * 招募线路详情：轨迹点；joinStatus 为 "0" 时未报名
 */
data class RecruitRouteInfo(
    val pointList: List<PointLatLng> = emptyList(),
    val joinStatus: String = "",
)
