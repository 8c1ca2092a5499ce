package com.vellarex.customize.bus.http.bean

/** 票价：原价、优惠、实付 */
data class UpdatePrice(val totalPrice: String?, val discountPrice: String?, val realPrice: String?)
