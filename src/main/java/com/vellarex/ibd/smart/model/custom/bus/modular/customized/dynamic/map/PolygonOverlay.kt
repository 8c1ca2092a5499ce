/*
 * Keeps one DynamicPolygonOverlay per dispatch area so that a map point can be traced back to the
 * area holding it. setData replaces the whole set.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.map

import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.vellarex.customize.bus.http.bean.DispatchArea
import com.vellarex.customize.bus.http.bean.DispatchAreaCheck
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.station.DynamicPolygonOverlay

/**
 * 调度区域覆盖物：每个区域画一块，isInArea 答选点落在哪个区域
 */
class PolygonOverlay(private val mapView: MapView) {

    private val areas = ArrayList<Pair<DispatchArea, DynamicPolygonOverlay>>()

    fun setData(list: List<DispatchArea>) {
        // Old overlays are emptied first so their polygons leave the map before the list is
        // rebuilt.
        areas.forEach { it.second.setData(emptyList<Any>()) }
        areas.clear()
        list.forEach { areas.add(it to DynamicPolygonOverlay(mapView).apply { setData(listOf(it)) }) }
    }

    fun isInArea(latLng: LatLng): DispatchAreaCheck? {
        // Where areas overlap, the earliest in the list wins. No match gives false with an empty
        // uuid.
        val area = areas.firstOrNull { it.second.isInArea(latLng) }?.first
        return DispatchAreaCheck(area != null, area?.dispatchAreaUuid ?: "")
    }
}
