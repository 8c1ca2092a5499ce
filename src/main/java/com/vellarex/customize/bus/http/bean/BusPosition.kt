package com.vellarex.customize.bus.http.bean

/**
 * 驶向候车站的车辆：status "0" 未发车（departureTime 为发车时间）、"1" 停靠 seq 站、"2" 由 seq 站驶出，
 * 其他为无车（statusMsg 说明）；distance 米，runTime 秒
 */
data class BusPosition(
    val seq: String = "",
    val distance: String = "",
    val runTime: String = "",
    val status: String = "",
    val statusMsg: String? = null,
    val departureTime: String = "",
)
