package com.vellarex.customize.bus.http.bean

/**
 * 修改密码
 */
data class ModifyPasswordBean(val oldPassword: String, val newPassword: String, val phone: String)
