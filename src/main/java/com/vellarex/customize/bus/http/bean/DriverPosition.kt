package com.vellarex.customize.bus.http.bean

/**
 * 灵活公交行程中的车辆位置；distance 米，runTime 秒
 */
data class DriverPosition(
    val busNumber: String = "",
    val driverName: String = "",
    val driverPhone: String = "",
    val driverStatus: String = "",
    val lat: String = "",
    val lng: String = "",
    val distance: String = "",
    val runTime: String = "",
    val shiftTime: String = "",
    val ticketStatus: String = "",
    val reason: String = "",
)
