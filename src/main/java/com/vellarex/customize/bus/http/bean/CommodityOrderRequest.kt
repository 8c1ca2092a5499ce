/*
 * Order body made of a passenger list and a product list, each built from its own nested value
 * type.
 */
package com.vellarex.customize.bus.http.bean

/**
 * 虚拟商品（票）下单：每位乘客一张，不实名时乘客信息为空
 */
data class CommodityOrderRequest(
    val passengers: ArrayList<Passenger>,
    val products: ArrayList<Product>,
) {
    data class Passenger(val passengerUuid: String, val passengerName: String, val phoneNumber: String)

    data class Product(val productUuid: String, val sellUuid: String, val standard: String)
}
