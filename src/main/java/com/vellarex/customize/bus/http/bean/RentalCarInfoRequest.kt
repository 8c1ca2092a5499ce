package com.vellarex.customize.bus.http.bean

/**
 * 租车时段（yyyy-MM-dd HH:mm）内可租的车型
 */
data class RentalCarInfoRequest(val startTime: String, val endTime: String)
