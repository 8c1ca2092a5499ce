/*
 * The three setters only store the path, start and end, so drawing happens on addToMap. addToMap
 * clears everything and then draws each step's walking segments in grey and that step's first bus
 * line in the primary colour. It finally adds the start and end markers. Every drawn point is also
 * collected, so zoomToSpan can frame the route; it should therefore run after addToMap.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.transfer.view

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusPath
import com.vellarex.ibd.base.model.bean.PoiInfo
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.modular.order.scheduling.OverlayManager

/**
 * 一个换乘方案在地图上：起终点标记，步行段灰线，乘车段主色线（每段取第一条可乘线路）
 */
class BusPathOverLay(mapView: MapView) : OverlayManager(mapView) {

    private var busPath: BusPath? = null
    private var start: PoiInfo? = null
    private var end: PoiInfo? = null
    /**
     * Collects every drawn point as the camera bounds for zoomToSpan.
     */
    private val points = ArrayList<LatLng>()

    fun setBusPath(path: BusPath?) {
        busPath = path
    }

    fun setStart(poi: PoiInfo?) {
        start = poi
    }

    fun setEnd(poi: PoiInfo?) {
        end = poi
    }

    /**
     * This also clears points, so a zoomToSpan right after removeAll does nothing.
     */
    fun removeAll() {
        removeAllMarkers()
        removeAllPolyLines()
        points.clear()
    }

    override fun addToMap() {
        removeAll()
        val width = mapView.context.dp2px(5f)
        // With a null path only the start and end markers are drawn.
        busPath?.steps?.forEach { step ->
            step.walk?.steps?.let { walkSteps ->
                line(walkSteps.flatMap { it.polyline }, Color.GRAY, width)
            }
            // Only the first alternative line of a step is drawn, even when several lines could
            // serve it.
            step.busLines?.firstOrNull()?.let {
                line(it.polyline, ContextCompat.getColor(mapView.context, com.vellarex.ibd.base.model.R.color.colorPrimary), width)
            }
        }
        start?.let { marker(it, R.mipmap.icon_transfer_start) }
        end?.let { marker(it, R.mipmap.icon_transfer_end) }
    }

    private fun line(src: List<LatLonPoint>, color: Int, width: Float) {
        val list = src.map { LatLng(it.latitude, it.longitude) }
        points.addAll(list)
        polyLineList.add(aMap.addPolyline(PolylineOptions().addAll(list).color(color).width(width)))
    }

    private fun marker(poi: PoiInfo, icon: Int) {
        val at = LatLng(poi.lat, poi.lng)
        points.add(at)
        markerList.add(aMap.addMarker(MarkerOptions().position(at).title(poi.name).icon(BitmapDescriptorFactory.fromResource(icon))))
    }

    override fun zoomToSpan() {
        if (points.isEmpty()) return
        val builder = LatLngBounds.Builder()
        points.forEach { builder.include(it) }
        // The 40dp padding is converted to pixels, so the route keeps a margin from the map edges.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), mapView.context.dp2px(40f).toInt()))
    }
}
