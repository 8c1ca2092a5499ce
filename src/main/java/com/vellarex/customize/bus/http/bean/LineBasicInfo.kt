package com.vellarex.customize.bus.http.bean

/**
 * 实时公交：某条线路在某个站点（候车站）的基本信息，dirctionType "1" 上行、"2" 下行；
 * busInfo 为该站的最近车辆，由界面请求后填入
 */
data class LineBasicInfo(
    var lineCode: String = "",
    var lineName: String = "",
    var lineType: String = "",
    var businessType: String = "",
    var dirctionType: String = "1",
    var lineStationId: String = "",
    var seq: String = "",
    var stationName: String = "",
    var firstStationName: String = "",
    var lastStationName: String = "",
    var firstBusTime: String = "",
    var lastBusTime: String = "",
    var busInfo: LineStationBusPositionBean? = null,
)
