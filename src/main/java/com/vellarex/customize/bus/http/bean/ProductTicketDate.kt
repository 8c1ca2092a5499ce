package com.vellarex.customize.bus.http.bean

/**
 * 商品某日的售卖：sellDate "yyyy-MM-dd"，sellPrice 为分，productResidue 为余量
 */
data class ProductTicketDate(
    val sellDate: String,
    val sellPrice: String,
    val productResidue: String?,
    val productSellUuid: String,
)
