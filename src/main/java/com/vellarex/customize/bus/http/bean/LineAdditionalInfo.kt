package com.vellarex.customize.bus.http.bean

/**
 * 微公交订单的附加信息（Gson 后放入 otherInfo）
 */
data class LineAdditionalInfo(
    val lineName: String = "",
    val busNum: String = "",
    val upStation: String = "",
    val downStation: String = "",
    val numPerple: String = "",
    val perPrice: String = "",
    val totalPrice: String = "",
)
