/*
 * Draws every station in the list and shows at most the one matching checkedStation as selected.
 * Marker appearance comes from StationCheckOverlay.checkStatus, and each setter redraws at once.
 * setMarkStationTag only redraws, picking up home and company tags through that shared style.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.station

import com.amap.api.maps.MapView
import com.vellarex.customize.bus.http.bean.StationMap
import com.vellarex.ibd.smart.model.custom.bus.modular.order.scheduling.OverlayManager

/**
 * 地图模式的站点：附近站点全部画出（标记带 StationMap），选中的一个用选中样式；
 * 样式（含家/公司标记）与 StationCheckOverlay 的一致
 */
class StationOverlay(mapView: MapView) : OverlayManager(mapView) {

    /**
     * Used here only to build MarkerOptions via checkStatus; its own markers are never added by
     * this class.
     */
    private val style = StationCheckOverlay(mapView)
    private val stations = ArrayList<StationMap>()
    var checkedStation: StationMap? = null
        private set

    fun setStationList(list: List<StationMap>) {
        stations.clear()
        stations.addAll(list)
        addToMap()
    }

    fun setCheckStation(station: StationMap) {
        checkedStation = station
        addToMap()
    }

    /** 家/公司地址改过后重画 */
    fun setMarkStationTag() {
        addToMap()
    }

    override fun addToMap() {
        removeAllMarkers()
        stations.forEach { station ->
            val checked = station.stationId == checkedStation?.stationId
            val marker = aMap.addMarker(style.checkStatus(station, checked).title(station.stationName))
            marker.`object` = station
            // setToTop raises the checked marker above its neighbours where markers overlap.
            if (checked) marker.setToTop()
            markerList.add(marker)
        }
    }
}
