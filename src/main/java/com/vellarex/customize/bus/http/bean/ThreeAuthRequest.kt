package com.vellarex.customize.bus.http.bean

/**
 * 绑定三方账号：type 1 支付宝，2 微信；code 为授权码或 openId
 */
data class ThreeAuthRequest(val type: String, val code: String)
