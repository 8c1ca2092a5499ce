/*
 * A place with a name, an address and coordinates, defaulting to blank strings and 0.0, 0.0.
 */
package com.vellarex.ibd.base.model.bean

import com.amap.api.services.core.LatLonPoint

/** 描述：地点（名称、地址、经纬度）。 */
data class PoiInfo(
    var name: String = "",
    var adress: String = "",
    var lat: Double = 0.0,
    var lng: Double = 0.0
) {
    /**
     * Builds a new LatLonPoint from the current lat and lng on every call.
     */
    fun getLatLngPoint(): LatLonPoint = LatLonPoint(lat, lng)

    /**
     * Reads the same value as the adress property.
     */
    val address: String get() = adress
}
