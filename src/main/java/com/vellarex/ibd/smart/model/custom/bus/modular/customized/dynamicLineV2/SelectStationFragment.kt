/*
 * Lets the user pick a boarding station for a bus line on an AMap map and posts the pick through
 * EventBus. Fragment arguments give the direction, running mode and line. Once the map has loaded,
 * stations are fetched (or, for other modes, parsed from argument JSON), filtered, drawn as
 * markers and, in mode "1", joined by a polyline, while the presenter's dispatch areas become
 * polygons. Each way of picking writes the shared choseStation field and mirrors its name into two
 * text views: marker tap, a drag ending under the centre pin, hot-station list, bottom-sheet list
 * or POI search result. The commit button posts that station and closes the page, and the MapView
 * gets its lifecycle calls from the matching fragment callbacks.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamicLineV2

import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.PolylineOptions
import com.vellarex.customize.bus.http.bean.DispatchArea
import com.vellarex.customize.bus.http.bean.LineDirectionRequest
import com.vellarex.customize.bus.http.bean.LineUuidRequest
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.bean.getLatLng
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.presenter.custom.dynamic.DispatchAreaPresenter
import com.vellarex.ibd.base.domain.request.HotStationRequest
import com.vellarex.ibd.base.model.adapter.BaseDelegate
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.base.MapDotController
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.GpsUtils
import com.vellarex.ibd.base.model.util.LogUtil
import com.vellarex.ibd.base.model.util.fadeIn
import com.vellarex.ibd.base.model.util.fadeOut
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.toDoubleSafely
import com.vellarex.ibd.base.model.weidget.customBottomSheetDialog
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomDialogItemsBinding
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentSelectStationBinding
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomItemLayoutBinding
import com.vellarex.ibd.smart.model.custom.bus.event.DynamicMapStationChoseEvent
import com.vellarex.ibd.smart.model.custom.bus.event.getLatLng
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.adapter.HotStationDelegate
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.poi.DynamicPoiEvent
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.poi.DynamicPoiSearchFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.station.BusPositionAngleOverlay
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.station.DynamicPolygonOverlay
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.station.DynamicStationMarkerOverlay
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kevin.delegationadapter.DelegationAdapter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 选择站点页
 *
 */
class SelectStationFragment : BaseFragment(), DispatchAreaPresenter.DispatchAreaCallback {

    /**
     * Set in initRootView and cleared in onDestroyView, so every later access goes through ?. and
     * quietly does nothing once the view is gone.
     */
    var binding: CustomFragmentSelectStationBinding? = null
    /**
     * Assigned in initRootView; all code that touches mapView.map relies on the view having been
     * created first.
     */
    lateinit var mapView: MapView
    private lateinit var polygonOverlay: DynamicPolygonOverlay
    private lateinit var busPositionAngleOverlay: BusPositionAngleOverlay
    private lateinit var dispatchAreaPresenter: DispatchAreaPresenter
    /**
     * Becomes true only when a move arrives between down and up, so a plain tap on the map does
     * not re-pick the nearest station.
     */
    private var isTouch: Boolean = false

    /**
     * Flipped in the map-loaded callback; formScreenLatLng ignores drags until then.
     */
    private var isMapLoaded = false

    /**
     * Holds the stations the page works on; the search bundle, getNearStation, selectStation and
     * the commit event all read its getData() list.
     */
    lateinit var stationMarkerOverlay: DynamicStationMarkerOverlay

    //运行方向 上行 下行
    var upOrDown: Int = 1

    //运行模式
    var runningMode: String = "1"

    //上行的选择站
    var upStationUuid: String = ""

    /**
     * The station currently picked by any path; the commit button does nothing while this is null.
     */
    private var choseStation: Station? = null

    /**
     * 不同方向乘车点列表上/下行
     */
    private var upLineOrDown: String = "1"

    /**
     * Presenter binding and EventBus registration span the whole fragment, not just its view, and
     * are undone in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dispatchAreaPresenter = DispatchAreaPresenter()
        dispatchAreaPresenter.bindView(this)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        dispatchAreaPresenter.unBindView()
        EventBus.getDefault().unregister(this)
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = CustomFragmentSelectStationBinding.inflate(inflater!!, container, false)
        this.binding = binding
        val view: View = binding.root
        // The map SDK privacy flags are set before mapView.onCreate so they are in place when the
        // map is created.
        MapsInitializer.updatePrivacyShow(context, true, true)
        MapsInitializer.updatePrivacyAgree(context, true)
        mapView = view.findViewById(R.id.mapView)
        mapView.onCreate(savedInstanceState)
        // All three overlays draw on the same MapView, so they share one map and camera.
        stationMarkerOverlay = DynamicStationMarkerOverlay(mapView)
        polygonOverlay = DynamicPolygonOverlay(mapView)
        busPositionAngleOverlay = BusPositionAngleOverlay(mapView)
        return view
    }

    override fun initChildView() {

        // Defaults apply when an argument is absent; requireArguments throws if the fragment was
        // opened with no bundle at all.
        upOrDown = requireArguments().getInt("upOrDown", 1)
        runningMode = requireArguments().getString("runningMode", "1")
        upStationUuid = requireArguments().getString("upStationUuid", "")
        upLineOrDown = requireArguments().getString("upLineOrDown", "1")

        val uiSettings = mapView.map.uiSettings
        uiSettings.isZoomControlsEnabled = false
        uiSettings.isTiltGesturesEnabled = false
        uiSettings.isCompassEnabled = false
        uiSettings.isScaleControlsEnabled = true
        uiSettings.logoPosition = 0
        uiSettings.isGestureScaleByMapCenter = true
        uiSettings.isMyLocationButtonEnabled = false

        // Starts on the user's cached location at zoom 18; a successful station load later moves
        // the camera to the first station at zoom 15.
        mapView.map.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                UserLocationCache.getLocationLatLng(), 18F
            )
        )
        setLocationPoint()
    }

    private fun setLocationPoint() {
        //定位样式
        val myLocationStyle = MyLocationStyle()//初始化定位蓝点样式类
        // Location updates every 3000 ms for the location marker.
        myLocationStyle.interval(3000L)
        myLocationStyle.myLocationIcon(
            BitmapDescriptorFactory.fromResource(R.drawable.ic_map_locked)
        )
        myLocationStyle.myLocationType(5)
        // Fully transparent stroke and fill hide the accuracy circle, leaving only the custom
        // icon.
        myLocationStyle.strokeColor(android.graphics.Color.argb(0, 0, 0, 0))
        myLocationStyle.radiusFillColor(android.graphics.Color.argb(0, 0, 0, 0))
        myLocationStyle.showMyLocation(true)//设置是否显示定位小蓝点，用于满足只想使用定位，不想使用定位小蓝点的场景，设置false以后图面上不再有定位蓝点的概念，但是会持续回调位置信息。
        mapView.map.myLocationStyle = myLocationStyle

        MapDotController.bind(mapView, viewLifecycleOwner)
    }

    override fun needLocation(): Boolean = true

    override fun initListener() {

        binding?.tvSearch?.apply {
            setOnClickListener {
                val bundle = Bundle()
                val gson = Gson()
                // "object" carries the polygon data, "object2" the station list and "arg1" this
                // instance's toString(), which onDynamicPoiEvent later matches against the event
                // tag so only the fragment that opened the search reacts.
                bundle.putString("object", gson.toJson(polygonOverlay.getData()))
                bundle.putString("object2", gson.toJson(stationMarkerOverlay.getData()))
                bundle.putString("arg1", this@SelectStationFragment.toString())
                val context = requireContext()
                // The bundle is built first, but a fast second click returns here before anything
                // is opened.
                if (BtnClickUtils.isFastDoubleClick()) {
                    return@setOnClickListener
                }
                context.openFragment(
                    DynamicPoiSearchFragment::class.java.name, "搜索站点", bundle
                )
            }
        }

        mapView.map.setOnMapLoadedListener {
            isMapLoaded = true
            val lineUuid = requireArguments().getString("lineUuid", "")
            // Mode "2" always loads direction "1" and also asks for line details; mode "1" loads
            // the direction given by upLineOrDown and makes no presenter request; any other mode
            // uses the stations passed in "object2" instead of a request.
            when (runningMode) {
                "2" -> {
                    //获取当前线路的所有乘车点
                    requestLineStation(
                        LineDirectionRequest(
                            lineUuid, "1"
                        )
                    )
                    dispatchAreaPresenter.getLineDetails(
                        LineUuidRequest(lineUuid)
                    )
                }

                "1" -> {
                    requestLineStation(
                        LineDirectionRequest(
                            lineUuid, upLineOrDown
                        )
                    )
                }

                else -> {
                    // 将java字符串转换为 以下类型，为了取出定位的数据
                    val gson = BaseModelApplication.getGson()
                    val json = requireArguments().getString("object2", "")
                    val type = object : TypeToken<MutableList<Station>>() {}.type

                    // Camera then centres on the first parsed station at zoom 15, and the station
                    // nearest the user's cached location is preselected.
                    val station = gson.fromJson<MutableList<Station>>(json ?: "", type)

                    mapView.map.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            station.first().getLatLng(), 15f
                        )
                    )
                    stationMarkerOverlay.setStation(station)

                    val locationLatLng = UserLocationCache.getLocationLatLng()
                    loadNearStation(locationLatLng)

                    dispatchAreaPresenter.getLineDetails(
                        LineUuidRequest(lineUuid),
                    )
                }
            }
        }

        // Markers must carry their Station as the attached object, because the cast throws for any
        // other object.
        mapView.map.setOnMarkerClickListener {
            val station = it.`object` as Station
            choseStation = station

            binding?.tvStation?.text = station.stationName
            binding?.stationNameTv?.text = station.stationName
            // Keeps the current zoom and only moves the centre to the station.
            mapView.map.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    station.getLatLng(),
                    mapView.map.cameraPosition.zoom
                )
            )
            // Returning true marks the click as handled by this listener.
            true
        }

        // Down clears the move flag and any move sets it, so on up only a drag (a pan) triggers a
        // nearest-station lookup under the centre pin.
        mapView.map.setOnMapTouchListener { event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> isTouch = false
                MotionEvent.ACTION_MOVE -> isTouch = true
                MotionEvent.ACTION_UP -> {
                    if (isTouch) {
                        formScreenLatLng()
                        LogUtil.i("dmap", "屏幕点击")
                    }
                }

                else -> {}
            }
        }

        binding?.tvCommit?.apply {
            setOnClickListener {
                // The event carries direction, the picked station, 0 and the last station in the
                // marker list, then the page closes.
                choseStation?.let {
                    EventBus.getDefault().post(
                        DynamicMapStationChoseEvent(
                            upOrDown,
                            it,
                            0,
                            stationMarkerOverlay.getData().last()
                        )
                    )
                    finishThis()
                }
            }
        }
    }

    /**
     * Replaced by a fresh adapter in every initHotStation call; the "more" handler reads this
     * field at click time, so it fills the newest adapter.
     */
    var delegationAdapter: DelegationAdapter = DelegationAdapter()
    /**
     * Called after each successful station load, before requestHotStation fills the adapter.
     */
    internal fun initHotStation() {
        val lm = LinearLayoutManager(requireContext())
        binding?.rvHotStation?.layoutManager = lm

        val divider = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.test)
        if (drawable != null) {
            divider.setDrawable(drawable)
        }
        binding?.rvHotStation?.addItemDecoration(divider)

        // Clicking a row in the expanded hot list selects that station through selectHotStation.
        delegationAdapter = DelegationAdapter()
        val hotStationDelegate = HotStationDelegate()
        hotStationDelegate.setItemClick { station, _ ->
            selectHotStation(station)
        }
        delegationAdapter.addDelegate(hotStationDelegate)
        binding?.rvHotStation?.adapter = delegationAdapter
    }

    internal fun requestHotStation(stationList: List<Station>) {
        //热门站点
        val lineUuid = requireArguments().getString("lineUuid", "")
        val hotStationRequest = HotStationRequest(upLineOrDown, lineUuid)
        // Runs on the main thread, so the views can be updated directly once safeRequest returns.
        lifecycleScope.launch(Dispatchers.Main) {
            val hotStationResult = safeRequest {
                hotStationResponse(hotStationRequest)
            }
            if (hotStationResult.isSuccessful()) {
                if (!hotStationResult.data.isNullOrEmpty()) {
                    // Keeps stationList order: stations [A, B, C] with hot uuids {C, A} give [A,
                    // C], so A is the one shown in the single-line banner.
                    val hotStationList = stationList.filter { station ->
                        hotStationResult.data!!.any { it.lineStationUuid == station.stationUuid }
                    }
                    if (hotStationList.isNotEmpty()) {
                        val hotStation = hotStationList.first()
                        binding?.clHotStation?.visibility = View.VISIBLE
                        binding?.tvStationName?.text = hotStationList.first().stationName
                        binding?.tvStationName?.setOnClickListener {
                            selectHotStation(hotStation)
                        }
                        // The "more" button appears only with two or more hot stations; a single
                        // one is reachable only through the name text.
                        if (hotStationList.size > 1) {
                            binding?.btnMore?.visibility = View.VISIBLE
                            binding?.btnMore?.setOnClickListener {
                                //点赞站点详情
                                binding?.clHotStation?.fadeOut(300)
                                binding?.clHotStationList?.fadeIn(300)
                                delegationAdapter.setDataItems(hotStationList.toMutableList())

                                // Re-registered on every "more" click; it reverses the cross-fade
                                // and returns to the single-station banner.
                                binding?.btnClose?.setOnClickListener {
                                    //点赞站点详情选择后关闭
                                    binding?.clHotStation?.fadeIn(300)
                                    binding?.clHotStationList?.fadeOut(300)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 选中热点站点
     */
    internal fun selectHotStation(station: Station) {
        // Same effect as a marker tap, but falls back to a placeholder name when stationName is
        // null.
        choseStation = station

        binding?.tvStation?.text = choseStation?.stationName ?: "未知站点"
        binding?.stationNameTv?.text = choseStation?.stationName ?: "未知站点"
        mapView.map.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                station.getLatLng(),
                mapView.map.cameraPosition.zoom
            )
        )
    }

    /**
     * Fetches the line's stations, filters them by mode and direction, then draws them, preselects
     * the nearest and starts the hot-station request.
     */
    private fun requestLineStation(lineDirectionRequest: LineDirectionRequest) {
        lifecycleScope.launch(Dispatchers.Main) {
            val lineStationResult = safeRequest {
                lineStationResponse(lineDirectionRequest)
            }
            if (lineStationResult.isSuccessful()) {
                val lineStations: List<Station> = lineStationResult.data ?: listOf()

                // 按运行模式和方向筛选乘车点
                val stationList: List<Station> = when (runningMode) {
                    "2" -> {
                        // Mode "2": up keeps station types "0" and "2", down keeps "1" and "2", so
                        // type "2" appears in both directions; any other direction gives an empty
                        // list.
                        when (upOrDown) {
                            1 -> {
                                lineStations.filter {
                                    it.stationType == "0"
                                            || it.stationType == "2"
                                }
                            }

                            2 -> {
                                lineStations.filter {
                                    it.stationType == "1"
                                            || it.stationType == "2"
                                }
                            }

                            else -> {
                                listOf()
                            }
                        }
                    }

                    "1" -> {
                        when (upOrDown) {
                            1 -> {
                                lineStations
                            }

                            // Stations after the chosen up station: for [A, B, C, D] with
                            // upStationUuid = B, arr becomes [B, C, D] and removing index 0 leaves
                            // [C, D]; if the uuid is absent the list stays empty.
                            2 -> {
                                // 取上行选择站之后的站点
                                val arr = arrayListOf<Station>()
                                var temp = false
                                lineStations.forEach { item ->
                                    if (temp) {
                                        arr.add(item)
                                    } else {
                                        if (upStationUuid == item.stationUuid) {
                                            arr.add(item)
                                            temp = true
                                        }
                                    }
                                }
                                arr.toMutableList().let {
                                    if (it.isNotEmpty()) {
                                        it.removeAt(0)
                                    }
                                    it
                                }
                            }

                            else -> {
                                listOf()
                            }
                        }
                    }

                    else -> {
                        listOf()
                    }
                }

                // An empty result leaves the markers, camera and hot-station views as they were.
                if (stationList.isNotEmpty()) {
                    mapView.map.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            stationList.first().getLatLng(), 15F
                        )
                    )
                    stationMarkerOverlay.setStation(stationList)
                    // Only mode "1" draws the route, linking stations in list order.
                    if (runningMode == "1") {
                        val latLngList = stationList.map {
                            LatLng(it.lat.toDoubleSafely(), it.lng.toDoubleSafely())
                        }
                        addLine(latLngList)
                    }
                    // Preselects the station closest to the user's cached location.
                    loadNearStation(UserLocationCache.getLocationLatLng())

                    initHotStation()
                    //请求热点乘车点
                    requestHotStation(stationList)
                }
            }
        }
    }

    /**
     * 计算屏幕坐标的地图经纬度
     */
    private fun formScreenLatLng() {
        // Uses the bottom-centre of the centre pin: left 500, width 40, top 800, height 60 gives
        // screen point (520, 860), which is turned into a LatLng.
        if (isMapLoaded) {
            //找到圆心
            binding?.ivCenter?.let { child ->
                val moveLeft = child.left + child.width / 2
                val moveTop = child.top + child.height
                val projection = mapView.map.projection
                val latLng: LatLng = projection.fromScreenLocation(Point(moveLeft, moveTop))

                //Lng 经度 Lat 纬度
                loadNearStation(latLng)
            }
        }

    }

    /**
     * 展示附近站点
     */
    internal fun loadNearStation(lng: LatLng) {
        //查询最近的站点
        getNearStation(lng)?.let {
            // Only the nearest station of the returned pair is used; the camera pans to it at the
            // current zoom.
            choseStation = it.first

            binding?.tvStation?.text = choseStation?.stationName
            binding?.stationNameTv?.text = choseStation?.stationName
            mapView.map.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    it.first.getLatLng(),
                    mapView.map.cameraPosition.zoom
                )
            )
        }
    }

    /**
     * Scans every marker station with GpsUtils.getDistance and returns the nearest paired with the
     * list's last station, or null when there are no stations.
     */
    private fun getNearStation(lng: LatLng): Pair<Station, Station>? {
        if (stationMarkerOverlay.getData().isEmpty()) return null

        var min = Double.MAX_VALUE
        var first: Station? = null
        stationMarkerOverlay.getData().forEach {
            val distance = GpsUtils.getDistance(
                lng.latitude, lng.longitude, it.getLatLng().latitude, it.getLatLng().longitude
            )
            // Strict less-than means that on a tie the earliest station in the list wins.
            if (distance < min) {
                min = distance
                first = it
            }
        }

        // Installed on each lookup with data: every branch opens the station list, except mode "1"
        // with a direction other than 1 or 2, which does nothing.
        binding?.tvStation?.setOnClickListener {
            when (runningMode) {
                "1" -> {
                    when (upOrDown) {
                        1 -> {
                            selectStation()
                        }

                        2 -> {
                            selectStation()
                        }
                    }
                }

                "2" -> {
                    selectStation()
                }

                else -> {
                    selectStation()
                }
            }
        }

        // first stays null only if no distance compares below Double.MAX_VALUE.
        if (first == null) {
            return null
        }

        val last = stationMarkerOverlay.getData().last()
        return first!! to last
    }

    /**
     * 选择站点
     */
    private fun selectStation() {
        // This local binding shadows the fragment's binding, which is why the click handler below
        // qualifies it with this@SelectStationFragment.
        val binding = CustomDialogItemsBinding.inflate(LayoutInflater.from(requireContext()))
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                requireContext(), DividerItemDecoration.VERTICAL
            )
        )
        val delegationAdapter = DelegationAdapter()
        val customBottomSheetDialog = requireContext().customBottomSheetDialog(true, true)
        val itemAdapter = ItemAdapter()
        itemAdapter.setItemClick { station, _ ->
            customBottomSheetDialog.dismiss()
            choseStation = station
            this@SelectStationFragment.binding?.tvStation?.text = choseStation?.stationName ?: "未知站点"
            this@SelectStationFragment.binding?.stationNameTv?.text = choseStation?.stationName ?: "未知站点"
            mapView.map.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    station.getLatLng(),
                    mapView.map.cameraPosition.zoom
                )
            )
        }
        delegationAdapter.addDelegate(itemAdapter)
        // The sheet lists every marker station, unfiltered.
        delegationAdapter.setDataItems(stationMarkerOverlay.getData().toMutableList())

        binding.recyclerView.adapter = delegationAdapter

        customBottomSheetDialog.setContentView(binding.root)
        customBottomSheetDialog.show()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    /**
     * The map is destroyed while the view still exists, and the binding is dropped after super so
     * later async callbacks see null.
     */
    override fun onDestroyView() {
        mapView.onDestroy()
        super.onDestroyView()
        binding = null
    }

    /**
     * One text row per Station for the bottom-sheet list; clicks are delivered through the
     * setItemClick callback used in selectStation.
     */
    class ItemAdapter : BaseDelegate<Station, ItemAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
            return ViewHolder(
                CustomItemLayoutBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        inner class ViewHolder(val binding: CustomItemLayoutBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onBindViewHolder(holder: ViewHolder, position: Int, item: Station) {
            /**
             * The base class binding step runs before the station name is set.
             */
            super.onBindViewHolder(holder, position, item)
            holder.binding.textView.text = item.stationName
        }
    }

    /**
     * Delivered on the main thread; the tag check limits it to the instance whose toString() went
     * out as "arg1" in the search bundle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDynamicPoiEvent(it: DynamicPoiEvent) {
        if (it.tag == toString()) {
            loadNearStation(it.poiInfo.getLatLng())
            showLongToast("已为您切换至最近乘车点")
        }
    }

    override fun onRequestBegin(presenter: Any?) {

    }

    override fun onRequestFinish(presenter: Any?) {

    }

    /**
     * Shows the presenter's failure message as a long toast.
     */
    override fun onFail(presenter: Any?, msg: String?) {
        showLongToast(msg)
    }

    /**
     * Dispatch areas from the presenter bound in onCreate; anything but code 0 is ignored.
     */
    override fun onDispatchAreaSuccess(data: ResultBean<List<DispatchArea>>) {
        if (data.code == 0) {
            //表示站点 在 乘车点内，或者 经过乘车点

            val filter = ArrayList<DispatchArea>()
            data.data.forEach {
                // Direction 1 keeps area types "1" and "3"; directions 2 and 3 keep "2" and "3";
                // type "3" counts for both directions, and any other direction keeps nothing.
                when (upOrDown) {
                    1 -> {
                        //上行获取上行的边界站
                        if (it.dispatchAreaType == "1" || it.dispatchAreaType == "3") {
                            filter.add(it)
                        }
                    }

                    2, 3 -> {
                        //下行获取下行的边界站
                        if (it.dispatchAreaType == "2" || it.dispatchAreaType == "3") {
                            filter.add(it)
                        }
                    }
                }
            }
            // The overlay is updated only when some area matches, so an empty match leaves earlier
            // polygons in place.
            if (filter.isNotEmpty()) {
                polygonOverlay.setData(filter, runningMode)
            }
        }
    }

    /**
     * Draws the route 8 px wide above zIndex-2 layers; each call adds a new polyline without
     * removing earlier ones.
     */
    internal fun addLine(latLngList: List<LatLng>) {
        val polylineOptions = PolylineOptions()
        polylineOptions.addAll(latLngList).width(8f).color(Color.parseColor("#52C2EA")).zIndex(2f)
        mapView.map.addPolyline(polylineOptions)
    }
}
