package com.vellarex.customize.bus.http.bean

/**
 * 班次发车时间 HH:mm
 */
data class ShiftsTime(val shiftTime: String = "", val shiftId: String = "")
