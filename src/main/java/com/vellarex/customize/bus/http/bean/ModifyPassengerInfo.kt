package com.vellarex.customize.bus.http.bean

/**
 * 修改乘车人信息，按位置传参：gender, address, className, grade, phone, photoPath, passengerUuid, linkManType
 */
data class ModifyPassengerInfo(
    val gender: String,
    val address: String,
    val className: String,
    val gradeName: String,
    val passengerMobileNum: String,
    val passengerPhotoNo: String,
    val passengerUuid: String,
    val linkManType: String = "",
)
