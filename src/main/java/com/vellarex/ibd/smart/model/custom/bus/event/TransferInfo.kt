/*
 * Holds a transfer query's two endpoints and converts a PoiInfo into an AMap search LatLonPoint.
 */
package com.vellarex.ibd.smart.model.custom.bus.event

import com.amap.api.services.core.LatLonPoint
import com.vellarex.ibd.base.model.bean.PoiInfo

/**
 * 换乘查询的起点、终点（历史记录）
 */
data class TransferInfo(val start: PoiInfo, val end: PoiInfo)

fun getLatLngPoint(poi: PoiInfo): LatLonPoint = LatLonPoint(poi.lat, poi.lng)
