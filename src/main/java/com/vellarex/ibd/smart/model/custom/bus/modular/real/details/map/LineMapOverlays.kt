/*
 * Four map overlays for the line details page. Each keeps its own copy of the data and clears only
 * its own markers before it redraws. Stacking is set by zIndex: station markers at 8, the checked
 * station at 9, the near station at 10 and buses at 11. BusPositionAngle needs setTrace before
 * setPosition, because only setPosition redraws; its markers sit at the bus's own coordinates and
 * are turned to face the nearest trace segment.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.details.map

import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.vellarex.customize.bus.http.bean.BusPositionBean
import com.vellarex.customize.bus.http.bean.BusStation
import com.vellarex.customize.bus.http.bean.Trace
import com.vellarex.customize.bus.http.bean.getLatLng
import com.vellarex.ibd.base.model.util.toDoubleSafely
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.modular.order.scheduling.OverlayManager

/**
 * 线路上的站点：标记带 BusStation（点击时取出）；showInfo 时标出站名，否则只画站点图标，
 * 当前站总是标出站名并选中
 */
class StationOverlay(mapView: MapView) : OverlayManager(mapView) {

    /**
     * Read only inside addToMap, so a change takes effect on the next setData or refreshStation.
     */
    var showInfo = true
    private val stations = ArrayList<BusStation>()
    /**
     * -1 matches no index, so by default no station is drawn as checked.
     */
    private var current = -1

    fun setData(list: List<BusStation>) {
        stations.clear()
        stations.addAll(list)
        addToMap()
    }

    /** @param index 当前站在列表中的位置（seq - 1） */
    fun refreshStation(index: Int) {
        // An index outside the list likewise matches nothing, and every station draws unchecked.
        current = index
        addToMap()
    }

    override fun addToMap() {
        removeAllMarkers()
        stations.forEachIndexed { i, station ->
            val checked = i == current
            val icon = if (showInfo || checked) {
                // A new label view is inflated for each labelled station on every redraw, so the
                // cost grows with the station count.
                val view = LayoutInflater.from(mapView.context).inflate(R.layout.custom_real_bus_map_station, null)
                val name = view.findViewById<TextView>(R.id.tv_station_name)
                name.text = station.stationName
                name.setBackgroundResource(if (checked) R.drawable.bg_custom_station_map_check else R.drawable.bg_custom_station_map_normal)
                name.setTextColor(ContextCompat.getColor(mapView.context,
                    if (checked) com.vellarex.ibd.base.model.R.color.white else com.vellarex.ibd.base.model.R.color.colorPrimary))
                // fromView renders the inflated view into a bitmap, so changes made to the view
                // afterwards do not reach the marker.
                BitmapDescriptorFactory.fromView(view)
            } else BitmapDescriptorFactory.fromResource(R.drawable.icon_map_station_marker)
            val marker = aMap.addMarker(
                MarkerOptions().position(station.getLatLng()).title(station.stationName).icon(icon)
                    .zIndex(if (checked) 9f else 8f).anchor(0.5f, 0.75f)
            )
            // The station is attached to the marker so a marker click handler can read the
            // BusStation back.
            marker.`object` = station
            markerList.add(marker)
        }
    }
}

/** 离我最近（或选中）的候车站 */
class NearStationOverlay(mapView: MapView) : OverlayManager(mapView) {

    private var nearStation: BusStation? = null

    fun setNearStation(station: BusStation) {
        nearStation = station
        addToMap()
    }

    /**
     * Returns null until setNearStation has been called once.
     */
    fun getNearStation(): BusStation? = nearStation

    override fun addToMap() {
        removeAllMarkers()
        nearStation?.let {
            markerList.add(aMap.addMarker(MarkerOptions().position(it.getLatLng()).title(it.stationName)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_bus_station)).zIndex(10f)))
        }
    }
}

/** 车辆位置（已解码的经纬度），标题为车牌 */
class BusPositionOverlay(mapView: MapView) : OverlayManager(mapView) {

    private val buses = ArrayList<BusPositionBean>()

    fun setPosition(list: List<BusPositionBean>) {
        buses.clear()
        buses.addAll(list)
        addToMap()
    }

    override fun addToMap() {
        removeAllMarkers()
        buses.forEach {
            markerList.add(aMap.addMarker(busMarker(it, LatLng(it.latitude.toDoubleSafely(), it.longitude.toDoubleSafely()))))
        }
    }
}

/**
 * Shared by both bus overlays: a centred, upright bus icon titled with the plate, kept at zIndex
 * 11 so it draws above every station marker.
 */
internal fun busMarker(bus: BusPositionBean, at: LatLng): MarkerOptions =
    MarkerOptions().position(at).title(bus.busNum).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_bus_1))
        .anchor(0.5f, 0.5f).zIndex(11f)

/**
 * 车辆位置，落到线路轨迹上最近的一段，车头朝该段的行驶方向
 */
class BusPositionAngle(mapView: MapView) : OverlayManager(mapView) {

    private val trace = ArrayList<LatLng>()
    private val buses = ArrayList<BusPositionBean>()

    // Only stores the trace; the new trace affects markers on the next setPosition.
    fun setTrace(points: List<Trace>) {
        trace.clear()
        trace.addAll(points.map { it.getLatLng() })
    }

    fun setPosition(list: List<BusPositionBean>) {
        buses.clear()
        buses.addAll(list)
        addToMap()
    }

    override fun addToMap() {
        removeAllMarkers()
        buses.forEach { bus ->
            val p = LatLng(bus.latitude.toDoubleSafely(), bus.longitude.toDoubleSafely())
            // With fewer than two trace points the loop has no iterations and best stays -1, so
            // the marker is placed without rotation.
            var best = -1
            var min = Double.MAX_VALUE
            for (i in 0 until trace.size - 1) {
                val d = segmentDistance(p, trace[i], trace[i + 1])
                if (d < min) {
                    min = d
                    best = i
                }
            }
            // setFlat keeps the marker flat on the map, so its rotation follows the map's
            // orientation.
            val options = busMarker(bus, p).setFlat(true)
            if (best >= 0) {
                val a = trace[best]
                val b = trace[best + 1]
                // 正北为 0 度，逆时针为正（与地图标记的旋转方向一致）
                val angle = Math.toDegrees(Math.atan2(b.longitude - a.longitude, b.latitude - a.latitude))
                // atan2 of longitude change over latitude change gives a clockwise bearing from
                // north; subtracting it from 360 converts that to the marker's counterclockwise
                // angle. Example: an eastbound segment gives 90, so the rotation is 270; a
                // northbound segment gives 0, and (360 - 0) % 360 gives 0.
                options.rotateAngle((360 - angle).toFloat() % 360)
            }
            markerList.add(aMap.addMarker(options))
        }
    }

    /** 点到线段的距离（经纬度平面上，只用于比较远近） */
    private fun segmentDistance(p: LatLng, a: LatLng, b: LatLng): Double {
        val dx = b.longitude - a.longitude
        val dy = b.latitude - a.latitude
        val len = dx * dx + dy * dy
        // t is the projection of p onto the segment, clamped to 0..1 so the nearest point lies on
        // the segment, not its extension; a zero-length segment uses its start point. Example:
        // a=(0,0), b=(2,0) in (lng,lat) and p=(3,1) give t=6/4=1.5, clamped to 1, and a distance
        // of hypot(1,1).
        val t = if (len == 0.0) 0.0 else (((p.longitude - a.longitude) * dx + (p.latitude - a.latitude) * dy) / len).coerceIn(0.0, 1.0)
        // The result is in raw degrees, with no scaling for latitude.
        return Math.hypot(p.longitude - a.longitude - t * dx, p.latitude - a.latitude - t * dy)
    }
}
