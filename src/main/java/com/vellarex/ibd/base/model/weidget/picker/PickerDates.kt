/*
 * Converts LocalDate values to day-by-day lists, Chinese weekday labels, zero-padded month-day
 * strings and epoch milliseconds, and parses date text. Every member is stateless. The picker
 * dialog uses monthDay for today's date.
 */
package com.vellarex.ibd.base.model.weidget.picker

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

/** 日期工具：逐日区间、星期、月日格式、解析与毫秒转换。 */
object PickerDates {

    /**
     * Patterns are tried in order. The first one also accepts unpadded input such as 2024-3-5.
     */
    private val DATE_PATTERNS = listOf("yyyy-M-d", "yyyy-MM-dd")

    /** [min, max] 闭区间内逐日列表，max 早于 min 时返回空列表。 */
    fun range(min: LocalDate, max: LocalDate): List<LocalDate> {
        if (max.isBefore(min)) return emptyList()
        // From Jan 30 to Feb 2 the gap is 3 days, so 4 dates are returned, both ends included.
        val days = ChronoUnit.DAYS.between(min, max).toInt()
        return List(days + 1) { min.plusDays(it.toLong()) }
    }

    fun weekday(date: LocalDate): String = when (date.dayOfWeek) {
        DayOfWeek.MONDAY -> "周一"
        DayOfWeek.TUESDAY -> "周二"
        DayOfWeek.WEDNESDAY -> "周三"
        DayOfWeek.THURSDAY -> "周四"
        DayOfWeek.FRIDAY -> "周五"
        DayOfWeek.SATURDAY -> "周六"
        DayOfWeek.SUNDAY -> "周日"
    }

    /** "MM-dd" 格式的月日。 */
    fun monthDay(date: LocalDate): String =
        String.format(Locale.CHINA, "%02d-%02d", date.monthValue, date.dayOfMonth)

    /** 未知格式返回 null；只取首个空格前的日期部分，忽略其后时间。 */
    fun parseDate(text: String): LocalDate? {
        // For "2024-03-05 08:30" only "2024-03-05" is parsed.
        val head = text.substringBefore(' ')
        for (pattern in DATE_PATTERNS) {
            try {
                // A failure with one pattern is swallowed so the next pattern gets a chance; null
                // is returned only after all patterns fail.
                return LocalDate.parse(head, DateTimeFormatter.ofPattern(pattern))
            } catch (e: Exception) { /* try next */ }
        }
        return null
    }

    /**
     * The local date and time are placed in the given zone before conversion, so the same
     * arguments give different millis in different zones.
     */
    fun toMillis(date: LocalDate, hour: Int, minute: Int, zone: ZoneId): Long =
        date.atTime(hour, minute)
            .atZone(zone).toInstant().toEpochMilli()
}
