package com.vellarex.customize.bus.http.bean

/**
 * 某线路某站点的最近车辆查询：业务类型、方向、线路编码、线路站点编号、线路类型
 */
data class LineStationBusPositionReq(
    val lineBizCode: String,
    val lineDirection: String,
    val lineId: String,
    val stationCode: String,
    val lineType: String,
)
