/*
 * Renders each station emitted by a flow into the marker fragment's station card. It sets the name
 * and, if present, the first photo, then shows the distance from the cached user location with a
 * background colour by band. Finally it moves the map camera to the station at the current zoom,
 * so each emission re-centres the map.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized

import android.view.View
import com.bumptech.glide.Glide
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.bean.getLatLng
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.util.GpsUtils
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.base.model.util.toDoubleSafely
import kotlinx.coroutines.flow.FlowCollector

internal class StationCollector(private val fragment: DynamicLineStationMarkerV2Fragment) : FlowCollector<Station> {
    override suspend fun emit(value: Station) {
        fragment.binding.llStation.visibility = View.VISIBLE
        fragment.binding.stationNameTv.text = value.stationName
        // Only the first photo is loaded. The photo branch installs a click listener with an empty
        // body, while the else branch removes the listener.
        if (!value.photos.isNullOrEmpty()) {
            Glide.with(fragment.requireContext()).load(
                getFullPath(value.photos!!.first())
            ).into(fragment.binding.ivStationImage)
            fragment.binding.ivStationImage.visibility = View.VISIBLE
            fragment.binding.tv2.visibility = View.VISIBLE
            fragment.binding.ivArrow.visibility = View.VISIBLE
            fragment.binding.llStation.setOnClickListener {

            }
        } else {
            fragment.binding.ivStationImage.visibility = View.GONE
            fragment.binding.tv2.visibility = View.GONE
            fragment.binding.ivArrow.visibility = View.GONE
            fragment.binding.llStation.setOnClickListener(null)
        }
        val latLng = UserLocationCache.getLocationLatLng()
        val distance = GpsUtils.getDistance(latLng.latitude, latLng.longitude, value.lat.toDoubleSafely(), value.lng.toDoubleSafely())
        // The bands are: up to 500 uses the theme background, over 500 up to 1000 uses yellow, and
        // above that uses red. For example, 750 gives yellow with a metre label.
        if (distance <= 500) {
            fragment.binding.clDistance.setBackgroundResource(R.drawable.base_bg_theme_top_radius_8)
            fragment.binding.tvDistance.text = fragment.formatDistance(distance) + "m"
        } else if (distance > 500 && distance <= 1000) {
            fragment.binding.clDistance.setBackgroundResource(R.drawable.base_bg_yellow_top_radius_8)
            fragment.binding.tvDistance.text = fragment.formatDistance(distance) + "m"
        } else {
            fragment.binding.clDistance.setBackgroundResource(R.drawable.base_bg_red_top_radius_8)
            fragment.binding.tvDistance.text = fragment.formatDistance(distance / 1000.0) + "km"
        }
        // The current zoom is passed back, so only the camera centre changes.
        fragment.moveCamera(value.getLatLng(), fragment.binding.mapView.map.cameraPosition.zoom)
    }
}
