package com.vellarex.customize.bus.http.bean

/**
 * 积分规则页
 */
data class IntegralDescriptionResponse(val title: String = "", val url: String = "")
