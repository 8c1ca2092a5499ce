/*
 * Shows vehicle positions as bus markers above other overlays. setPosition replaces the stored
 * list and redraws. removeBus clears both the list and the markers, so a later addToMap draws
 * nothing.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.trip

import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.vellarex.customize.bus.http.bean.BusPositionInfo
import com.vellarex.ibd.base.model.util.toDoubleSafely
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.modular.order.scheduling.OverlayManager

/** 所乘车辆的位置，标题为车牌 */
class BusPositionOverlay(mapView: MapView) : OverlayManager(mapView) {

    private val buses = ArrayList<BusPositionInfo>()

    fun setPosition(list: List<BusPositionInfo>) {
        buses.clear()
        buses.addAll(list)
        addToMap()
    }

    fun removeBus() {
        buses.clear()
        removeAllMarkers()
    }

    override fun addToMap() {
        removeAllMarkers()
        buses.forEach {
            // zIndex 11 keeps buses above the markers drawn at 8 and 9 by HotPointOverlay. Anchor
            // 0.5, 0.5 centres the icon on the position.
            markerList.add(aMap.addMarker(MarkerOptions().position(LatLng(it.lat.toDoubleSafely(), it.lng.toDoubleSafely()))
                .title(it.busPlateNumber).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_bus_1)).anchor(0.5f, 0.5f).zIndex(11f)))
        }
    }
}
