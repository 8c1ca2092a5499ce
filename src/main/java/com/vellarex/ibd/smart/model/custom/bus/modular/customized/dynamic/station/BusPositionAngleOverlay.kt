/*
 * Draws one bus icon per reported vehicle position. setPosition replaces the stored list and
 * redraws through addToMap.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.station

import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.vellarex.customize.bus.http.bean.DynamicBusPosition
import com.vellarex.ibd.base.model.util.toDoubleSafely
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.modular.order.scheduling.OverlayManager

/**
 * 运营车辆位置；每次 setPosition 换成新的一批
 */
class BusPositionAngleOverlay(mapView: MapView) : OverlayManager(mapView) {

    private var data: List<DynamicBusPosition> = emptyList()

    fun setPosition(list: List<DynamicBusPosition>) {
        data = list
        addToMap()
    }

    override fun addToMap() {
        // Each redraw calls removeAllMarkers first and then adds one marker per position, all with
        // the same icon and no attached object.
        removeAllMarkers()
        data.forEach {
            markerList.add(aMap.addMarker(MarkerOptions().position(LatLng(it.lat.toDoubleSafely(), it.lng.toDoubleSafely()))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_dynamics_bus))))
        }
    }
}
