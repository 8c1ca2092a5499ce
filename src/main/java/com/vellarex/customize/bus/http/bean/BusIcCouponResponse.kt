package com.vellarex.customize.bus.http.bean

/**
 * 卡券：couponType 1 金额券（couponValue 为分）2 次数券 3 折扣券（85 为 8.5 折）
 */
data class BusIcCouponResponse(
    val couponName: String = "",
    val couponNumber: String = "",
    val couponType: String = "",
    val couponValue: String = "",
    val coverImageUrl: String = "",
    val useStartTime: String = "",
    val useEndTime: String = "",
)
