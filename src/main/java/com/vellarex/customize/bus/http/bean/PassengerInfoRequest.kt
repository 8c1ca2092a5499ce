package com.vellarex.customize.bus.http.bean

/**
 * 乘车登记，按位置传参；time 为服务器返回的登记时间，提交成功后写入
 */
data class PassengerInfoRequest(
    val carNumber: String,
    val documentNumber: String,
    val documentType: String,
    val downStationName: String,
    val gender: String,
    val feverStatus: String,
    val lineName: String,
    val remark: String,
    val lineCode: String,
    val contactStatus: String,
    val reportType: String,
    val temperature: String,
    val upStationName: String,
    val userName: String,
    val userPhone: String,
    var time: String,
)
