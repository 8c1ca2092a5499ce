package com.vellarex.customize.bus.http.bean

/**
 * 下单结果：订单号和实付金额（分）
 */
data class OrderByResponse(val orderId: String = "", val realCost: String = "")
