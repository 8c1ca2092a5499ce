package com.vellarex.customize.bus.http.bean

/**
 * 验证码登录，手机号为 AES 加密
 */
data class UserCodeLoginBean(val phone: String?, val verificationCode: String)
