package com.vellarex.customize.bus.http.bean

/**
 * 可开票的乘车记录；invoicePrice 单位为分
 */
data class InvoiceList(
    val orderDetailUuid: String? = null,
    val invoicePrice: String = "0",
    val lineName: String = "",
    val createTime: String = "",
)
