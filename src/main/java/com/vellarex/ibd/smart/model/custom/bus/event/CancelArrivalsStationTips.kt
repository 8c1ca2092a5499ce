package com.vellarex.ibd.smart.model.custom.bus.event

/**
 * 取消某线路（换乘方案）的到站提醒
 */
data class CancelArrivalsStationTips(val stationName: String, val flag: Boolean)
