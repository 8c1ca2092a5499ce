/*
 * Example: 45 gives "45秒", 720 gives "12分钟" and 3725 gives "1小时2分钟", because leftover seconds are
 * dropped.
 */
package com.vellarex.ibd.smart.model.custom.bus.util

/**
 * 时长的显示：不足 1 分钟为 "45秒"，不足 1 小时为 "12分钟"，否则 "1小时5分钟"
 */
fun getFriendlyTime(seconds: Int): String = when {
    seconds < 60 -> "${seconds}秒"
    seconds < 3600 -> "${seconds / 60}分钟"
    else -> "${seconds / 3600}小时${seconds % 3600 / 60}分钟"
}

@JvmName("friendlyTime")
fun Int.getFriendlyTime(): String = getFriendlyTime(this)
