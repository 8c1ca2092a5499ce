package com.vellarex.customize.bus.http.bean

import com.amap.api.maps.model.LatLng

/**
 * 选站页的入参（JSON 传给选站页）。taskType 为 "lineUuid" 或 "lineUuid:方向"，upOrDown 1 上车 2 下车，
 * upStation 为当前上车站，stations 为可选站点，allStationPoints 为运营区域各多边形的顶点。
 */
data class DynamicSelectSite(
    val taskType: String,
    val upOrDown: Int,
    val runningMode: String,
    val directionType: String,
    val upStation: Station?,
    val stations: List<Station> = emptyList(),
    val allStationPoints: List<List<LatLng>> = emptyList(),
    val upStationList: List<Station> = emptyList(),
    val downStationList: List<Station> = emptyList(),
)
