/*
 * Draws and restyles station markers on an AMap map. checkStatus builds each marker's look from a
 * freshly inflated layout, in either the highlighted checked style or the normal style with home
 * or company tagging, and the other methods apply it. setDefaultCheck marks the first selection
 * and stores it in oldMarker, after which check moves the highlight between markers and modifyMk
 * resets chosen markers to normal. setCheckStation instead rebuilds the overlay around a single
 * checked marker for currentStation.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.station

import android.graphics.Color
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.vellarex.customize.bus.http.bean.getLatLng
import com.vellarex.customize.bus.http.bean.StationMap
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.modular.order.scheduling.OverlayManager

class StationCheckOverlay(mapView: MapView) : OverlayManager(mapView) {

    /**
     * Station drawn by addToMap; only setCheckStation assigns it.
     */
    var currentStation: StationMap? = null
        private set
    /**
     * Marker now shown in the checked style; setDefaultCheck seeds it and check compares against
     * and replaces it.
     */
    var oldMarker: Marker? = null

    /**
     * 切换选中的站点标记样式
     */
    fun check(newMarker: Marker) {
        // Does nothing until oldMarker has been set, for example by setDefaultCheck; both markers
        // must carry a StationMap as their object or the casts throw.
        oldMarker?.let {
            val oldStation = it.`object` as StationMap
            val newStation = newMarker.`object` as StationMap
            // Tapping the station that is already checked leaves both styles and oldMarker
            // unchanged.
            if (oldStation.stationId != newStation.stationId) {
                it.setMarkerOptions(checkStatus(oldStation, false))
                newMarker.setMarkerOptions(checkStatus(newStation, true))
                // Raises the new highlight above overlapping markers.
                newMarker.setToTop()
                oldMarker = newMarker
            }
        }
    }

    fun setDefaultCheck(station: StationMap) {
        // Scans only the markers currently on screen, skipping any whose object is not a
        // StationMap.
        aMap.mapScreenMarkers.forEach {
            val oldStation = it?.`object` as? StationMap ?: return@forEach
            if (oldStation.stationId == station.stationId) {
                it.setMarkerOptions(checkStatus(station, true))
                oldMarker = it
                // Returns from setDefaultCheck itself, so only the first matching marker is
                // checked; a previously checked marker is not restyled here.
                return
            }
        }
    }

    /**
     * Each on-screen marker whose station id matches one of the given stations gets the unchecked
     * style again, which re-reads the home and company addresses; the cost is stations times
     * markers.
     */
    fun modifyMk(vararg station: StationMap) {
        station.forEach { target ->
            aMap.mapScreenMarkers.forEach { marker ->
                marker.`object`?.let {
                    if (target.stationId == (it as StationMap).stationId) {
                        marker.setMarkerOptions(checkStatus(target, false))
                    }
                }
            }
        }
    }

    /**
     * Inflates a new layout on every call and renders it to a bitmap icon, so no view is shared
     * between markers.
     */
    fun checkStatus(station: StationMap, isChecked: Boolean): MarkerOptions {
        val mkLayout = LayoutInflater.from(mapView.context).inflate(R.layout.custom_real_bus_map_station, null)
        val textView = mkLayout.findViewById<TextView>(R.id.tv_station_name)
        val imageView = mkLayout.findViewById<ImageView>(R.id.imageView)
        textView.text = station.stationName

        if (isChecked) {
            textView.setBackgroundResource(R.drawable.bg_custom_station_map_check)
            textView.setTextColor(mapView.context.resources.getColor(com.vellarex.ibd.base.model.R.color.white))
        } else {
            textView.setBackgroundResource(R.drawable.bg_custom_station_map_normal)
            textView.setTextColor(mapView.context.resources.getColor(com.vellarex.ibd.base.model.R.color.colorPrimary))

            // Home and company tags apply only to unchecked markers, so a checked marker always
            // shows the plain white style.
            val homeAddress = UserLoginCache.getQuickAddress("quick_address_home")
            if (homeAddress != null && homeAddress.id == station.stationId) {
                textView.text = "${station.stationName}(家)"
                imageView.setImageResource(R.mipmap.custom_map_home_address)
                textView.setTextColor(Color.parseColor("#39B54A"))
            }

            // This check runs after the home check, so a station matching both ends up with the
            // company label, icon and colour.
            val companyAddress = UserLoginCache.getQuickAddress("quick_address_company")
            if (companyAddress != null && companyAddress.id == station.stationId) {
                textView.text = "${station.stationName}(公司)"
                imageView.setImageResource(R.mipmap.custom_map_company_address)
                textView.setTextColor(Color.parseColor("#39B54A"))
            }
        }

        // Anchor (0.5, 0.75) places the station point at the horizontal centre, three quarters of
        // the way down the icon; the zIndex of 8 matches addToMap.
        return MarkerOptions()
            .position(station.getLatLng())
            .icon(BitmapDescriptorFactory.fromView(mkLayout))
            .zIndex(8f)
            .anchor(0.5f, 0.75f)
    }

    fun setCheckStation(station: StationMap) {
        currentStation = station
        addToMap()
    }

    /**
     * Calls removeAllMarkers first, then adds one checked marker for currentStation and records it
     * in markerList. Unlike checkStatus, it never applies home or company tags and leaves the
     * image unchanged.
     */
    override fun addToMap() {
        if (mapView != null) {
            removeAllMarkers()
            if (currentStation != null) {
                val mkLayout = LayoutInflater.from(mapView.context).inflate(R.layout.custom_real_bus_map_station, null)
                val textView = mkLayout.findViewById<TextView>(R.id.tv_station_name)
                textView.setText(currentStation!!.stationName)
                textView.setBackgroundResource(R.drawable.bg_custom_station_map_check)
                textView.setTextColor(mapView.context.resources.getColor(com.vellarex.ibd.base.model.R.color.white))
                val markerOptions = MarkerOptions()
                    .position(currentStation!!.getLatLng())
                    .icon(BitmapDescriptorFactory.fromView(mkLayout))
                    .zIndex(8f).anchor(0.5f, 0.75f)
                val marker = aMap.addMarker(markerOptions)
                marker.isVisible = true
                marker.setToTop()
                markerList.add(marker)
            }
        }
    }

    override fun zoomToSpan() {

    }

}
