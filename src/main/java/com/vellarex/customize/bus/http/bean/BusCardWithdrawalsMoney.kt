package com.vellarex.customize.bus.http.bean

/**
 * 可提现金额，单位为分
 */
data class BusCardWithdrawalsMoney(val canCashOut: String = "0")
