package com.vellarex.customize.bus.http.bean

/**
 * 轨迹点
 */
data class PointLatLng(val lat: String?, val lng: String?)
