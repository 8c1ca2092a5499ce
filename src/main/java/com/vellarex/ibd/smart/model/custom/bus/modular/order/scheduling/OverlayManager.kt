/*
 * Base class for map overlays. Subclasses draw markers and lines in addToMap and record them in
 * markerList and polyLineList. removeAllMarkers, removeAllPolyLines and zoomToSpan then act on
 * everything that was drawn.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.scheduling

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.Polyline

/**
 * 地图覆盖物基类：子类在 addToMap 中画点和线，并记入 markerList / polyLineList，以便整体移除和缩放
 */
abstract class OverlayManager(protected val mapView: MapView) {
    protected val aMap: AMap = mapView.map
    protected val markerList = ArrayList<Marker>()
    protected val polyLineList = ArrayList<Polyline>()

    abstract fun addToMap()

    /**
     * 把镜头移到能看全所有标记的范围；没有标记时不动
     */
    open fun zoomToSpan() {
        // With no markers there are no bounds to fit, so the camera stays where it is.
        if (markerList.isEmpty()) return
        val builder = LatLngBounds.builder()
        markerList.forEach { builder.include(it.position) }
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100))
    }

    fun removeAllMarkers() {
        // Each marker is taken off the map before the list is cleared, so no stale handles are
        // kept.
        markerList.forEach { it.remove() }
        markerList.clear()
    }

    fun removeAllPolyLines() {
        polyLineList.forEach { it.remove() }
        polyLineList.clear()
    }
}
