/*
 * Cart entry holding a whole product with its chosen option.
 */
package com.vellarex.customize.bus.http.bean

/**
 * 购物车的一项（存于本地）：数量、所选规格，totalPrice 为分
 */
data class ShoppingCartData(
    val product: ProduceInfoResponse,
    val quantityOfCommodity: String,
    val standard: Standard,
    val totalPrice: String,
) {
    /**
     * Distinct from ProduceInfoResponse.Standard despite equal fields, so values must be copied
     * across.
     */
    data class Standard(val standardName: String, val standardPrice: String, val standardUuid: String)
}
