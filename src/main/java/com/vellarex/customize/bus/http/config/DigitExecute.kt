/*
 * A @Volatile field keeps the number visible across threads; it persists until replaced, and
 * setting an empty string stops the header.
 */
package com.vellarex.customize.bus.http.config

/**
 * 获取短信验证码前记下明文手机号（请求体里的手机号是加密的），RetrofitClient 随请求头 phone 发出
 */
object DigitExecute {
    @Volatile
    private var phone: String = ""

    @JvmStatic
    fun setPhoneNumber(phone: String) {
        this.phone = phone
    }

    @JvmStatic
    fun getPhoneNumber(): String = phone
}
