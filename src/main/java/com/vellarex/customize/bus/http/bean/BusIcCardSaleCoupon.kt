package com.vellarex.customize.bus.http.bean

/**
 * 积分可兑换的优惠券；使用起止时间为 "日期 时间" 形式
 */
data class BusIcCardSaleCoupon(
    val couponName: String = "",
    val coverImageUrl: String = "",
    val useStartTime: String = "",
    val useEndTime: String = "",
)
