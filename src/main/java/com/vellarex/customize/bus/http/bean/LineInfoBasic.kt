package com.vellarex.customize.bus.http.bean

/**
 * 换乘方案中一段公交对应的实时线路查询：下车点、线路编码、上车点
 */
data class LineInfoBasic(
    val endLat: String,
    val endLng: String,
    val key: String,
    val startLat: String,
    val startLng: String,
)
