package com.vellarex.customize.bus.http.bean

/**
 * 找回密码：新密码、手机号为 AES 加密
 */
data class RetrievePasswordBean(val password: String?, val verificationCode: String, val phone: String?)
