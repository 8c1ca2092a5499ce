package com.vellarex.customize.bus.http.bean

/**
 * 单条消息标记已读
 */
data class UserPostReadRequest(val userNoticeUuid: String)
