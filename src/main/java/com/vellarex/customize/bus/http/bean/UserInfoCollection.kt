package com.vellarex.customize.bus.http.bean

/**
 * 登记乘车人信息，按位置传参
 */
data class UserInfoCollection(
    val boardingPassNum: String,
    val certificate: String,
    val gender: String,
    val userName: String,
    val phone: String,
)
