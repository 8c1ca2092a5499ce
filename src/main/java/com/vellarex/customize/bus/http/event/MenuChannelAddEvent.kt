package com.vellarex.customize.bus.http.event

/**
 * 菜单页加载完成：channelTag 为菜单 fragment 的 toString()，count 为菜单条目数
 */
data class MenuChannelAddEvent(val channelTag: String, val loadStatus: NoticeStatus, val count: Int)
