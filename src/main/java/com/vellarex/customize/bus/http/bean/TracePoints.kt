package com.vellarex.customize.bus.http.bean

/** 灵活公交车辆位置 */
data class DynamicBusPosition(val lat: String = "", val lng: String = "")

/** 坐标点 */
data class Point(val lat: String = "", val lng: String = "")

/** 轨迹点：坐标及方向角、时间（无时为空） */
data class Trace(val lat: String?, val lng: String?, val angle: String = "", val time: String = "")
