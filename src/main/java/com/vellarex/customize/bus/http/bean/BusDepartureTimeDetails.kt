package com.vellarex.customize.bus.http.bean

/**
 * 一个发车时刻：status "-1" 已发车
 */
data class BusDepartureTimeDetails(val timeStr: String = "", val status: String = "")
