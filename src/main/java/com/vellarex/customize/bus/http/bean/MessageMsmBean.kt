package com.vellarex.customize.bus.http.bean

/**
 * 获取短信验证码：type 0 注册，1 登录或找回密码，2 绑定手机号；receptor 为加密的手机号
 */
data class MessageMsmBean(val type: String, val receptor: String)
