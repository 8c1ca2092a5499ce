package com.vellarex.customize.bus.http.bean

/**
 * 注销卡、提现：password 为用户输入的登录密码，timestamp 为页面打开时间
 */
data class VellarexUnsubscribeCardRequest(
    val phone: String,
    val password: String,
    val cardUuid: String,
    val timestamp: String,
)
