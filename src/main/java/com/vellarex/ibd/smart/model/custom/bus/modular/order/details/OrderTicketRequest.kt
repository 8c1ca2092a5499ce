/*
 * Reads orderId once when called, then returns a lambda that fetches that order's tickets each
 * time it is invoked.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.details

import com.vellarex.customize.bus.http.bean.HttpResponse
import com.vellarex.customize.bus.http.bean.UserTicketsResponse

/** 车票订单（arg orderId）的车票 */
fun orderTicketRequest(frag: TicketOrderInfoFragment): suspend () -> HttpResponse<List<UserTicketsResponse>> {
    val orderUuid = frag.requireArguments().getString("orderId", "")
    return { orderApi.orderTickets(mapOf("orderUuid" to orderUuid)) }
}
