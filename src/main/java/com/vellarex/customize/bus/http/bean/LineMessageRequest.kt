package com.vellarex.customize.bus.http.bean

/**
 * 线路公告查询：线路名和页码
 */
data class LineMessageRequest(val lineName: String, val pageNum: String)
