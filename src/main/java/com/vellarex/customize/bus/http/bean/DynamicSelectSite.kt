package com.vellarex.customize.bus.http.bean

import com.amap.api.maps.model.LatLng

/**
 * 选站页的入参（JSON 传给选站页）。taskType 为 "lineUuid" 或 "lineUuid:方向"，upOrDown 1 上车 2 下车，
 * upStation 为当前上车站，stations 为可选站点（未给出时上车取 upStationList、下车取 downStationList），
 * allStationPoints 为运营区域各多边形的顶点。
 */
class DynamicSelectSite(
    val taskType: String,
    val upOrDown: Int,
    val runningMode: String,
    val directionType: String,
    val upStation: Station?,
    stations: List<Station>? = null,
    val allStationPoints: List<List<LatLng>> = emptyList(),
    val upStationList: List<Station> = emptyList(),
    val downStationList: List<Station> = emptyList(),
    val nowStation: NowStation? = null,
) {
    val stations: List<Station> = stations ?: if (upOrDown == 1) upStationList else downStationList

    val lineUuid: String get() = taskType.substringBefore(':')

    /** 线路方向 */
    val upLineOrDown: String get() = directionType
}

/** 车辆当前所在：currentStation 为当前站的 stationUuid */
class NowStation(val currentStation: String? = null)
