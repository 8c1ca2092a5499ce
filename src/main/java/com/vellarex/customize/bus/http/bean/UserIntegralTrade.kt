package com.vellarex.customize.bus.http.bean

/**
 * 积分明细：一次积分收支（tradePoint 为正是获得，为负是使用）
 */
data class UserIntegralTrade(
    val tradeName: String = "",
    val tradePoint: String = "",
    val tradeTime: String = "",
)
