/*
 * Shows an AMap map for choosing a bus station, either by tapping a station marker or by dragging
 * the map so the centre pin lands near one. The fragment arguments decide whether stations come
 * from a JSON list or a line request, and whether bus positions are polled. Map setup happens in
 * initRootView and initChildView; station loading and the fence request wait for the map-loaded
 * callback. Every selection path ends in loadNearStation or the marker listener, which fill
 * choseStation. The choice is sent out as a DynamicMapStationChoseEvent on commit, or at once when
 * model is 1.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.station

import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.UiSettings
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.vellarex.customize.bus.http.bean.DispatchArea
import com.vellarex.customize.bus.http.bean.LineDirectionRequest
import com.vellarex.customize.bus.http.bean.LineUuidRequest
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.bean.latLng
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.presenter.custom.dynamic.DispatchAreaPresenter
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.base.MapDotController
import com.vellarex.ibd.base.model.base.launchPolling
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.GpsUtils
import com.vellarex.ibd.base.model.util.LogUtil
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentDynamicStationMapBinding
import com.vellarex.ibd.smart.model.custom.bus.event.DynamicMapStationChoseEvent
import com.vellarex.ibd.smart.model.custom.bus.event.getLatLng
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.poi.DynamicPoiEvent
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.poi.DynamicPoiSearchFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also acts as the DispatchAreaPresenter callback, so fence results arrive in
 * onDispatchAreaSuccess and are drawn by polygonOverlay.
 */
class DynamicStationMarkerFragment : BaseFragment(), DispatchAreaPresenter.DispatchAreaCallback {
    private lateinit var mapView: MapView
    internal lateinit var stationMarkerOverlay: DynamicStationMarkerOverlay
    private var binding: CustomFragmentDynamicStationMapBinding? = null
    /**
     * Set only in the map-loaded listener; until then formScreenLatLng does nothing, so a drag
     * before loading selects no station.
     */
    private var isMapLoaded: Boolean = false //地图已加载


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts from onCreate to onDestroy, so onDynamicPoiEvent can receive the
        // reply from the search page while this fragment is still alive.
        EventBus.getDefault().register(this)
        dispatchAreaPresenter = DispatchAreaPresenter()
        dispatchAreaPresenter.bindView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        dispatchAreaPresenter.unBindView()
    }

    /**
     * The privacy calls run before the map view is used, and mapView.onCreate gets
     * savedInstanceState. All three overlays are built here, so later code touching those lateinit
     * fields must run after this method.
     */
    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CustomFragmentDynamicStationMapBinding.inflate(inflater!!, container, false)
        val rootView = binding!!.root
        // 高德地图隐私合规设置
        MapsInitializer.updatePrivacyShow(getContext(), true, true)
        MapsInitializer.updatePrivacyAgree(getContext(), true);
        mapView = rootView.findViewById(R.id.mapView)
        mapView.onCreate(savedInstanceState)
        stationMarkerOverlay = DynamicStationMarkerOverlay(mapView)
        polygonOverlay = DynamicPolygonOverlay(mapView)
        busPositionAngleOverlay = BusPositionAngleOverlay(mapView)
        return rootView
    }

    /**
     * Read from "arg2". When it is 1, the search button is hidden, every selection is posted at
     * once and bus positions are polled.
     */
    private var model = 0
    /**
     * Set to false on ACTION_DOWN and to true on ACTION_MOVE, so ACTION_UP looks up a station only
     * after a drag, not after a plain tap.
     */
    private var isTouch: Boolean = false //是否移动地图
    override fun initChildView() {
        model = this.requireArguments().getInt("arg2", 0)
        if (this.requireArguments().getInt("arg3", 1) == 0) {
            binding?.linearLayout6?.setVisibility(View.GONE)
        }
        if (model == 1) {
            binding?.tvSearch?.setVisibility(View.GONE)
        }
        val mUiSettings: UiSettings = mapView.map.uiSettings
        mUiSettings.setZoomControlsEnabled(false)
        mUiSettings.isTiltGesturesEnabled = false
        mUiSettings.isCompassEnabled = false
        mUiSettings.isScaleControlsEnabled = true
        mUiSettings.logoPosition = 0
        mUiSettings.setGestureScaleByMapCenter(true)
        mUiSettings.isMyLocationButtonEnabled = false
        // Starts at the cached user location at zoom 18; type 3 later moves to the first station
        // at zoom 15 once the map has loaded.
        mapView.map.animateCamera(CameraUpdateFactory.newLatLngZoom(UserLocationCache.getLocationLatLng(), 18f))
        setLocationPoint()
    }
    /**
     * Polls with the "object" line id. A response whose code is not 0 leaves the markers unchanged
     * and still waits 6000 ms. A null data list clears them, and the loop stops once its coroutine
     * is no longer active.
     */
    private fun requestBusPosition(){
        val lineuuid = requireArguments().getString("object", "")
        launchPolling {
            // 每6秒轮询一次车辆位置
            while (isActive) {
                val response = safeRequest { busPositionResponse(lineuuid) }
                // 处理结果
                if (response.code == 0) {
                    busPositionAngleOverlay.setPosition(response.data ?: listOf())
                }
                delay(6000)
            }
        }
    }
    /**
     * 设置用户定位点、
     */
    private fun setLocationPoint(){
        //初始化定位蓝点样式类
        var myLocationStyle: MyLocationStyle = MyLocationStyle()
        myLocationStyle.interval(3000)//设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_locked));
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER) //连续定位显示方式，使用LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER模式
        myLocationStyle.strokeColor(Color.argb(0,0,0,0))// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0,0,0,0))// 设置圆形的填充颜色
        myLocationStyle.showMyLocation(true) //设置是否显示定位小蓝点，用于满足只想使用定位，不想使用定位小蓝点的场景，
        mapView.map.setMyLocationStyle(myLocationStyle)//设置定位蓝点的Style
        MapDotController.bind(mapView, this.getViewLifecycleOwner())
    }

    override fun initListener() {
        // Sends the current fence and station data as JSON, plus this fragment's toString() as a
        // tag. onDynamicPoiEvent compares that tag so it acts only on its own reply. The
        // fast-double-click check comes after the bundle is built and only stops the page from
        // opening.
        binding?.tvSearch?.setOnClickListener {
            val bundle = Bundle().apply {
                putString("object", Gson().toJson(polygonOverlay.getData()))
                putString("object2", Gson().toJson(stationMarkerOverlay.getData()))
                putString("arg1", this@DynamicStationMarkerFragment.toString()) //用于识别回传的DynamicPoiEvent
            }
            val context = requireContext()
            if (BtnClickUtils.isFastDoubleClick()) return@setOnClickListener
            openFragment(context, DynamicPoiSearchFragment::class.java.name, "搜索站点", bundle)
        }
        // For type 3, stations come from the JSON in "object2". That list needs at least one
        // entry, because first() picks the camera target. The nearest station to the user is then
        // preselected. Other types request the stations for the line in direction "1". Every type
        // then asks for the fence and, in model 1, starts polling.
        mapView.map.setOnMapLoadedListener {
            isMapLoaded = true
            val type = requireArguments().getInt("arg1", 1)
            val lineuuid = requireArguments().getString("object", "")
            if (type == 3) {
                val stationList = BaseModelApplication.getGson().fromJson<List<Station>>(
                    requireArguments().getString("object2", "") ?: "",
                    object : TypeToken<List<Station>>() {}.type
                )
                val map = mapView.map
                map.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        stationList!!.first().latLng, 15f
                    )
                )
                stationMarkerOverlay.setStation(stationList)
                val locationLatLng = UserLocationCache.getLocationLatLng()
                loadNearStation(locationLatLng)
            } else {
                requestLineStation(LineDirectionRequest(lineuuid!!, "1"))

            }
            dispatchAreaPresenter.getLineDetails(LineUuidRequest(lineuuid!!))  //获取电子围栏
            if(model == 1){
                requestBusPosition()
            }
        }
        // The cast needs every clicked marker to carry a Station as its object. The zoom is kept
        // and only the centre moves. Returning true marks the click as handled.
        mapView.map.setOnMarkerClickListener { marker ->
            val station = marker.`object` as Station
            choseStation = station
            binding?.tvStation?.setText(station.stationName)
            binding?.stationNameTv?.setText(station.stationName)
            mapView.map.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    station.latLng,
                    mapView.map.getCameraPosition().zoom
                )
            )
            if (model == 1) {
                EventBus.getDefault().post(DynamicMapStationChoseEvent(requireArguments().getInt("arg1" ,1), choseStation!!,model))
                LogUtil.i("map", "首页模式触发站点移动")
            }
            true
        }
        mapView.map.setOnMapTouchListener { event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isTouch = false
                }

                MotionEvent.ACTION_MOVE -> {
                    isTouch = true
                }

                // Picks the station nearest the pin point after a drag.
                MotionEvent.ACTION_UP -> {
                    if (isTouch) {
                        formScreenLatLng()
                        LogUtil.i("dmap", "屏幕点击")
                    }
                }
            }
        }
        // Ignored while nothing is chosen. Otherwise it posts the "arg1" type, the station and
        // model, then closes the page.
        binding?.tvCommit?.setOnClickListener {
            if (choseStation != null)    {
                EventBus.getDefault().post(DynamicMapStationChoseEvent(requireArguments().getInt("arg1" ,1), choseStation!!,model))
                finishThis()
            }
        }
    }

    private lateinit var polygonOverlay: DynamicPolygonOverlay
    private lateinit var dispatchAreaPresenter: DispatchAreaPresenter
    /**
     * Runs lineStationRequest on the main dispatcher inside lifecycleScope, so the coroutine is
     * cancelled with the fragment's lifecycle.
     */
    private fun requestLineStation(request: LineDirectionRequest) {
        lifecycleScope.launch(Dispatchers.Main) {
            lineStationRequest(request, this@DynamicStationMarkerFragment)
        }
    }

    /**
     * Uses the bottom-centre of ivCenter as the pin tip. For example, left 100, width 40, top 200
     * and height 60 give point (120, 260). That point is then converted to a map coordinate.
     */
    private fun formScreenLatLng() {
        if (isMapLoaded) {
            binding?.ivCenter?.let {
                val x = it.getLeft() + it.getWidth() / 2
                val y = it.getTop() + it.getHeight()
                val p = Point(x, y)
                val latLng = mapView.map.projection.fromScreenLocation(p)
                loadNearStation(latLng)
            }
        }
    }

    /**
     * Null until a marker is clicked or a nearest station is found; it is kept when a later lookup
     * finds no stations.
     */
    private var choseStation: Station? = null
    /**
     * Does nothing when the overlay holds no stations. Otherwise it fills both name labels, posts
     * the choice when model is 1, and recentres on the station at the current zoom.
     */
    fun loadNearStation(latLng: LatLng) {
        val nearStation = getNearStation(latLng)
        nearStation?.let {
            choseStation = it
            binding?.tvStation?.setText(it.stationName)
            binding?.stationNameTv?.setText(it.stationName)
            LogUtil.i("map", "model = $model  ")
            if (model == 1) {
                EventBus.getDefault().post(DynamicMapStationChoseEvent(requireArguments().getInt("arg1" ,1), choseStation!!,model))
                LogUtil.i("map", "model = $model  move 首页模式触发站点移动")
            }
            mapView.map.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    it.latLng,
                    mapView.map.getCameraPosition().zoom
                )
            )
        }
    }

    /**
     * Linear scan by GpsUtils distance. The strict less-than keeps the earlier station on a tie;
     * for distances 50, 30 and 30 the second station is returned.
     */
    private fun getNearStation(latLng: LatLng): Station? {
        if (stationMarkerOverlay.getData().isEmpty()) return null
        var min = Double.MAX_VALUE
        var station: Station? = null
        stationMarkerOverlay.getData().forEach {
            val num = GpsUtils.getDistance(
                latLng.latitude,
                latLng.longitude,
                it.latLng.latitude,
                it.latLng.longitude
            )
            if (num < min) {
                min = num
                station = it
            }
        }
        return station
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
     * The map view is destroyed before super, and binding is cleared afterwards; callbacks use
     * binding?. so they become no-ops once the view is gone.
     */
    override fun onDestroyView() {
        mapView.onDestroy()
        super.onDestroyView()
        binding = null
    }

    override fun onRequestBegin(presenter: Any?) {

    }

    /**
     * Type 1 keeps areas of type "1" or "3", while types 2 and 3 keep "2" or "3". Any other type
     * keeps none. An empty result leaves the polygons already drawn, and a non-zero code is
     * ignored.
     */
    override fun onDispatchAreaSuccess(data: ResultBean<MutableList<DispatchArea>>) {
        if (data.code == 0) {
            val list = mutableListOf<DispatchArea>()
            // Falls back to type 1 when the fragment has no arguments.
            val type = arguments?.getInt("arg1", 1) ?: 1
            data.data.forEach {
                when (type) {
                    1 -> {
                        if (it.dispatchAreaType == "1" || it.dispatchAreaType == "3") list.add(it)
                    }

                    2, 3 -> {

                        if (it.dispatchAreaType == "2" || it.dispatchAreaType == "3") list.add(it)
                    }
                }
            }
            if (list.isNotEmpty()) polygonOverlay.setData(list)
        }
    }

    override fun onRequestFinish(presenter: Any?) {

    }

    /**
     * Shows the failure message from the presenter as a long toast.
     */
    override fun onFail(presenter: Any?, msg: String?) {
        showLongToast(msg)
    }
    private lateinit var busPositionAngleOverlay: BusPositionAngleOverlay
    /**
     * Delivered on the main thread. The tag check makes sure only the fragment that opened the
     * search reacts; it snaps to the nearest station and tells the user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDynamicPoiEvent(event: DynamicPoiEvent) {
        if (event.tag == toString()) {
            loadNearStation(event.poiInfo.getLatLng())
            showLongToast("已为您切换至最近乘车点")
        }
    }

}
