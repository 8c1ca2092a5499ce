package com.vellarex.ibd.base.model.util

import java.text.SimpleDateFormat

// Receiver forms of the helpers in Dates.kt.

fun Long.getTimeToString(format: SimpleDateFormat = dateFormatDateAndMinute): String = getTimeToString(this, format)

fun String.getTimeFromString(format: SimpleDateFormat = dateFormatDateAndSecond): Long = getTimeFromString(this, format)

/** Publish time for display: "刚刚", "n分钟前", "n小时前", else "yyyy-MM-dd HH:mm". */
fun String.getTimeRange(): String {
    val time = getTimeFromString(this, dateFormatDateAndSecond).takeIf { it > 0 }
        ?: getTimeFromString(this, dateFormatDateAndMinute).takeIf { it > 0 } ?: return this
    val minutes = (System.currentTimeMillis() - time) / 60_000
    return when {
        minutes < 1 -> "刚刚"
        minutes < 60 -> "${minutes}分钟前"
        minutes < 24 * 60 -> "${minutes / 60}小时前"
        else -> getTimeToString(time, dateFormatDateAndMinute)
    }
}
