package com.vellarex.customize.bus.http.bean

/**
 * 附近站点及经过它的线路
 */
data class StationLine(
    val stationName: String = "",
    val stationLineList: List<LineBasicInfo>? = null,
)
