/*
 * Carries invoice correction fields keyed by invoiceDetailUuid; every field is required, none
 * nullable.
 */
package com.vellarex.customize.bus.http.bean

data class InvoiceCorrectRequest(
    val invoiceDetailUuid: String,
    val invoiceTitleType: Int,
    val invoiceTitle: String,
    val taxNum: String,
    val eMail: String,
    val accountAddress: String,
    val accountBank: String
)
