package com.vellarex.customize.bus.http.bean

/**
 * 按线路编码查询线路，取离 lat/lng 最近的站点
 */
data class SearchLineReq(
    val businessType: String,
    val lineCode: String,
    val lineType: String,
    val lat: String,
    val lng: String,
)
