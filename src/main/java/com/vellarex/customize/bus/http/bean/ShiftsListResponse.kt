package com.vellarex.customize.bus.http.bean

/**
 * 一天（yyyy-MM-dd）的发车时间（HH:mm）
 */
data class ShiftsListResponse(val shiftDate: String = "", val shiftTimeList: List<ShiftsTime> = emptyList())
