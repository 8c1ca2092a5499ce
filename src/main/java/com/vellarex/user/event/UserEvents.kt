/*
 * Plain event payloads that pages exchange: data classes carrying a flag, a user, a passenger or a
 * countdown value, and an enum of invoice-title actions with its event.
 */
package com.vellarex.user.event

import com.vellarex.customize.bus.http.bean.InvoiceCompanyInfo
import com.vellarex.customize.bus.http.bean.PassengerInfoResponse
import com.vellarex.ibd.base.model.bean.UserInfo

/** 退出登录或改了密码，收到的页面关闭自己 */
data class ExitLogin(val flag: Boolean)

/** 找回密码后登录成功 */
data class LoginSuccess(val userInfo: UserInfo)

/** 点选了一位乘车人 */
data class PassengerChoseEvent(val passenger: PassengerInfoResponse)

/** 验证码倒计时：剩余秒数，-1 为结束 */
data class VerificationCodeTime(val millisUntilFinished: Long)

/** 发票抬头的增、改、删、选 */
enum class InvoiceStatus { ADD, MODIFY, DELETE, CLICK }

/**
 * bean defaults to null, so an event can be sent with only a status.
 */
data class InvoiceEvent(val status: InvoiceStatus, val bean: InvoiceCompanyInfo? = null)
