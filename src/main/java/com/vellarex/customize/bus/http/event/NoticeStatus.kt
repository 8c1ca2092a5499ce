/*
 * A two-value load outcome carried by the notice, menu and user-notice load events.
 */
package com.vellarex.customize.bus.http.event

/**
 * 公告/菜单加载结果
 */
enum class NoticeStatus {
    SUCCESS, FAILED
}
