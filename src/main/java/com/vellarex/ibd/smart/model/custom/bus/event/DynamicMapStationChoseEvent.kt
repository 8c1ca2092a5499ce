/*
 * Carries a map-picked flexible-bus station, and adds a LatLng view of a PoiInfo's lat and lng.
 */
package com.vellarex.ibd.smart.model.custom.bus.event

import com.amap.api.maps.model.LatLng
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.ibd.base.model.bean.PoiInfo

/**
 * 灵活公交在地图上选中站点：type 1 上车站、2 下车站；model 0 为地图选站页，1 为首页内嵌地图
 */
class DynamicMapStationChoseEvent(val type: Int, val station: Station, val model: Int = 0, val endStation: Station? = null)

/** 地点的经纬度 */
fun PoiInfo.getLatLng(): LatLng = LatLng(lat, lng)

/**
 * JvmName keeps this getter's JVM name from clashing with the getLatLng function.
 */
val PoiInfo.latLng: LatLng @JvmName("latLngOf") get() = getLatLng()
