package com.vellarex.customize.bus.http.bean

/**
 * 服务点（热点）：坐标为字符串
 */
data class HotPointResponse(
    val pointUuid: String = "",
    val pointName: String = "",
    val pointAddress: String = "",
    val pointTypeCode: String = "",
    val mobile: String? = null,
    val lat: String = "",
    val lng: String = "",
)
