/*
 * Draws a list of points as one polyline on an AMap map view, built on OverlayManager. setData
 * replaces the stored points and redraws at once. addToMap calls removeAllPolyLines before adding
 * the new polyline and records it in polyLineList. zoomToSpan does nothing.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.station

import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.PolylineOptions
import com.vellarex.customize.bus.http.bean.PointLatLng
import com.vellarex.customize.bus.http.bean.getLatLng
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.smart.model.custom.bus.modular.order.scheduling.OverlayManager

/**
 * 在地图上展示线路
 */

class LineOverlay(
    mapView: MapView
) :
    OverlayManager(mapView) {

    /**
     * The width is converted from 6 dp to pixels once, when the overlay is built.
     */
    private val lineWidth : Float = mapView.context.dp2px(6f)
    private var data: ArrayList<PointLatLng> = arrayListOf()


    fun setData(src: List<PointLatLng>?) {
        data.clear()
        // A null source leaves the list empty, so the redraw adds a polyline with no points.
        src?.let {
            data.addAll(src)
        }
        addToMap()
    }

    override fun addToMap() {

        val latLngDatas = ArrayList<LatLng>()

        // When mapView is null, nothing is removed or drawn, even though data has already changed.
        mapView?.let {

            removeAllPolyLines()
            data.forEach {
                latLngDatas.add(it.getLatLng())
            }

            val polylineOptions: PolylineOptions = PolylineOptions().addAll(latLngDatas)
                .width(lineWidth)
                .color(
                    it.context.resources.getColor(R.color.colorPrimary)
                )

            // The z-index of 2 draws the line above overlays that have a lower z-index.
            polylineOptions.zIndex(2f)
            polyLineList.add(aMap.addPolyline(polylineOptions))

        }
    }

    override fun zoomToSpan() {

    }



}
