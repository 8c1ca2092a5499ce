package com.vellarex.customize.bus.http.bean

/**
 * 修改资料：gender 0 女，1 男，2 未知
 */
data class UserBasicInfoBean(val gender: String, val nickName: String)
