package com.vellarex.ibd.smart.model.custom.bus.event

/** 选中的车票在列表中的位置 */
class UserTicketChoseEvent(val ticketPosition: Int)
