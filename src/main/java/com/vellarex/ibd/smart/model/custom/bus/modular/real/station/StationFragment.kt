/*
 * Shows a bus station screen: a map with nearby station markers above a bottom sheet that lists
 * the selected station's lines and live bus positions. Once the map loads, a nearby-station query
 * picks a selected station. The query centers on the user's location or on a passed-in station.
 * The selected station then drives the marker highlight, a walking route from the user, the line
 * list and the camera offset. Marker taps and the sheet's switch listener repeat that selection
 * path for another station. Line data starts a bus-position poll that reschedules itself six
 * seconds after each finished request; the poll is cancelled when the station changes or the view
 * or fragment is destroyed.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.station

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.WalkRouteResult
import com.vellarex.customize.bus.http.bean.LocationReq
import com.vellarex.customize.bus.http.bean.SearchStation
import com.vellarex.customize.bus.http.bean.StationMap
import com.vellarex.customize.bus.http.bean.getLatLng
import com.vellarex.customize.bus.http.bean.getLatLngPoint
import com.vellarex.customize.bus.http.presenter.custom.SearchPlanPresenter
import com.vellarex.customize.bus.http.presenter.real.LineStationBusInfoPresenter
import com.vellarex.customize.bus.http.presenter.real.NearbyMapPresenter
import com.vellarex.customize.bus.http.presenter.real.StationLinePresenter
import com.vellarex.customize.bus.http.presenter.real.StationNameLinePresenter
import com.vellarex.ibd.base.model.base.BaseCallback
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.base.MapDotController
import com.vellarex.ibd.base.model.base.setBaseSetting
import com.vellarex.ibd.base.model.bean.PoiInfo
import com.vellarex.ibd.base.model.bean.QuickAddress
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.poi.event.SearchPoiEvent
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.toDoubleSafely
import com.vellarex.ibd.smart.model.custom.bus.app.CustomBusApplication
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomRealBusStationBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.real.transfer.PlanManagerFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StationFragment : BaseFragment(), BaseCallback, SearchPlanPresenter.SearchPlanCallback {

    /**
     * Start mode from the "srcType" argument. With 0, the station name comes from "arg1" and the
     * map centers on the user's location. Any other value reads a SearchStation JSON from "object"
     * for both the name and the center.
     */
    private var searchModel = 0
    private var binding: CustomRealBusStationBinding? = null
    private var savedInstanceState: Bundle? = null
    private lateinit var stationOverlay: StationOverlay
    private lateinit var walkStepOverlay: WalkStepOverlay
    private val searchStationPresenter = NearbyMapPresenter()
    private val stationLinePresenter = StationLinePresenter()
    private val stationNameLinePresenter = StationNameLinePresenter()
    private val stationBusPositionPresenter = LineStationBusInfoPresenter()
    private lateinit var walkStepSearchPresenter: SearchPlanPresenter
    private lateinit var behavior: BottomSheetBehavior<View>
    /**
     * 1 while the bottom sheet is half expanded, 2 while collapsed. It starts at 1 to match the
     * initial sheet state set in initChildView, and it selects the camera offset in
     * onPositionCompensation.
     */
    private var mapShowStatus: Int = 1
    private var mapMaxHeight = 0
    private var mapMinHeight = 0

    /**
     * Stations from the last non-empty nearby response. It feeds both the overlay markers and the
     * same-name lookup.
     */
    private val stationList = ArrayList<StationMap>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy. This registration is what lets searchLineResult
        // receive SearchPoiEvent.
        EventBus.getDefault().register(this)
        searchModel = arguments?.getInt("srcType", 0) ?: 0
        this.savedInstanceState = savedInstanceState

        walkStepSearchPresenter = SearchPlanPresenter()
        walkStepSearchPresenter.initSearchPlanPresenter(requireContext())
        walkStepSearchPresenter.bindView(this)

        mapMaxHeight = (resources.displayMetrics.heightPixels * 0.9).toInt()
        mapMinHeight = (resources.displayMetrics.heightPixels * 0.45).toInt()

        searchStationPresenter.bindView(this)
        // Runs after the map-loaded listener in initChildView sends the query, so stationOverlay
        // is already initialized here.
        searchStationPresenter.observe(this) {
            if (it.code == 0) {
                // An empty response returns early, leaving the previous list and selection
                // untouched.
                if (it.data.isEmpty()) {
                    return@observe
                }
                stationList.clear()
                stationList.addAll(it.data)
                val stationName: String? = if (searchModel == 0) {
                    arguments?.getString("arg1")
                } else {
                    val gson = Gson()
                    val searchStation =
                        gson.fromJson(arguments?.getString("object") ?: "", SearchStation::class.java)
                    searchStation?.stationName ?: ""
                }

                // Prefers the station whose name matches the passed name. If none matches or no
                // name was passed, the first station of the response is used; the empty check
                // above guarantees it exists.
                var checkStation: StationMap? = null

                if (!TextUtils.isEmpty(stationName)) {
                    checkStation = stationList.firstOrNull { station -> station.stationName == stationName }
                }
                if (checkStation == null) {
                    checkStation = stationList.first()
                }

                // setStationInfo must come before setSameNameStation, which compares against the
                // station the line view now holds.
                binding?.stationLineView?.setStationInfo(checkStation!!)
                setSameNameStation()
                stationOverlay.setStationList(stationList)
                stationOverlay.setCheckStation(checkStation!!)
                lifecycleScope.launch(Dispatchers.Main) {
                    onPositionCompensation()
                }
                val locationLatLng = UserLocationCache.getLocationLatLng()
                searchWalkStep(locationLatLng, checkStation!!.getLatLng())
                refreshStationLine(checkStation!!)
            }
        }
        stationLinePresenter.bindView(this)
        stationLinePresenter.observe(this) {
            if (it.code == 0) {
                binding?.stationLineView?.setStationLine(it.data)
                // A delay of 0 runs the first bus-position request at once; onRequestFinish keeps
                // the chain going from there.
                postPoll(stationBusRunnable, 0)

            }
        }
        stationBusPositionPresenter.bindView(this)
        stationBusPositionPresenter.observe(this) {
            if (it.code == 0) {
                binding?.stationLineView?.setBusPositionInfo(it.data)
            }
        }

        stationNameLinePresenter.bindView(this)
        stationNameLinePresenter.observe(this) {
            if (it.code == 0) {
                binding?.stationLineView?.setStationLine(it.data)
                postPoll(stationBusRunnable, 0)
            }
        }
    }

    /**
     * Collects every station sharing the shown station's name, including the shown station itself,
     * so the line view gets the full same-name group.
     */
    private fun setSameNameStation() {
        val sameList = arrayListOf<StationMap>()
        stationList.forEach { station ->
            if (station.stationName == binding?.stationLineView?.station?.stationName) {
                sameList.add(station)
            }
        }
        binding?.stationLineView?.setSameStation(sameList)
    }

    private var first = true
    /**
     * Clears the old lines and cancels any pending bus-position poll, so positions for the
     * previous station stop refreshing. The line observers in onCreate restart the poll when the
     * new station's lines arrive.
     */
    private fun refreshStationLine(station: StationMap) {
        binding?.stationLineView?.setStationLine(emptyList())
        if (!first) {
            stationNameLinePresenter.get(station)
            first = true
        } else {
            stationLinePresenter.get(station)
        }

        removePoll(stationBusRunnable)
    }

    /**
     * Releases everything set up in onCreate: each presenter's view binding, the poll and the
     * EventBus registration.
     */
    override fun onDestroy() {
        super.onDestroy()
        walkStepSearchPresenter.unBindView()
        searchStationPresenter.unBindView()
        stationLinePresenter.unBindView()
        stationNameLinePresenter.unBindView()
        stationBusPositionPresenter.unBindView()
        removePoll(stationBusRunnable)
        EventBus.getDefault().unregister(this)
    }

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is set here and cleared in onDestroyView, which is why the rest of the code
        // reaches views through binding?.
        binding = CustomRealBusStationBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun initChildView() {
        binding?.stationLlRoot?.let { stationLlRoot ->
            behavior = BottomSheetBehavior.from<View>(stationLlRoot)
            // The initial state matches mapShowStatus = 1. Each later settle into half-expanded or
            // collapsed re-centers the selected station for the newly visible map area, while
            // other states leave the camera alone.
            behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                            mapShowStatus = 1
                            onPositionCompensation()
                        }

                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            mapShowStatus = 2
                            onPositionCompensation()
                        }

                        else -> {

                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })

            binding?.mapView?.let {
                // The map view must receive onCreate before its map or the overlays are used.
                // onResume, onPause and onDestroy are forwarded further below.
                it.onCreate(savedInstanceState)
                stationOverlay = StationOverlay(it)
                walkStepOverlay = WalkStepOverlay(it)
                it.setBaseSetting()
                MapDotController.bind(it, viewLifecycleOwner)
                // Center point for the first camera move and the nearby query. It is the user's
                // location in mode 0, otherwise the passed station's coordinates, falling back to
                // the user's location when the JSON yields no station.
                val latLng = if (searchModel == 0) {
                    UserLocationCache.getLocationLatLng()
                } else {
                    val gson = Gson()
                    val searchStation: SearchStation? =
                        gson.fromJson(arguments?.getString("object") ?: "", SearchStation::class.java)
                    if (searchStation == null) {
                        UserLocationCache.getLocationLatLng()
                    } else {
                        LatLng(searchStation.latitude.toDoubleSafely(), searchStation.longitude.toDoubleSafely())
                    }
                }
                // Zooms to level 18 and queries nearby stations only after the map has loaded.
                it.map.setOnMapLoadedListener {
                    it.map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18f))
                    searchStationPresenter.get(LocationReq(latLng.latitude.toString(), latLng.longitude.toString()))
                    //地图 Logo 显示位置
                    val uiSettings = it.map.uiSettings
                    // A bottom margin of the view height minus 100dp places the logo about 100dp
                    // below the map's top edge.
                    uiSettings.setLogoBottomMargin(it.height - requireContext().dp2px(100f).toInt())
                }
            }
        }
    }

    override fun needLocation(): Boolean {
        return true
    }

    override fun onFail(presenter: Any?, msg: String?) {
    }

    override fun onRequestBegin(presenter: Any?) {

    }

    override fun initListener() {
        // Ignores markers that carry no StationMap, as well as the station already shown.
        // Returning true marks every click as handled.
        binding?.mapView?.map?.setOnMarkerClickListener {
            val stationMap = it.`object`
            if (stationMap is StationMap && stationMap.stationId != binding?.stationLineView?.station?.stationId) {
                stationOverlay.setCheckStation(stationMap)
                onPositionCompensation()
                val locationLatLng = UserLocationCache.getLocationLatLng()
                searchWalkStep(locationLatLng, stationMap.getLatLng())
                binding?.stationLineView?.setStationInfo(stationMap)
                refreshStationLine(stationMap)
                setSameNameStation()
            }
            true
        }

        binding?.stationLineView?.setSwitchStationListener(object : SwitchStationListener {
            // Runs the same selection steps as a marker tap, except that setSameNameStation is not
            // called here, so the same-name list from the previous selection is kept.
            override fun switchStation(station: StationMap) {
                stationOverlay.setCheckStation(station)
                onPositionCompensation()
                val locationLatLng = UserLocationCache.getLocationLatLng()
                searchWalkStep(locationLatLng, station.getLatLng())
                binding?.stationLineView?.setStationInfo(station)
                refreshStationLine(station)
            }
        })

        binding?.stationLineView?.setSaveAddressListener(object : SaveAddressListener {
            // Stores the station as a quick address under code, then refreshes the marker tags so
            // the overlay reflects the saved address.
            override fun saveAddress(stationMap: StationMap, code: String) {
                UserLoginCache.setQuickAddress(
                    QuickAddress(
                        stationMap.stationId,
                        stationMap.stationName,
                        stationMap.latitude.toDoubleSafely(),
                        stationMap.longitude.toDoubleSafely()
                    ), code
                )
                stationOverlay.setMarkStationTag()
                showLongToast("已设置")
            }
        })
    }

    /**
     * Moves the camera to the selected station at the current zoom. With the sheet half expanded,
     * the target is shifted south so the station shows above the screen center. Example: a map
     * height of 1500 px gives reduceHeight 300; a scalePerPixel of 0.5 gives reducePix 150; num =
     * 150 / 1000 * 0.01 = 0.0015 degrees of latitude. When collapsed, the camera centers on the
     * station itself.
     */
    private fun onPositionCompensation() {
        // Skips the move while no station is selected or the view is gone, for example when the
        // sheet changes state before the first nearby result.
        if (stationOverlay.checkedStation == null || binding?.mapView == null) {
            return
        }
        binding?.mapView?.map?.let {
            var latLng: LatLng = stationOverlay.checkedStation!!.getLatLng()
            if (mapShowStatus == 1) {
                val reduceHeight = (binding?.mapView?.height ?: 0) / 5
                val reducePix = reduceHeight * (binding?.mapView?.map?.scalePerPixel ?: 0f)
                val num = (reducePix / 1000) * 0.01
                latLng = LatLng(latLng.latitude - num, latLng.longitude)
            }
            val animateCamera = CameraUpdateFactory.newLatLngZoom(latLng, it.cameraPosition.zoom)
            it.animateCamera(animateCamera)
        }
    }

    private val stationBusRunnable = Runnable {
        requestLineBusPosition()
    }

    /**
     * Only the bus-position presenter reschedules, so the poll repeats six seconds after each
     * finished position request. A tick that sends no request gets no reschedule from here, and
     * the chain waits until new line data posts it again.
     */
    override fun onRequestFinish(presenter: Any?) {
        if (presenter is LineStationBusInfoPresenter) {
            postPoll(stationBusRunnable, 6000)
        }
    }

    private fun requestLineBusPosition() {
        // Drops any pending run, so a direct call does not start a second polling chain
        // alongside the posted one.
        removePoll(stationBusRunnable)
        try {
            val busPositionReq = binding?.stationLineView?.getBusPositionReq()
            // A null or empty request, such as when no lines are shown yet, skips the call.
            if (!busPositionReq.isNullOrEmpty()) {
                stationBusPositionPresenter.get(busPositionReq)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Route from the user's location to the chosen station. Bus positions are requested once the
     * new station's line data arrives.
     */
    private fun searchWalkStep(start: LatLng, end: LatLng) {
        walkStepSearchPresenter.search(
            start.getLatLngPoint(),
            end.getLatLngPoint(),
            SearchPlanPresenter.PlanType.WALK,
            context = requireContext()
        )
    }

    override fun onBusRouteSearched(result: BusRouteResult?) {

    }

    override fun onRideRouteSearched(result: RideRouteResult?) {

    }

    /**
     * Draws the route and shows the first path's distance, truncated to an int. A null result
     * leaves the previous route and distance on screen.
     */
    override fun onWalkRouteSearched(result: WalkRouteResult?) {
        if (result != null) {
            walkStepOverlay.setStep(result)
            val walkPaths = result.paths
            walkPaths?.firstOrNull()?.let { binding?.stationLineView?.setDistance(it.distance.toInt()) }
        }
    }

    override fun onResume() {
        super.onResume()
        binding?.mapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding?.mapView?.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the poll together with the view, since the binding the poll reads is cleared just
        // below.
        removePoll(stationBusRunnable)
        binding?.mapView?.onDestroy()
        binding = null
    }

    /**
     * Only events of type 33889 open the transfer plan; every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun searchLineResult(searchPoiEvent: SearchPoiEvent) {
        when (searchPoiEvent.type) {
            33889 -> {
                openTransferLines(searchPoiEvent.poiInfo)
            }
        }
    }

    /**
     * Passes the user's current location and the chosen POI as Gson JSON under "start" and "end".
     */
    private fun openTransferLines(endPoi: PoiInfo) {
        val start = CustomBusApplication.getGson().toJson(UserLocationCache.getLocationPoiInfo())
        val end = CustomBusApplication.getGson().toJson(endPoi)
        val bundle = Bundle().apply {
            putString("start", start)
            putString("end", end)
        }
        val context = requireContext()
        // 防止快速重复点击
        if (BtnClickUtils.isFastDoubleClick()) {
            return
        }
        // Opens PlanManagerFragment with that bundle; a fast repeated click returns above before
        // reaching this call.
        openFragment(
            context,
            PlanManagerFragment::class.java.name,
            "线路详情",
            bundle
        )
    }


}
