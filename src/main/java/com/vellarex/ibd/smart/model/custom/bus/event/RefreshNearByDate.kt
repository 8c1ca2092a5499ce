package com.vellarex.ibd.smart.model.custom.bus.event

/**
 * 请求刷新附近站点，tag 为发起页面
 */
data class RefreshNearByDate(val type: Int, val tag: String)
