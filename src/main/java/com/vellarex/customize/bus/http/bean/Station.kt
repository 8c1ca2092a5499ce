package com.vellarex.customize.bus.http.bean

/**
 * 站点：positional 顺序为 stationUuid, lat, lng, photos, stationClass, stationType, stationName, seq,
 * dispatchAreaUuid，其后各项可省略
 */
data class Station(
    val stationUuid: String = "",
    val lat: String = "",
    val lng: String = "",
    val photos: List<String>? = null,
    val stationClass: String? = "",
    val stationType: String? = "",
    val stationName: String = "",
    val seq: String = "",
    val dispatchAreaUuid: String? = "",
    val tag: String? = null,
    val lineUuid: String? = null,
    val lineStationUuid: String? = null,
    val stationIndex: String = "",
    val address: String? = null,
    val distance: String? = null,
    val englishName: String = "",
    /** 0 站点，其余为道岔 */
    val switchOrStation: Int = 0,
)
