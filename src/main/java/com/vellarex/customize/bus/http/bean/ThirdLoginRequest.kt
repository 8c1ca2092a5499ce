package com.vellarex.customize.bus.http.bean

/**
 * 三方登录：thirdChannelType 1 支付宝，2 微信
 */
data class ThirdLoginRequest(val thirdChannelType: String, val thirdOpenId: String)
