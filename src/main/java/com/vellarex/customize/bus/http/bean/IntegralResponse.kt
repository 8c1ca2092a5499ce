package com.vellarex.customize.bus.http.bean

/**
 * 积分余额
 */
data class IntegralResponse(val totalPoint: String = "0")
