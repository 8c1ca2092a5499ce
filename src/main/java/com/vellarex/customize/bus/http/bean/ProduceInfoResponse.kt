/*
 * Shop product with its purchase rules and the price options the buyer picks from; no field has a
 * default.
 */
package com.vellarex.customize.bus.http.bean

/**
 * 商城商品：saleType "2" 为实物（库存、可加购物车），productType "1" 或 userType "2" 需选使用日期；
 * mailFlag "1" 邮寄，isNeedRealName "1" 需实名乘客；standardPrice 为分
 */
data class ProduceInfoResponse(
    val productUuid: String,
    val title: String,
    val url: String,
    val imageList: ArrayList<String>,
    val productType: String,
    val saleType: String,
    val userType: String,
    val mailFlag: String,
    val isNeedRealName: String,
    val ticketAgreement: String,
    val allowSearchMaxDays: String,
    val allowSingleMaxNum: String,
    val standardList: ArrayList<Standard>,
) {
    /**
     * One price option; standardPrice is in fen, so "1500" means 15.00 yuan.
     */
    data class Standard(val standardName: String, val standardPrice: String, val standardUuid: String)
}
