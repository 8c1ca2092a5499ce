/*
 * Order body in which each Product lists its Standards, and each Standard carries its quantity,
 * identifier and price as text.
 */
package com.vellarex.customize.bus.http.bean

/**
 * 商品下单：amount 为总价（分）
 */
data class GoodsStockOrderRequest(
    val name: String,
    val idCard: String,
    val phone: String,
    val amount: String,
    val products: List<Product>,
) {
    data class Product(val productUuid: String, val standards: List<Standard>)

    data class Standard(val quantity: String, val standardUuid: String, val standardPrice: String)
}
