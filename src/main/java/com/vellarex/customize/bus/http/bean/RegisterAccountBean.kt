package com.vellarex.customize.bus.http.bean

/**
 * 注册；带三方渠道（1 支付宝，2 微信）和 openId 时为三方账号绑定手机号
 */
data class RegisterAccountBean(
    val phone: String?,
    val password: String?,
    val verificationCode: String,
    val thirdChannelType: String = "",
    val thirdOpenId: String = "",
)
