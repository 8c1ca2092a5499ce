/*
 * Draws exactly one polyline from a point list that this class owns. setData copies the caller's
 * points into that list and redraws at once. addToMap removes every earlier polyline first, so
 * repeated calls replace the line instead of stacking copies.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.overlay

import androidx.core.content.ContextCompat
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.PolylineOptions
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.smart.model.custom.bus.modular.order.scheduling.OverlayManager

/**
 * 在地图上画一条线路（轨迹点），再次 setData 时替换旧线
 */
class LineOverlay(mapView: MapView) : OverlayManager(mapView) {

    private val points = ArrayList<LatLng>()

    fun setData(src: List<LatLng>) {
        // Copying into the owned list means later changes to the caller's list do not affect what
        // addToMap redraws.
        points.clear()
        points.addAll(src)
        addToMap()
    }

    override fun addToMap() {
        removeAllPolyLines()
        val options = PolylineOptions().addAll(points)
            .width(mapView.context.dp2px(6f))
            .color(ContextCompat.getColor(mapView.context, R.color.colorPrimary))
            .zIndex(2f)
        polyLineList.add(aMap.addPolyline(options))
    }
}
