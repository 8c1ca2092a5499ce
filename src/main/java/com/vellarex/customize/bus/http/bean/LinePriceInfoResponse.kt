package com.vellarex.customize.bus.http.bean

/**
 * 票价（分）
 */
data class LinePriceInfoResponse(val originalPrice: String = "")
