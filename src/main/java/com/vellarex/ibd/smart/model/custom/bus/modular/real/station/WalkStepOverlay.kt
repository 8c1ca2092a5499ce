/*
 * setStep flattens the polylines of every step in the first walking path into one point list.
 * addToMap replaces any earlier walking line with a single polyline, drawn 4dp wide at zIndex 3.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.station

import androidx.core.content.ContextCompat
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.route.WalkRouteResult
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.smart.model.custom.bus.modular.order.scheduling.OverlayManager

/**
 * 从我的位置步行到选中站点的路线（第一条步行方案）
 */
class WalkStepOverlay(mapView: MapView) : OverlayManager(mapView) {

    private val points = ArrayList<LatLng>()

    fun setStep(result: WalkRouteResult) {
        points.clear()
        // A result with no paths leaves points empty, so the old line is removed and an empty
        // polyline is added.
        result.paths.firstOrNull()?.steps?.forEach { step ->
            step.polyline.forEach { points.add(LatLng(it.latitude, it.longitude)) }
        }
        addToMap()
    }

    override fun addToMap() {
        // Removing first keeps at most one walking line on the map across repeated setStep calls.
        removeAllPolyLines()
        val options = PolylineOptions().addAll(points)
            .width(mapView.context.dp2px(4f))
            .color(ContextCompat.getColor(mapView.context, R.color.colorPrimary))
            .zIndex(3f)
        polyLineList.add(aMap.addPolyline(options))
    }
}
