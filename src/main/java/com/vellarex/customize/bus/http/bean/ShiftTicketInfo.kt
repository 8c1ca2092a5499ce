package com.vellarex.customize.bus.http.bean

/**
 * 可售的票/班次；价格单位为分，date 为 yyyy-MM-dd
 */
data class ShiftTicketInfo(
    val ticketId: String = "",
    val ticketName: String = "",
    val shiftId: String = "",
    var shiftTime: String = "",
    val shiftStatus: String = "",
    val shiftStatusExplain: String = "",
    var date: String = "",
    val serviceDate: Long = 0,
    val directionType: String = "",
    val originalPrice: Int = 0,
    val discountPrice: Int = 0,
    val ticketSurplus: String? = null,
    val startUseTime: String = "",
    val endUseTime: String = "",
    val useTimeAlias: String = "",
)
