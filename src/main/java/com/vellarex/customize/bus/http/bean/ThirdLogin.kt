package com.vellarex.customize.bus.http.bean

import com.vellarex.ibd.base.model.bean.UserInfo

/**
 * 三方登录结果：isRegister "0" 已注册（userInfo 为登录用户），"1" 未注册需绑定手机号
 */
data class ThirdLogin(val isRegister: String = "", val userInfo: UserInfo? = null)
