package com.vellarex.customize.bus.http.bean

/**
 * 定制公交首页的页卡；needLogin 为 "1" 时只在登录后显示
 */
data class PageCardInfo(
    val cardId: String = "",
    val cardName: String = "",
    val cardType: String = "",
    val needLogin: String = "0",
)
