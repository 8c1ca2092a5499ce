package com.vellarex.customize.bus.http.bean

/**
 * 用户消息查询，两处调用各传一部分字段
 */
data class UserNoticeRequest(
    val pageNum: String = "1",
    val version: String = "",
    val sysNo: String = "",
    val platform: String = "",
    val startTime: String = "",
)
