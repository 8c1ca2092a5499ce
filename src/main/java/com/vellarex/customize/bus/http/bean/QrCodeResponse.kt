package com.vellarex.customize.bus.http.bean

/**
 * 一个乘车码，在 [startTime, endTime)（毫秒）内有效
 */
data class QrCodeResponse(
    val qrcodeData: String = "",
    val startTime: Long = 0,
    val endTime: Long = 0,
)
