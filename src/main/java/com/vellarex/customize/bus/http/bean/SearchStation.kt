package com.vellarex.customize.bus.http.bean

/**
 * 搜索到的站点，key 为站点编号
 */
data class SearchStation(
    val stationName: String = "",
    val latitude: String = "",
    val longitude: String = "",
    val key: String = "",
)
