package com.vellarex.customize.bus.http.bean

/**
 * 租车、包车车型；carImg 为逗号分隔的图片，minDayPrice 为日均价（元），三个说明页签可缺
 */
data class RentalCarType(
    val carType: String = "",
    val carTypeName: String = "",
    val carImg: String = "",
    val minDayPrice: String? = null,
    val carTypeAgreement: Agreement? = null,
    val costAgreement: Agreement? = null,
    val insuranceAgreement: Agreement? = null,
)
