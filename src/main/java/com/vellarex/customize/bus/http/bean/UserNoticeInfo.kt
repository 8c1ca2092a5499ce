package com.vellarex.customize.bus.http.bean

/**
 * 用户消息；userNoticeStatus "1" 为未读，"0" 为已读
 */
data class UserNoticeInfo(
    val userNoticeUuid: String = "",
    val noticeTitle: String = "",
    val noticeContext: String = "",
    val createDate: String = "",
    val icon: String = "",
    val nativeUrl: String = "",
    val templateName: String = "",
    var userNoticeStatus: String = "",
)
