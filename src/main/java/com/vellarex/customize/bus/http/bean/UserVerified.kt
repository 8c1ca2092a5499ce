package com.vellarex.customize.bus.http.bean

/**
 * 实名认证：姓名、身份证号
 */
data class UserVerified(val name: String, val certificate: String)
