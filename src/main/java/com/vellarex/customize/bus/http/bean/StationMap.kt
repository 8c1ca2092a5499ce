/*
 * Map stop with its coordinates kept as decimal strings.
 */
package com.vellarex.customize.bus.http.bean

import com.amap.api.maps.model.LatLng

/**
 * 地图上的站点（站台）
 */
data class StationMap(
    val stationId: String = "",
    val stationName: String = "",
    val latitude: String = "",
    val longitude: String = "",
)

fun StationMap.getLatLng(): LatLng = LatLng(latitude.toDouble(), longitude.toDouble())
