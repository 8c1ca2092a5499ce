package com.vellarex.customize.bus.http.bean

/**
 * 一批乘车码及当前卡信息
 */
data class QrCodeInfoResponse(
    val cardInfo: BusCardInfoResponse,
    val qrCodeList: List<QrCodeResponse> = emptyList(),
)
