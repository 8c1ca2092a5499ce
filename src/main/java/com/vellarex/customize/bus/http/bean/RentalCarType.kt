package com.vellarex.customize.bus.http.bean

/**
 * 租车、包车车型；carImg 为逗号分隔的图片，minDayPrice 为日均价（元）
 */
data class RentalCarType(
    val carType: String = "",
    val carTypeName: String = "",
    val carImg: String = "",
    val minDayPrice: String? = null,
)
