package com.vellarex.customize.bus.http.bean

/**
 * 二维码对应的线路名、车牌号
 */
data class QRCodeLineInfoResponse(val lineName: String = "", val carNumber: String = "")
