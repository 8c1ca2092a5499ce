package com.vellarex.ibd.base.model.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

val dateFormatDate = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
val dateFormatDateAndMinute = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
val dateFormatMinute = SimpleDateFormat("HH:mm", Locale.CHINA)
val dateFormatTimePoint = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)
val yearAndMonth = SimpleDateFormat("yyyy-MM", Locale.CHINA)
internal val dateFormatDateAndSecond = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

fun getTimeToString(time: Long = System.currentTimeMillis(), format: SimpleDateFormat = dateFormatDateAndMinute): String =
    format.format(Date(time))

/** The time in ms, or 0 when the text does not match the format. */
fun getTimeFromString(time: String?, format: SimpleDateFormat): Long = try {
    if (time.isNullOrEmpty()) 0L else format.parse(time)?.time ?: 0L
} catch (e: ParseException) {
    0L
}

/** Today as "yyyy-MM-dd". */
fun getCurrentDate(): String = getTimeToString(format = dateFormatDate)

/** The day maxDate days from today as "yyyy-MM-dd". */
fun getNewData(maxDate: Int): String {
    val c = Calendar.getInstance()
    c.add(Calendar.DAY_OF_MONTH, maxDate)
    return dateFormatDate.format(c.time)
}

/** Whole days from start to end (negative when end is earlier); a null end counts as today. */
fun getGapCount(start: Date, end: Date?): Int {
    val from = dateFormatDate.parse(dateFormatDate.format(start))!!.time
    val to = dateFormatDate.parse(dateFormatDate.format(end ?: Date()))!!.time
    return Math.round((to - from).toDouble() / TimeUnit.DAYS.toMillis(1)).toInt()
}

/** True when end is not before start. */
fun checkDateIsOverStart(start: String, end: String, format: SimpleDateFormat): Boolean =
    getTimeFromString(end, format) >= getTimeFromString(start, format)

/** Days from start to end. */
fun dateDifferenceValue(start: String, end: String, format: SimpleDateFormat = dateFormatDate): Int =
    Math.round((getTimeFromString(end, format) - getTimeFromString(start, format)).toDouble() / TimeUnit.DAYS.toMillis(1)).toInt()
