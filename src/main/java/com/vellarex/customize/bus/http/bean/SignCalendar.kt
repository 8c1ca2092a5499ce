package com.vellarex.customize.bus.http.bean

/**
 * 签到日历：showSize 格，increasePoint 为每日递增积分
 */
data class SignCalendar(
    val increasePoint: String = "",
    val showSize: String = "",
    val recordList: List<Record>? = null,
) {
    /** 签到记录，sort 为连续签到第几天 */
    data class Record(val sort: String = "", val signTime: String = "")
}
