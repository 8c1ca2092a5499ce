/*
 * Shows a chosen boarding station and alighting station as two markers whose icons are rendered
 * from ChoseStationMarkerView. setStation stores both stations, redraws through addToMap and then
 * decides whether to call zoomToSpan.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.passenger

import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.MarkerOptions
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.bean.getLatLng
import com.vellarex.ibd.smart.model.custom.bus.modular.order.scheduling.OverlayManager

/**
 * 上车站、下车站两个标记，画完镜头看全。isNeedClick：上车站标签提示可点击导航；drawStart：上车站显示标题行。
 * setStation 的 flag 为 true 时镜头由调用方自己移动。
 */
class ChoseStationMarkerOverlay(
    mapView: MapView,
    private val isNeedClick: Boolean = false,
    private val drawStart: Boolean = false
) : OverlayManager(mapView) {

    private var up: Station? = null
    private var down: Station? = null

    fun setStation(up: Station, down: Station, flag: Boolean = false) {
        this.up = up
        this.down = down
        addToMap()
        if (!flag) zoomToSpan()
    }

    override fun addToMap() {
        removeAllMarkers()
        // Type 1 marks the boarding station and type 2 the alighting one. A station that is still
        // null is skipped, which happens only before the first setStation.
        up?.let { add(it, 1) }
        down?.let { add(it, 2) }
    }

    private fun add(station: Station, type: Int) {
        val view = ChoseStationMarkerView(mapView.context, station, type, isNeedClick, drawStart)
        // The icon is a bitmap snapshot of the view taken at this point, so later changes to the
        // view do not reach the marker.
        val marker = aMap.addMarker(MarkerOptions().position(station.getLatLng()).icon(BitmapDescriptorFactory.fromView(view)))
        marker.`object` = station
        markerList.add(marker)
    }
}
