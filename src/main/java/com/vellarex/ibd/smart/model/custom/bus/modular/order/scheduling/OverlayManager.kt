package com.vellarex.ibd.smart.model.custom.bus.modular.order.scheduling

import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.Polyline

/**
 * 地图覆盖物的基类：子类在 addToMap 中画标记和折线，并记入 markerList / polyLineList，
 * 以便整体清除
 */
abstract class OverlayManager(protected var mapView: MapView?) {

    protected val aMap: AMap = mapView!!.map
    protected val markerList = arrayListOf<Marker>()
    protected val polyLineList = arrayListOf<Polyline>()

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
