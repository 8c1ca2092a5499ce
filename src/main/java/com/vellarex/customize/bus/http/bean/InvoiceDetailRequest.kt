/*
 * Wraps one required invoiceDetailUuid string, which has no default value.
 */
package com.vellarex.customize.bus.http.bean

data class InvoiceDetailRequest(
        val invoiceDetailUuid: String
)
