/*
 * Draws named track points as StationView markers, anchored at their bottom centre.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.scheduling

import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.vellarex.customize.bus.http.bean.OrbitPreordainResponse

/** 轨迹上带站名的点，各画成一个 StationView 标记 */
class StationOverlay(mapView: MapView) : OverlayManager(mapView) {

    private val stations = ArrayList<OrbitPreordainResponse>()

    /**
     * Only stores the filtered stations: points with a null or empty stationName are dropped.
     * Nothing is drawn until addToMap is called.
     */
    fun setData(list: List<OrbitPreordainResponse>) {
        stations.clear()
        stations.addAll(list.filter { !it.stationName.isNullOrEmpty() })
    }

    override fun addToMap() {
        removeAllMarkers()
        stations.forEach {
            markerList.add(aMap.addMarker(MarkerOptions().position(LatLng(it.lat!!.toDouble(), it.lng!!.toDouble()))
                .icon(BitmapDescriptorFactory.fromView(StationView(mapView.context, it))).anchor(0.5f, 1f)))
        }
    }
}
