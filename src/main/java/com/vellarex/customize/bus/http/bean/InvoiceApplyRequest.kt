package com.vellarex.customize.bus.http.bean

/**
 * 申请开票：invoiceTitleType 1 为企业，2 为个人；企业须填 taxNum
 */
data class InvoiceApplyRequest(
    val ticketArray: List<InvoiceTicket>,
    val busType: String,
    val invoiceTitleType: Int,
    val invoiceTitle: String,
    val taxNum: String,
    val eMail: String,
    val accountAddress: String,
    val accountBank: String,
)
