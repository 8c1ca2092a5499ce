package com.vellarex.customize.bus.http.bean

/**
 * 按位置查询附近站点
 */
data class LocationReq(val lat: String, val lng: String)
