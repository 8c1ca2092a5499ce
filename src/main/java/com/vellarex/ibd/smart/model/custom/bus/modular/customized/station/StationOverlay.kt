/*
 * Map layer for a line's stations. setData stores the list and redraws. addToMap removes the
 * current markers before adding one per station, and it tags each marker with its Station through
 * the marker object so a click handler can read it back.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.station

import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.MarkerOptions
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.bean.getLatLng
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.modular.order.scheduling.OverlayManager

/**
 * 线路站点标记；标记的 object 为站点，点击时取出
 */
class StationOverlay(mapView: MapView) : OverlayManager(mapView) {

    var data: List<Station> = arrayListOf()
        private set

    fun setData(list: List<Station>?) {
        // Null clears the layer, since an empty list leaves no markers after the redraw.
        data = list ?: arrayListOf()
        addToMap()
    }

    override fun addToMap() {
        removeAllMarkers()
        data.forEach {
            val marker = aMap.addMarker(
                MarkerOptions().position(it.getLatLng()).title(it.stationName)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_locked))
            )
            marker.`object` = it
            markerList.add(marker)
        }
    }
}
