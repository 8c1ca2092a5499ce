package com.vellarex.customize.bus.http.bean

/**
 * 我的公交卡：balance 单位为分；status 1 申请中 2 正常 3 已冻结 4 已注销；defaultMarker "1" 为默认卡
 */
data class BusCardInfoResponse(
    val cardUuid: String = "",
    val cardName: String = "",
    val cardNum: String = "",
    val balance: String = "0",
    val status: String = "",
    val defaultMarker: String = "",
    val ticketPic: String = "",
)
