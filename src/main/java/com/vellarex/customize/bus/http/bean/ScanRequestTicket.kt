package com.vellarex.customize.bus.http.bean

/**
 * 扫码：车牌号或验证码
 */
data class ScanRequestTicket(val verifyCode: String)
