package com.vellarex.customize.bus.http.bean

/**
 * 发车时刻表的一个时段：status "-1" 整个时段已过
 */
data class BusDepartureTime(
    val timeGroup: String = "",
    val timeStr: String = "",
    val status: String = "",
    val departureTimeList: ArrayList<BusDepartureTimeDetails> = ArrayList(),
)
