package com.vellarex.customize.bus.http.bean

/**
 * 两站间票价；direction 1 上行 2 下行
 */
data class LinePriceInfoRequest(
    val downStationUuid: String,
    val direction: Int?,
    val lineUuid: String,
    val upStationUuid: String,
)
