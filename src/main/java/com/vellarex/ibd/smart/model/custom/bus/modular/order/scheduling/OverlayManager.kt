package com.vellarex.ibd.smart.model.custom.bus.modular.order.scheduling

import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.Polyline

/**
 * 地图覆盖物的公共部分：记下自己加到地图上的标记和线，便于整体清除后重画
 */
abstract class OverlayManager(protected val mapView: MapView) {

    protected val aMap: AMap = mapView.map
    protected val markerList = ArrayList<Marker>()
    protected val polyLineList = ArrayList<Polyline>()

    abstract fun addToMap()

    open fun zoomToSpan() {
    }

    fun removeAllMarkers() {
        markerList.forEach { it.remove() }
        markerList.clear()
    }

    fun removeAllPolyLines() {
        polyLineList.forEach { it.remove() }
        polyLineList.clear()
    }
}
