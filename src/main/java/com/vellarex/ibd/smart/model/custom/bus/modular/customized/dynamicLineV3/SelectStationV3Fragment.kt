/*
 * Shows an AMap map on which the user picks a station for a dynamic line, with upOrDown telling
 * the receiver which end is being chosen. Once the map loads, the fragment requests the line's
 * stations and the line details for the lineUuid argument; the presenter callback draws
 * dispatch-area polygons. A station can be picked by tapping a marker, by dragging the map so the
 * centre pin lands near one, from the hot-station panel, from a bottom-sheet list, or from a POI
 * search result that arrives over EventBus. Confirming posts DynamicMapStationChoseEvent and
 * closes the fragment. The MapView and overlays are built in initRootView, so they must exist
 * before initChildView, initListener and any callback touches them.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamicLineV3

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
import com.amap.api.maps.AMapOptions
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.vellarex.customize.bus.http.bean.DispatchArea
import com.vellarex.customize.bus.http.bean.LineUuidRequest
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.bean.getLatLng
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.presenter.custom.dynamic.DispatchAreaPresenter
import com.vellarex.ibd.base.domain.request.DynamicConnectionAreaStationRequest
import com.vellarex.ibd.base.domain.request.HotStationRequest
import com.vellarex.ibd.base.model.adapter.BaseDelegate
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.base.MapDotController
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.GpsUtils
import com.vellarex.ibd.base.model.util.LogUtil
import com.vellarex.ibd.base.model.util.fadeIn
import com.vellarex.ibd.base.model.util.fadeOut
import com.vellarex.ibd.base.model.util.openFragment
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
import com.kevin.delegationadapter.DelegationAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the DispatchAreaPresenter callback from onCreate and stays registered on EventBus until
 * onDestroy, so both outlive any recreation of the view.
 */
class SelectStationV3Fragment : BaseFragment(), DispatchAreaPresenter.DispatchAreaCallback {
    // 角标   0 上车  1 下车
    var upOrDown = 1
        private set

    /**
     * Set false on ACTION_DOWN and true on any ACTION_MOVE, so ACTION_UP looks up a station only
     * after a drag, never after a plain tap.
     */
    private var isTouch = false

    private var upStationUuid: String = ""

    /**
     * Sent as the first field of HotStationRequest; defaults to "1" when the argument is absent.
     */
    private var upLineOrDown = "1"

    /**
     * Stays false until OnMapLoaded fires, so drags made before then do not resolve a station.
     */
    private var isMapLoaded = false

    /**
     * Null until the user picks a station; the commit button does nothing while it is null.
     */
    private var choseStation: Station? = null

    /**
     * Built from mapView in initRootView; reading these overlays before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var polygonOverlay: DynamicPolygonOverlay
    lateinit var stationMarkerOverlay: DynamicStationMarkerOverlay
    private lateinit var busPositionAngleOverlay: BusPositionAngleOverlay
    private lateinit var dispatchAreaPresenter: DispatchAreaPresenter

    lateinit var mapView: MapView

    /**
     * Cleared in onDestroyView, which is why view access goes through ?. and quietly does nothing
     * once the view is gone.
     */
    var binding: CustomFragmentSelectStationBinding? = null

    /**
     * Replaced in initHotStation; the "more" handler in requestHotStation fills whichever instance
     * this field holds when it is clicked.
     */
    private var delegationAdapter = DelegationAdapter()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dispatchAreaPresenter = DispatchAreaPresenter()
        dispatchAreaPresenter.bindView(this)
        // Paired with unBindView and unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CustomFragmentSelectStationBinding.inflate(inflater!!, container, false)
        val rootView = binding!!.root
        // The AMap SDK needs these privacy-compliance calls before a MapView is created and used.
        MapsInitializer.updatePrivacyShow(context, true, true)
        MapsInitializer.updatePrivacyAgree(context, true)
        mapView = rootView.findViewById(R.id.mapView)
        // MapView needs the host lifecycle forwarded to it, which is also done in onResume,
        // onPause and onDestroyView.
        mapView.onCreate(savedInstanceState)
        stationMarkerOverlay = DynamicStationMarkerOverlay(mapView)
        polygonOverlay = DynamicPolygonOverlay(mapView)
        busPositionAngleOverlay = BusPositionAngleOverlay(mapView)
        return rootView
    }

    override fun initChildView() {
        // requireArguments throws if the fragment was opened without a Bundle.
        upOrDown = requireArguments().getInt("upOrDown", 1)
        upStationUuid = requireArguments().getString("upStationUuid", "")
        upLineOrDown = requireArguments().getString("upLineOrDown", "1")
        mapView.map.uiSettings.apply {
            isZoomControlsEnabled = false
            isTiltGesturesEnabled = false
            isCompassEnabled = false
            isScaleControlsEnabled = true
            logoPosition = AMapOptions.LOGO_POSITION_BOTTOM_LEFT
            isGestureScaleByMapCenter = true
            isMyLocationButtonEnabled = false
        }
        // Starts at zoom 18 over the cached user location instead of waiting for a fresh fix.
        mapView.map.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                UserLocationCache.getLocationLatLng(),
                18f
            )
        )
        setLocationPoint()

    }

    private fun setLocationPoint() {
        val myLocationStyle = MyLocationStyle()
        // Refreshes the location every 3000 ms. ROTATE_NO_CENTER turns the icon without
        // re-centring the camera, so it does not undo the user's drag. The fully transparent
        // stroke and fill hide the accuracy circle.
        myLocationStyle.interval(3000);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_locked))
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER)
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0))
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0))
        myLocationStyle.showMyLocation(true)
        mapView.map.myLocationStyle = myLocationStyle
        MapDotController.bind(mapView, viewLifecycleOwner)
    }

    override fun initListener() {
        // Sends the current polygons and markers as JSON, along with this fragment's toString() as
        // "arg1"; onDynamicPoiEvent only accepts results carrying that same tag. The Bundle is
        // built before the double-click check.
        binding?.tvSearch?.setOnClickListener {
            val arg1: Bundle = Bundle().apply {
                val gson = Gson()
                putString("object", gson.toJson(polygonOverlay.data))
                putString("object2", gson.toJson(stationMarkerOverlay.data))
                putString("arg1", this@SelectStationV3Fragment.toString())
            }
            val context = requireContext()
            if (BtnClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            context.openFragment(DynamicPoiSearchFragment::class.java.name, "搜索站点", arg1)


        }
        // Both requests wait for the map to load; a missing lineUuid or departureTime becomes an
        // empty string.
        mapView.map.setOnMapLoadedListener {
            isMapLoaded = true
            val lineUuidData = requireArguments().getString("lineUuid", "")
            val departureD = requireArguments().getString("departureTime", "")
            requestLineStation(
                DynamicConnectionAreaStationRequest(
                    "1",
                    lineUuidData!!,
                    departureD!!,
                )
            )
            dispatchAreaPresenter.getLineDetails(
                LineUuidRequest(lineUuidData)
            )
        }
        // Each marker must carry a Station as its object, or the cast throws. Returning true
        // consumes the click and skips the SDK's default marker handling. The camera keeps its
        // current zoom.
        mapView.map.setOnMarkerClickListener { marker ->
            val station = marker.`object` as Station
            choseStation = station
            binding?.tvStation?.text = station.stationName
            binding?.stationNameTv?.text = station.stationName
            mapView.map.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    station.getLatLng(),
                    mapView.map.cameraPosition.zoom
                )
            )
            true
        }
        mapView.map.setOnMapTouchListener {
            when (it.action) {
                MotionEvent.ACTION_DOWN -> isTouch = false
                MotionEvent.ACTION_MOVE -> isTouch = true
                MotionEvent.ACTION_UP -> {
                    if (isTouch) {
                        formScreenLatLng()
                        LogUtil.i("dmap", "屏幕点击")
                    }
                }
            }
        }
        // The chosen station is paired with the last station in the marker list. If that list is
        // empty, last() throws NoSuchElementException.
        binding?.tvCommit?.setOnClickListener {
            if (choseStation != null) {
                val station = stationMarkerOverlay.data.last()
                EventBus.getDefault().post(
                    DynamicMapStationChoseEvent(
                        upOrDown,
                        choseStation!!,
                        0,
                        station
                    )
                )
                finishThis()
            }
        }
    }

    /**
     * Sets up the hot-station RecyclerView with a divider from R.drawable.test when it resolves.
     * It also installs a fresh DelegationAdapter whose HotStationDelegate routes clicks to
     * selectHotStation.
     */
    fun initHotStation() {
        // 配置 RecyclerView
        binding?.rvHotStation?.layoutManager = LinearLayoutManager(requireContext())

        // 添加分隔符
        val dividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(
            requireContext(),
            R.drawable.test
        )?.let { dividerItemDecoration.setDrawable(it) }
        binding?.rvHotStation?.addItemDecoration(dividerItemDecoration)

        // 使用 DelegationAdapter
        delegationAdapter = DelegationAdapter()

        // 创建 HotStationDelegate
        val delegate = HotStationDelegate()

        // 设置点击事件
        delegate.setItemClick { station, _ ->
            selectHotStation(station)
        }

        // 添加 delegate 到 DelegationAdapter
        delegationAdapter.addDelegate(delegate)

        // 设置 DelegationAdapter 给 RecyclerView
        binding?.rvHotStation?.adapter = delegationAdapter
    }

    /**
     * Shared by the hot-station panel and the bottom sheet. It updates both name views, falling
     * back to "未知站点", and re-centres the map at the current zoom.
     */
    fun selectHotStation(station: Station) {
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


    // 热点站点
    fun requestHotStation(list: List<Station>) {
        // Keeps the stations from list whose stationUuid matches some lineStationUuid in the
        // response, in list order. For example, list [A, B, C] with a response naming C and A
        // gives [A, C]: A fills the single row, and "more" is shown because the size is 2. An
        // empty response or no matches leaves the panel hidden.
        val lineUuidData = requireArguments().getString("lineUuid", "")
        var body = HotStationRequest(upLineOrDown, lineUuidData!!)

        lifecycleScope.launch(Dispatchers.Main) {
            val response =
                safeRequest { hotStationResponse(body) }
            if (response.isSuccessful) {
                if (response.data?.isNotEmpty() == true) {
                    var lineStation1 = ArrayList<Station>()
                    list.forEach { lineStation ->
                        if (response.data!!.any { it1 -> lineStation.stationUuid == it1.lineStationUuid }) {
                            lineStation1.add(lineStation)
                        }
                    }
                    if (lineStation1.isNotEmpty()) {
                        val station = lineStation1.first()
                        binding?.clHotStation?.visibility = View.VISIBLE
                        binding?.tvStationName?.text = lineStation1.first().stationName
                        binding?.tvStationName?.setOnClickListener { selectHotStation(station) }
                        if (lineStation1.size > 1) {
                            binding?.btnMore?.visibility = View.VISIBLE
                            // Fades the single row out and the list in over 300 ms, then loads the
                            // filtered stations. The close button reverses the fades and is
                            // re-bound on every open.
                            binding?.btnMore?.setOnClickListener {
                                binding?.clHotStation?.let { it1 -> it1.fadeOut(300L) }
                                binding?.clHotStationList?.let { it1 -> it1.fadeIn(300L) }
                                delegationAdapter.setDataItems(lineStation1.toMutableList())
                                binding?.btnClose?.setOnClickListener {
                                    binding?.clHotStation?.let { it1 -> it1.fadeIn(300L) }
                                    binding?.clHotStationList?.let { it1 -> it1.fadeOut(300L) }
                                }
                            }
                        }

                    }
                }

            }
        }
    }


    /**
     * Runs on the main dispatcher within lifecycleScope, so the coroutine is cancelled with the
     * fragment's lifecycle.
     */
    private fun requestLineStation(body: DynamicConnectionAreaStationRequest) {
        lifecycleScope.launch(Dispatchers.Main) {
            lineStationRequest(body, this@SelectStationV3Fragment)
        }
    }

    /**
     * The pin tip is the horizontal centre of ivCenter's bottom edge, in its parent's coordinates.
     * For example, left 500, width 40, top 300 and height 60 give the point (520, 360), which the
     * map projection turns into a LatLng.
     */
    private fun formScreenLatLng() {
        if (isMapLoaded && binding?.ivCenter != null) {
            val pinTip: IntArray = intArrayOf(
                (binding?.ivCenter!!.left + binding?.ivCenter!!.width / 2),
                (binding?.ivCenter!!.top + binding?.ivCenter!!.height)
            )
            val p = Point(
                pinTip[0],
                pinTip[1]
            )
            val latLng = mapView.map.projection.fromScreenLocation(p)
            loadNearStation(latLng!!)
        }
    }


    /**
     * Uses only the first element of the pair, the nearest station, and does nothing when there
     * are no markers.
     */
    fun loadNearStation(latLng: LatLng) {
        getNearStation(latLng)?.let { station ->
            choseStation = station.first
            binding?.tvStation?.text = choseStation!!.stationName
            binding?.stationNameTv?.text = choseStation!!.stationName
            mapView.map.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    station.first.getLatLng(),
                    mapView.map.cameraPosition.zoom
                )
            )
        }
    }

    /**
     * Scans every marker linearly. The strict < keeps the earliest station on ties, so distances
     * 120, 80, 80 pick the second station. As a side effect, tvStation then opens the station
     * list. The result pairs the nearest station with the last marker station.
     */
    private fun getNearStation(latLng: LatLng): Pair<Station, Station>? {
        if (stationMarkerOverlay.data.isEmpty()) {
            return null
        }
        var min = Double.MAX_VALUE
        var station: Station? = null
        for (station1 in stationMarkerOverlay.data) {
            val distance = GpsUtils.getDistance(
                latLng.latitude,
                latLng.longitude,
                station1.getLatLng().latitude,
                station1.getLatLng().longitude
            )
            if (distance < min) {
                min = distance
                station = station1
            }
        }
        binding?.tvStation?.setOnClickListener {
            selectStation()
        }
        if (station != null) {
            val end = stationMarkerOverlay.data.last()
            return Pair(station, end)
        }
        return null
    }

    /**
     * Opens a bottom sheet listing every marker station. Its local adapter is separate from the
     * hot-station one, and tapping a row dismisses the sheet before selecting that station.
     */
    private fun selectStation() {
        val bindingItem = CustomDialogItemsBinding.inflate(LayoutInflater.from(requireContext()))
        bindingItem.apply {
            recyclerView.apply {
                layoutManager = LinearLayoutManager(requireContext())
                addItemDecoration(
                    DividerItemDecoration(
                        requireContext(),
                        DividerItemDecoration.VERTICAL
                    )
                )
            }
        }
        val delegationAdapter = DelegationAdapter()
        val dialog = requireContext().customBottomSheetDialog(true, true)
        val itemAdapter = ItemAdapter()
        itemAdapter.setItemClick { item, _ ->
            dialog.dismiss()
            selectHotStation(item)
        }
        delegationAdapter.addDelegate(itemAdapter)
        delegationAdapter.setDataItems(stationMarkerOverlay.data.toMutableList())
        bindingItem.recyclerView.adapter = delegationAdapter
        // 将布局文件添加到 BottomSheetDialog 中
        dialog.setContentView(bindingItem.root)
        dialog.show()


    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onDestroyView() {
        // The map is destroyed before super.onDestroyView, and binding is cleared after it so no
        // view reference outlives the view.
        mapView.onDestroy()
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors the bind and register done in onCreate.
        dispatchAreaPresenter.unBindView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread. Only results tagged with this instance's toString() are used,
     * and they snap the selection to the station nearest the POI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDynamicPoiEvent(event: DynamicPoiEvent) {
        if (event.tag == this.toString()) {
            loadNearStation(event.poiInfo.getLatLng())
            "已为您切换至最近乘车点".showLongToast()
        }
    }

    override fun onRequestBegin(presenter: Any?) {
    }

    /**
     * Applies the data only when code is 0. An empty list leaves the polygons already drawn in
     * place.
     */
    override fun onDispatchAreaSuccess(data: ResultBean<List<DispatchArea>>) {
        if (data.code == 0) {
            val list = ArrayList<DispatchArea>()
            data.data.forEach {
                list.add(it)
            }
            if (list.isNotEmpty()) {
                polygonOverlay.setData(list)
            }
        }
    }

    override fun onRequestFinish(presenter: Any?) {
    }

    /**
     * Any presenter failure is shown to the user as a long toast with its message.
     */
    override fun onFail(presenter: Any?, msg: String) {
        msg.showLongToast()
    }

    /**
     * Row delegate for the bottom-sheet list; its click handler is set in selectStation.
     */
    class ItemAdapter : BaseDelegate<Station, ItemAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
            return ViewHolder(
                CustomItemLayoutBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(
            holder: ViewHolder,
            position: Int,
            item: Station
        ) {
            // Calls the base delegate's binding before setting the row's station name.
            super.onBindViewHolder(holder, position, item)
            holder.binding.textView.text = item.stationName
        }

        /**
         * Inner so each holder keeps its row binding for onBindViewHolder.
         */
        inner class ViewHolder(val binding: CustomItemLayoutBinding) : RecyclerView.ViewHolder(
            binding.root
        )

    }
}
