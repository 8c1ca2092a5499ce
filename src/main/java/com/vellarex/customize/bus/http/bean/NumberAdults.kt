package com.vellarex.customize.bus.http.bean

/** 乘车人数：成人、儿童，单次最多 allowSingleMaxNum 人 */
data class NumberAdults(
    val allowSingleMaxNum: Int,
    val numberOfAdults: Int,
    val numberOfChildTickets: Int,
    val childTicketEnable: Boolean,
    val isRealName: Boolean = false,
)
