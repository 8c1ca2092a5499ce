package com.vellarex.ibd.smart.model.custom.bus.event

/**
 * 车辆相对候车站的情况：status 0 未到、1 到站、2 已过；diffSeq 相差站数
 */
data class BusLineDiffInfo(
    val nextStationName: String,
    val diffSeq: Int,
    val status: Int,
    val diffDistance: String,
    val diffTime: String,
)
