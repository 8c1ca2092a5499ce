package com.vellarex.customize.bus.http.bean

/**
 * 公交卡首页数据：说明文字、默认卡、乘车码，以及充值可选金额（元）
 */
data class BusIcCardMoneyDefine(
    val cardMark: String = "",
    val cardInfo: BusCardInfoResponse? = null,
    val qrCodeList: List<QrCodeResponse> = emptyList(),
    val moneyList: List<String> = emptyList(),
)
