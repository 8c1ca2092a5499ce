/*
 * Shows a bus line on a map inside a FrameLayout, with overlays for the route polyline, stations,
 * the selected nearest station and live bus positions, all drawing on the one map view. The host
 * forwards its lifecycle to the map view through onCreate, onResume, onPause and onDestroyView, in
 * that order. Line data and bus positions are pushed into the overlays. Tapping a station marker
 * selects it and notifies the listener. Each selection, map-load event or status change re-centres
 * the camera on the selected station, shifted when mapShowStatus is 1.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.details.map

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.vellarex.customize.bus.http.bean.BusPositionBean
import com.vellarex.customize.bus.http.bean.BusStation
import com.vellarex.customize.bus.http.bean.LineDetailsInfoBean
import com.vellarex.customize.bus.http.bean.LineTrafficBean
import com.vellarex.customize.bus.http.bean.getLatLng
import com.vellarex.ibd.base.model.base.MapDotController
import com.vellarex.ibd.base.model.base.setBaseSetting
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.config.realBusMapAngle
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.base.model.util.LogUtil
import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.ibd.smart.model.custom.bus.databinding.ViewCustomLineInfoMapBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.overlay.LineOverlay
import com.vellarex.ibd.smart.model.custom.bus.modular.overlay.TrafficLineOverlay
import com.vellarex.ibd.smart.model.custom.bus.modular.real.details.StationChangedListener

/**
 * Only the three-argument constructor does the work; the secondary constructors default attrs to
 * null and defStyleAttr to 0.
 */
class LineInfoMapView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private lateinit var binding: ViewCustomLineInfoMapBinding
    private lateinit var stationOverlay: StationOverlay
    private lateinit var lineOverlay: LineOverlay
    private lateinit var nearStationOverlay: NearStationOverlay
    private lateinit var busPositionOverlay: BusPositionOverlay
    private lateinit var busPositionAngleOverlay: BusPositionAngle
    private lateinit var trafficOverlay: TrafficLineOverlay
    /**
     * Set on each ACTION_MOVE and cleared on the next ACTION_UP.
     */
    private var isMove = false

    private var lineDetailsInfo: LineDetailsInfoBean? = null

    private var stationChangedListener: StationChangedListener? = null

    private val busPositionList = mutableListOf<BusPositionBean>()

    private var showInfo = true

    /**
     * Stays -1 until a station is selected, so the first tapped station always counts as a change.
     */
    private var currentSeq = -1

    // 当前地图覆盖多少上层View高度
    private var mapShowStatus = 0

    /**
     * Inflates the layout and builds every overlay on the same map view, so the lateinit fields
     * are set before any public method runs.
     */
    init {
        binding = ViewCustomLineInfoMapBinding.inflate(LayoutInflater.from(context), this, true)
        stationOverlay = StationOverlay(binding.mapView)
        lineOverlay = LineOverlay(binding.mapView)
        nearStationOverlay = NearStationOverlay(binding.mapView)
        busPositionOverlay = BusPositionOverlay(binding.mapView)
        busPositionAngleOverlay = BusPositionAngle(binding.mapView)
        trafficOverlay = TrafficLineOverlay(binding.mapView)
    }

    /**
     * Hands the map view and lifecycle owner to MapDotController; allowBackground is false unless
     * the caller passes true.
     */
    fun bindMyLocation(
        owner: LifecycleOwner,
        allowBackground: Boolean = false
    ) {
        MapDotController.bind(
            binding.mapView,
            owner,
            allowBackground
        )
    }

    fun setStationChangedListener(listener: StationChangedListener) {
        this.stationChangedListener = listener
    }

    //地图是否加载完成
    private var loaded = false

    fun getLastStationSeq(): Int {
        // An empty or null list or an unparsable seq gives 0.
        return lineDetailsInfo?.lineStationList?.lastOrNull()?.seq?.toIntSafely() ?: 0
    }

    /**
     * Must run before the other map calls. It starts the map view, applies the base settings,
     * moves the camera to the cached user location at zoom 14 and registers the touch, marker and
     * load listeners.
     */
    fun onCreate(savedInstanceState: Bundle?) {
        binding.mapView.onCreate(savedInstanceState)
        binding.mapView.setBaseSetting()
        binding.mapView.map.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                UserLocationCache.getLocationLatLng(),
                14f
            )
        )

        // On each ACTION_UP, station labels are switched by zoom: below 14.5 (for example 14.2)
        // they are hidden, at 14.5 or above they are shown. addToMap redraws only when the flag
        // actually flips.
        binding.mapView.map.setOnMapTouchListener {
            if (it.action == MotionEvent.ACTION_UP) {
                if (isMove) isMove = false
                //调整地图缩放导致看不到的问题
                if (binding.mapView.map.cameraPosition.zoom < 14.5f) {
                    if (stationOverlay.showInfo) {
                        stationOverlay.showInfo = false
                        stationOverlay.addToMap()
                    }
                } else {
                    if (!stationOverlay.showInfo) {
                        stationOverlay.showInfo = true
                        stationOverlay.addToMap()
                    }
                }
                LogUtil.i(
                    "当前比例一个像素的点 = 实际 ${binding.mapView.map.scalePerPixel}米"
                )
            } else if (it.action == MotionEvent.ACTION_MOVE) {
                isMove = true
            }
        }


        // Only markers carrying a BusStation act. Tapping the already selected seq does nothing.
        // The listener returns true for every marker, so the map's default marker-click handling
        // never runs.
        binding.mapView.map.setOnMarkerClickListener { marker ->
            val obj = marker.`object`
            if (obj is BusStation) {
                if (obj.seq.toIntSafely() != currentSeq) {
                    setCurrentStation(obj)
                    stationChangedListener?.onStationChanged(obj)
                }
            }
            true
        }
        // Sets the logo margin to the view height minus 100dp, then re-runs the compensation,
        // which a station selected before load could not do.
        binding.mapView.map.setOnMapLoadedListener {
            LogUtil.i("Map is Loaded")
            loaded = true
            binding.mapView.map.uiSettings.logoBottomMargin =
                (binding.mapView.height - dp2px(context, 100f).toInt())
            onPositionCompensation()
        }
    }

    fun onResume() {
        binding.mapView.onResume()
    }

    fun onPause() {
        binding.mapView.onPause()
    }

    fun onDestroyView() {
        binding.mapView.onDestroy()
    }

    /**
     * The stored bean is what getLastStationSeq reads. The same lineMapList feeds both the route
     * polyline, as LatLng points, and the bus-angle overlay's trace.
     */
    fun setLineDetailsInfo(lineDetailsInfo: LineDetailsInfoBean) {
        this.lineDetailsInfo = lineDetailsInfo
        stationOverlay.setData(lineDetailsInfo.lineStationList)
        lineOverlay.setData(lineDetailsInfo.lineMapList.map { it.getLatLng() })
        busPositionAngleOverlay.setTrace(lineDetailsInfo.lineMapList)
    }

    /**
     * A null station is ignored. refreshStation gets seq minus one, so a station with seq "5"
     * refreshes index 4.
     */
    fun setCurrentStation(station: BusStation?) {
        if (station != null) {
            LogUtil.i("DEV_TAG", "设置最近站点" + station.stationName)
            nearStationOverlay.setNearStation(station)
            currentSeq = station.seq.toIntSafely()
            refreshStation(currentSeq - 1)
            onPositionCompensation()
        }
    }


    fun setLineTraffic(bean: List<LineTrafficBean>) {

    }


    //车辆位置
    fun setBusPosition(src: List<BusPositionBean>) {
        LogUtil.i("LineDetails", "地图车辆位置刷新")
        busPositionList.clear()
        busPositionList.addAll(src)
        if (realBusMapAngle) {
            busPositionAngleOverlay.setPosition(busPositionList)
        } else {
            busPositionOverlay.setPosition(busPositionList)
        }
    }

    //刷新站点
    private fun refreshStation(currentSeq: Int) {
        stationOverlay.refreshStation(currentSeq)
    }


    //地图展示状态
    fun onMapShowStatusChanged(status: Int) {
        mapShowStatus = status
        onPositionCompensation()
    }

    //位置补偿
    private fun onPositionCompensation() {
        // Both scalePerPixel and the view height are read here, so this waits for map load. Before
        // that it does nothing, and the load listener calls it again once the map has loaded.
        if (loaded && nearStationOverlay.getNearStation() != null) {
            var nearStation = nearStationOverlay.getNearStation()!!.getLatLng()
            // Example: a height of 1000 px gives an offset of 200 px; at 2 m per pixel that is
            // 400, then /1000 gives 0.4 and ×0.01 gives 0.004° of latitude. The target moves south
            // by that much, so the station appears above the centre.
            if (mapShowStatus == 1) {
                val offsetPixel = (binding.mapView.height / 5)
                val distance = (binding.mapView.map.scalePerPixel * offsetPixel) / 1000 * 0.01
                nearStation = LatLng(nearStation.latitude - distance, nearStation.longitude)
            }
            // Keeps the current zoom and only moves the target.
            binding.mapView.map.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    nearStation,
                    binding.mapView.map.cameraPosition.zoom
                )
            )
        }
    }
}
