package com.vellarex.customize.bus.http.bean

/**
 * 申请开票的乘车记录
 */
data class InvoiceTicket(val orderDetailUuid: String, val invoiceType: String)
