package com.vellarex.customize.bus.http.bean

/**
 * 实时公交线路查询；lat/lng 为用户位置，可不传
 */
data class LineBasicInfoReq(
    val businessType: String,
    val directionType: String,
    val lineCode: String,
    val lineType: String,
    val lat: String = "",
    val lng: String = "",
)
