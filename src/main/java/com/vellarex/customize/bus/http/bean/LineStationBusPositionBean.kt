package com.vellarex.customize.bus.http.bean

/**
 * 某线路某站点的最近两辆车（按到站先后）
 */
data class LineStationBusPositionBean(val busPosition: List<BusPosition>? = null)
