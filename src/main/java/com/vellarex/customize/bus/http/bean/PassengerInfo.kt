package com.vellarex.customize.bus.http.bean

/**
 * 乘车人；非实名时只有类型（"1" 成人，"2" 儿童）
 */
data class PassengerInfo(
    val passengerUuid: String = "",
    val passengerName: String = "",
    val passengerType: String = "1",
)
