package com.vellarex.customize.bus.http.bean

/**
 * 常用乘车人；linkManType 人群类型（0 普通人，1001-1005 幼儿园到大学）
 */
data class PassengerInfoResponse(
    val passengerUuid: String = "",
    val passengerName: String = "",
    val passengerIdCard: String = "",
    var phoneNumber: String = "",
    var passengerPhotoNo: String = "",
    var address: String = "",
    var className: String? = "",
    var gradeName: String? = "",
    val linkManType: String = "0",
)
