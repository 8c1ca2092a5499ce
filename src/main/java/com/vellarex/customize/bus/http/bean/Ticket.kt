package com.vellarex.customize.bus.http.bean

/**
 * 下单的一张票
 */
data class Ticket(val shiftId: String, val ticketId: String, val directionType: String)
