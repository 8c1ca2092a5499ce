/*
 * Both lists default to null, so readers must null-check each.
 */
package com.vellarex.customize.bus.http.bean

data class InvoiceDetailResponse(
        val ticketList: List<InvoiceDetailTicket>? = null,
        val redList: List<InvoiceRedInfo>? = null
)
