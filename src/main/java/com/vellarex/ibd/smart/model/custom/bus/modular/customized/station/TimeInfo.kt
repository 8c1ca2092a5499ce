/*
 * Describes a purchase day counted from today, as a display label and an ISO date.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.station

import java.time.LocalDate

/** 购票日：showDay 显示用（MM月dd日 周X），realDay 为 yyyy-MM-dd */
data class TimeInfo(val showDay: String, val realDay: String)

private val WEEK = arrayOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")

/** 第 current 天（1 为今天） */
fun getDayFromAttr(current: Int): TimeInfo {
    /**
     * current 1 and 2 are labelled today and tomorrow. Later days use WEEK, indexed by ISO day of
     * week minus one, so Monday is at 0.
     */
    val day = LocalDate.now().plusDays(current - 1L)
    val name = when (current) {
        1 -> "今天"
        2 -> "明天"
        else -> WEEK[day.dayOfWeek.value - 1]
    }
    return TimeInfo(String.format("%02d月%02d日 %s", day.monthValue, day.dayOfMonth, name), day.toString())
}
