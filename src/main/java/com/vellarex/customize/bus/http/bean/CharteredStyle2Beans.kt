package com.vellarex.customize.bus.http.bean

/**
 * 包车车型（第二种包车样式）：起步价、里程价的展示文字
 */
data class CharterCarType(
    val carType: String = "",
    val carTypeName: String = "",
    val carImg: String = "",
    val startPriceDisplay: String = "",
    val milePriceDisplay: String = "",
)

/**
 * 包车报价：key 为下单时带回的报价编号，sumPrice 元，sumMile 公里
 */
data class PlaceAnOrderPrice(val key: String = "", val sumPrice: String = "", val sumMile: String = "")

/**
 * 按报价下单的结果：isAdvance 为 "0" 时需去支付，realCost 元
 */
data class CharteredOrder(val isAdvance: String = "", val orderId: String = "", val realCost: String = "")

/**
 * 包车服务区域，tbaLngLat 为 "lng,lat;lng,lat;..."
 */
data class CharteredBudgetPlace(val tbaLngLat: String? = null)

/**
 * 包车报价请求：type 1 定制选车、2 区域用车，stations 为起点、途经点、终点
 */
data class PlaceAnOrderPriceRequest(
    val type: Int,
    val carType: String,
    val carNumber: Int,
    val time: String,
    val rideNumber: String,
    val stations: List<StationArray>,
)
