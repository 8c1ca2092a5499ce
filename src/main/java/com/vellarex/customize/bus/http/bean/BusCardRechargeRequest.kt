package com.vellarex.customize.bus.http.bean

/**
 * 充值下单：money 单位为元
 */
data class BusCardRechargeRequest(val cardUuid: String, val money: String)
