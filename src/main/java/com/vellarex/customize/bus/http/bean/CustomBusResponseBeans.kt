package com.vellarex.customize.bus.http.bean

/** 定制公交车辆位置 */
data class DynamicBusPosition(val lat: String = "", val lng: String = "")

/** 坐标点 */
data class Point(val lat: String = "", val lng: String = "")

/** 轨迹点（纬度、经度及两个附加字段） */
data class Trace(val lat: String?, val lng: String?, val speed: String, val time: String)
