package com.vellarex.customize.bus.http.bean

/**
 * 调度区域（电子围栏）：tbaLngLat 为 "lng,lat;lng,lat"，dispatchAreaType "1" 上车，"2" 下车，"3" 上下车
 */
data class DispatchArea(
    val dispatchAreaUuid: String = "",
    val dispatchAreaType: String = "",
    val lat: String = "",
    val lng: String = "",
    val tbaLngLat: String = "",
)
