package com.vellarex.customize.bus.http.bean

/** 扫码乘车（线路、区域模式）页面数据；shiftTask 为 true 表示车辆当前没有执行任务 */
data class DynamicQRBusTicketData(
    val upStation: Station,
    val lineName: String,
    val busPlateNumber: String,
    val lastStationName: String,
    val shiftTask: Boolean,
    val showSpecialLine: Boolean,
    val mode: Boolean = false,
)
