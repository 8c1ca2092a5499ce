package com.vellarex.customize.bus.http.bean

/**
 * 账号密码登录，手机号和密码均为 AES 加密
 */
data class UserPhoneLoginBean(val phone: String?, val password: String?)
