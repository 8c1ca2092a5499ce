package com.vellarex.customize.bus.http.bean

/**
 * 充值记录，payMoney 单位为分
 */
data class BusCardRechargeRecordResponse(
    val payMoney: String = "0",
    val payTime: String = "",
)
