package com.vellarex.customize.bus.http.bean

/**
 * 线路上的站点：seq 从 1 起；stationType "0" 不可下车；距离单位米（startToThisDistance 自首站，beforToThisDistance 自上一站）
 */
data class BusStation(
    val latitude: String = "",
    val lineStationId: String = "",
    val longitude: String = "",
    val seq: String = "",
    val stationId: String = "",
    val stationName: String = "",
    val stationType: String = "",
    val startToThisDistance: String = "",
    val beforToThisDistance: String = "",
    val stationPic: String = "",
    val remark: String = "",
)
