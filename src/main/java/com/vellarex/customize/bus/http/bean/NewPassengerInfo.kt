package com.vellarex.customize.bus.http.bean

/**
 * 新增常用乘车人，按位置传参
 */
data class NewPassengerInfo(
    val gender: String,
    val address: String,
    val className: String,
    val gradeName: String,
    val passengerIdCard: String,
    val phoneNumber: String,
    val passengerName: String,
    val passengerPhotoNo: String,
    val linkManType: String,
)
