package com.vellarex.customize.bus.http.bean

/**
 * 车内二维码查线路、车辆
 */
data class QRCodeLineInfoRequest(val qrCodeNumber: String, val regionCode: String)
