/*
 * Builds map points for an order's two stations, plus a control point beside their midpoint, for
 * drawing a curved arc.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.travel

import com.amap.api.maps.model.LatLng
import com.vellarex.customize.bus.http.bean.DynamicOrderDetails

/**
 * 行程的弧线数据：上车站、下车站，和弧线经过的偏移点（两站连线的中点向一侧偏出两站距离的 1/5）
 */
class Travel(order: DynamicOrderDetails) {
    val upStation = Station(order.upStationLat, order.upStationLng)
    val downStation = Station(order.downStationLat, order.downStationLng)
    /**
     * The station-to-station difference is turned by 90 degrees and scaled by 1/5: up (30.0,120.0)
     * and down (30.0,121.0) give (29.8,120.5). This must follow upStation and downStation, which
     * it reads.
     */
    val offsetCoordinatesLatLng = LatLng(
        (upStation.latLng.latitude + downStation.latLng.latitude) / 2 - (downStation.latLng.longitude - upStation.latLng.longitude) / 5,
        (upStation.latLng.longitude + downStation.latLng.longitude) / 2 + (downStation.latLng.latitude - upStation.latLng.latitude) / 5
    )

    class Station(lat: String, lng: String) {
        // Text that cannot be parsed falls back to 0.0.
        val latLng = LatLng(lat.toDoubleOrNull() ?: 0.0, lng.toDoubleOrNull() ?: 0.0)
    }
}
