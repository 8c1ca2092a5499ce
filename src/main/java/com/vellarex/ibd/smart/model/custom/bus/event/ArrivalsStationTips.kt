package com.vellarex.ibd.smart.model.custom.bus.event

/**
 * 到站提醒：code 1 已设置、2 已取消、3 车辆即将到站
 */
data class ArrivalsStationTips(val stationName: String, val code: Int)
