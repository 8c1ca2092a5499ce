package com.vellarex.customize.bus.http.event

/**
 * 用户消息栏加载完成
 */
data class UserNoticeAddEvent(val noticeTag: String, val status: NoticeStatus)
