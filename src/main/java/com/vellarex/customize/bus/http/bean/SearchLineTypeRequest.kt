package com.vellarex.customize.bus.http.bean

/**
 * 换乘方案中一段公交的线路类型查询：上车点、下车点
 */
data class SearchLineTypeRequest(
    val lineCode: String,
    val originLatitude: String,
    val originLongitude: String,
    val destLatitude: String,
    val destLongitude: String,
)
