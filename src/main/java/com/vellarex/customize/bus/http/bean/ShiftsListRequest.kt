package com.vellarex.customize.bus.http.bean

/**
 * 灵活公交某线路在日期范围内的发车时间；busType "1"
 */
data class ShiftsListRequest(val busType: String, val lineUuid: String, val startDate: String, val endDate: String)
