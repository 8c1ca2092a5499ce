package com.vellarex.customize.bus.http.event

/**
 * 公告栏加载完成：noticeTag 为公告 fragment 的 toString()
 */
data class NoticeBannerAddEvent(
    val noticeTag: String,
    val loadStatus: NoticeStatus,
    val channelCode: String = "",
)
