/*
 * Draws the station markers of a line. setStation stores the list, rebuilds the markers through
 * addToMap and then calls zoomToSpan, in that order.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.map

import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.MarkerOptions
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.bean.getLatLng
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.modular.order.scheduling.OverlayManager

/**
 * 起终点标记：第一个站画起点图标，其余画终点图标，画完镜头看全
 */
class StationMarkerOverlay(mapView: MapView) : OverlayManager(mapView) {

    private var data: List<Station> = arrayListOf()

    fun setStation(list: ArrayList<Station>) {
        data = list
        addToMap()
        zoomToSpan()
    }

    override fun addToMap() {
        // Each redraw calls removeAllMarkers first and then adds one marker per station to
        // markerList.
        removeAllMarkers()
        data.forEachIndexed { i, it ->
            val icon = if (i == 0) R.drawable.custom_icon_dynamic_station_start else R.drawable.custom_icon_dynamic_station_end
            val marker = aMap.addMarker(
                MarkerOptions().position(it.getLatLng()).title(it.stationName)
                    .icon(BitmapDescriptorFactory.fromResource(icon))
            )
            // The station is stored on the marker so that a click handler can get it back.
            marker.`object` = it
            markerList.add(marker)
        }
    }
}
