package com.vellarex.customize.bus.http.bean

/**
 * 实时车辆位置；busNum、seq、经纬度为编码值，界面解码后写回
 */
data class BusPositionBean(
    var busNum: String = "",
    var seq: String = "",
    val status: String = "",
    var distance: String = "",
    val runTime: String = "",
    var differenceSeq: String = "",
    val fullLoadRate: String = "",
    var stationName: String = "",
    var latitude: String = "",
    var longitude: String = "",
    // 同站同状态的相邻车辆合并后的附加数量，由线路图填入
    var count: Int = 0,
)
