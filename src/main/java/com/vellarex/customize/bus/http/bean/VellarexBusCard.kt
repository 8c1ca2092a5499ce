package com.vellarex.customize.bus.http.bean

/**
 * 可申请的卡类型，cardProtocol 为协议页相对路径
 */
data class VellarexBusCard(
    val cardTypeUuid: String = "",
    val cardName: String = "",
    val cardDescribe: String = "",
    val cardProtocol: String = "",
    val ticketPic: String = "",
)
