package com.vellarex.customize.bus.http.bean

/**
 * 最近车辆：status "1"/"2" 为有车，runTime 单位秒，distance 单位米；status "0" 时 firstToThisTime 为下一班车到本站的秒数
 */
data class RecentBusByLine(
    val lineCode: String = "",
    val status: String = "",
    val runTime: String = "",
    val distance: String = "",
    val seq: String = "",
    val recentStationSeq: String = "",
    val firstToThisTime: String? = null,
)
