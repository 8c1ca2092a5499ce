/*
 * Draws service points as map markers and keeps one selected point highlighted. Both setters store
 * their input and call addToMap, which clears every previous marker and redraws the whole list.
 * Changing only the selection therefore still redraws all points. Selection is matched by
 * pointUuid, not by object identity.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.hotpoint

import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.vellarex.customize.bus.http.bean.HotPointResponse
import com.vellarex.ibd.base.model.util.toDoubleSafely
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.modular.order.scheduling.OverlayManager

/**
 * 服务点标记；标记的 object 为 HotPointResponse，选中的点置顶并放大
 */
class HotPointOverlay(mapView: MapView) : OverlayManager(mapView) {
    private var points: List<HotPointResponse> = emptyList()
    private var checked: HotPointResponse? = null

    fun setHotPoint(list: List<HotPointResponse>) {
        points = list
        addToMap()
    }

    fun setCheckedPoint(p: HotPointResponse) {
        checked = p
        addToMap()
    }

    override fun addToMap() {
        removeAllMarkers()
        points.forEach { point ->
            val isChecked = point.pointUuid == checked?.pointUuid
            val marker = aMap.addMarker(
                MarkerOptions()
                    .position(LatLng(point.lat.toDoubleSafely(), point.lng.toDoubleSafely()))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_station_marker))
                    .title(point.pointName)
                    .zIndex(if (isChecked) 9f else 8f)
                    .anchor(0.5f, 1f)
            )
            // Storing the bean on the marker lets a marker-click handler get the point back
            // without a lookup.
            marker.`object` = point
            // zIndex 9 versus 8, plus setToTop, keep the selected marker drawn above the others.
            if (isChecked) marker.setToTop()
            markerList.add(marker)
        }
    }
}
