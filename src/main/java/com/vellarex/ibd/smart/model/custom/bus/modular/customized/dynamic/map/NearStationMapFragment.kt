/*
 * Lets the user pick a pickup or drop-off point by dragging the map under a fixed pin, limited to
 * dispatch-area polygons. Once the map loads, the line's areas are requested through
 * DispatchAreaPresenter, filtered by type and drawn by PolygonOverlay. Each drag end, the recenter
 * button or a delayed call after drawing turns the pin tip into a LatLng and tests it against the
 * polygons. A point inside starts a POI search through PoiMapPresenter; a result enables the
 * confirm button, which posts the chosen Station on EventBus and closes the screen.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.map

import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.vellarex.customize.bus.http.bean.DispatchArea
import com.vellarex.customize.bus.http.bean.DispatchAreaCheck
import com.vellarex.customize.bus.http.bean.DynamicCarLinesResponse
import com.vellarex.customize.bus.http.bean.LineUuidRequest
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.presenter.custom.dynamic.DispatchAreaPresenter
import com.vellarex.ibd.base.model.base.BaseMvpFragment
import com.vellarex.ibd.base.model.base.MapDotController
import com.vellarex.ibd.base.model.bean.PoiInfo
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.poi.PoiMapPresenter
import com.vellarex.ibd.base.model.util.getDistance
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentNearStationMapBinding
import com.vellarex.ibd.smart.model.custom.bus.event.DynamicMapStationChoseEvent
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus

/**
 * Two presenters feed this fragment: PoiMapPresenter comes from initPresenter through the MVP
 * base, while DispatchAreaPresenter is created and bound by hand in onCreate.
 */
class NearStationMapFragment : BaseMvpFragment<PoiMapPresenter.PoiMapCallback, PoiMapPresenter>(),
    DispatchAreaPresenter.DispatchAreaCallback, PoiMapPresenter.PoiMapCallback {
    private lateinit var mapView: MapView

    /**
     * 1 上车点
     * 2 下车点
     * */
    private var type = 0




    /**
     * Set by searchPoi before every search and read by onSearchSuccess, so a search result must
     * follow a searchPoi call.
     */
    private lateinit var lastPoint: LatLng
    /**
     * Stays null until the first location callback; the recenter button refuses to move while it
     * is null.
     */
    private var locationLatLng: LatLng? = null


    private var binding: CustomFragmentNearStationMapBinding? = null


    /**
     * Only onSearchSuccess sets this; the confirm click reads it together with areaCheck.
     */
    private var poiInfo: PoiInfo? = null

    private var isTouch = false //是否在滑动地图

    private var isMapLoaded = false //地图是否已经加载完成

    /**
     * Result of the latest polygon test, stored even when the point is outside; its
     * dispatchAreaUuid goes into the posted Station.
     */
    private var areaCheck: DispatchAreaCheck? = null

    private lateinit var polygonOverlay: PolygonOverlay
    /**
     * Bound here, before any view exists, so the callback is ready when the map-loaded listener
     * makes the request; it is unbound in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //初始化请求和回调
        dispatchAreaPresenter = DispatchAreaPresenter()
        dispatchAreaPresenter.bindView(this)

    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        MapsInitializer.updatePrivacyShow(context, true, true)
        MapsInitializer.updatePrivacyAgree(context, true)
        binding = CustomFragmentNearStationMapBinding.inflate(inflater!!, container, false)
        val mapView = binding!!.root
        this.mapView = mapView.findViewById(R.id.mapView)
        //创建地图
        this.mapView.onCreate(savedInstanceState)
        //多边形覆盖物
        polygonOverlay = PolygonOverlay(this.mapView)
        return mapView
    }

    override fun initChildView() {
        // Type 1 gets pickup wording and any other value gets drop-off wording, but
        // onDispatchAreaSuccess keeps areas only for types 1 and 2, so a type of 0 draws no
        // polygons.
        type = if (arguments != null) requireArguments().getInt("arg1", 0) else 0
        // Runs before any search, so the button starts disabled and shows the prompt text.
        initInfo()
        val aMap = mapView.map
        aMap.uiSettings.apply {
            isZoomControlsEnabled = false
            isTiltGesturesEnabled = false
            isCompassEnabled = true
            isScaleControlsEnabled = true
            logoPosition = 2
            isGestureScaleByMapCenter = true
        }
        //定位图标
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationType(6)
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0))
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0))
        MapDotController.bind(aMap, viewLifecycleOwner)
        aMap.myLocationStyle = myLocationStyle
        aMap.setOnMyLocationChangeListener {
            locationLatLng = LatLng(it.latitude, it.longitude)
        }
        // The opening view uses the cached user location at zoom 15; the live fix from the
        // listener is used only by the recenter button, at zoom 16.
        mapView.map.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                UserLocationCache.locationLatLng,
                15.0f
            )
        )
    }

    override fun initListener() {
        binding?.btn?.setOnClickListener { view: View? ->
            if (poiInfo != null) {
                // Latitude, longitude and name come from the last search result, and the area UUID
                // comes from the polygon test that came before that search.
                val event = DynamicMapStationChoseEvent(
                    type,
                    Station("", poiInfo!!.lat.toString(), poiInfo!!.lng.toString(), null, "", poiInfo!!.name,
                        "", "", areaCheck!!.dispatchAreaUuid, "", "", null, "", null, null)
                )
                EventBus.getDefault().post(event)
                finishThis()
            } else {
                showLongToast("请移动地图选择站点")
            }
        }
        // The area request waits for map load, and isMapLoaded keeps formScreenLatLng from
        // projecting points before then.
        mapView.map.setOnMapLoadedListener { //地图加载完成后请求已绘制的配送区域
            isMapLoaded = true
            // The "object" argument must hold DynamicCarLinesResponse JSON; only its lineUuid is
            // sent.
            val carLineBean: DynamicCarLinesResponse =  Gson().fromJson(arguments?.getString("object"), DynamicCarLinesResponse::class.java)
            dispatchAreaPresenter.getLineDetails(LineUuidRequest(carLineBean.lineUuid))
        }
        binding?.actionBtn?.setOnClickListener{
            if (locationLatLng != null) {
                mapView.map.animateCamera(CameraUpdateFactory.newLatLngZoom(locationLatLng, 16.0f))
                // Runs the same area check on the device location, so a point can be chosen
                // without dragging.
                searchAddress(locationLatLng!!)
            } else {
                showLongToast("正在定位请稍等...")
            }
        }
        // ACTION_DOWN clears isTouch, so a tap without movement triggers no lookup; only a drag
        // that ends in ACTION_UP does.
        mapView.map.setOnMapTouchListener(AMap.OnMapTouchListener { event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isTouch = false
                }

                MotionEvent.ACTION_MOVE -> isTouch = true
                MotionEvent.ACTION_UP -> {
                    //当手指离开屏幕则进行地址查询
                    if (isTouch) formScreenLatLng()
                }
            }
        })
    }

    /**
     * 选中点坐标转换经纬度
     */
    private fun formScreenLatLng() {
        if (!isMapLoaded) return
        if (binding == null || binding!!.marker == null) return
        // The pin tip is the bottom centre of the marker view: for left 500, width 60, top 800 and
        // height 90, the point is (530, 890).
        val x: Int = binding!!.marker.left + binding!!.marker.width / 2
        val y = binding!!.marker.top + binding!!.marker.height
        val point = Point()
        point.x = x
        point.y = y
        val latLng = mapView.map.projection.fromScreenLocation(point)
        searchAddress(latLng)
    }

    /**
     * 查询中心点地址信息
     * 检测选中点是否在配送区域内
     * @param latLng
     */
    private fun searchAddress(latLng: LatLng) {
        val dispatchAreaCheck = polygonOverlay.isInArea(latLng).apply {
            areaCheck = this
        }
        // The !! throws if isInArea returns null.
        if (dispatchAreaCheck!!.inArea) {
            // The button stays disabled while searching; only onSearchSuccess enables it again, so
            // a failed search leaves it off.
            binding?.btn?.isEnabled = false
            setMarkerTitle()
            searchPoi(latLng)
        } else {
            initInfo()
        }
    }

    /**
     * Puts back the prompt texts and disables the button; this runs for points outside every area.
     */
    private fun initInfo() {
        if (type == 1) {
            binding?.tvMarkerTitle?.apply {
                text = "请拖动地图到围栏区域选择上车点"
            }
            binding?.tvAddress?.apply {
                text = "请拖动地图到围栏区域选择上车点"
            }

            binding?.btn?.apply {
                isEnabled = false
                text = "确认上车点"
            }

        } else {
            binding?.tvMarkerTitle?.apply {
                text = "请拖动地图到围栏区域选择下车点"
            }
            binding?.tvAddress?.apply {
                text = "请拖动地图到围栏区域选择下车点"
            }
            binding?.btn?.apply {
                isEnabled = false
                text = "确认下车点"
            }
        }
    }

    private fun setMarkerTitle() {
        if (type == 1) {
            binding?.tvMarkerTitle?.apply {
                text = "上车点"
            }
        } else {
            binding?.tvMarkerTitle?.apply {
                text = "下车点"
            }
        }
    }

    /**
     * 选中点信息查询
     * @param latLng
     */
    private fun searchPoi(latLng: LatLng) {
        lastPoint = latLng
        binding?.tvAddress?.apply {
            text = "搜索中..."
        }
        // If the presenter is null, no search runs and the address keeps the searching text.
        presenter?.search(latLng)

    }
    override fun initPresenter(): PoiMapPresenter {
        return PoiMapPresenter()
    }

    override fun onRequestBegin(presenter: Any?) {}

    /**
     * Shows the name of the stored result, or an empty string if none has been stored yet.
     */
    override fun onRequestFinish(presenter: Any?) {
        if (presenter is PoiMapPresenter) {
            binding?.tvAddress?.apply {
                text = poiInfo?.name ?: ""
            }
        }
    }

    /**
     * Puts back the previous result's name after the toast; the button stays disabled.
     */
    override fun onFail(presenter: Any?, msg: String?) {
        showLongToast(msg)
        if (presenter is PoiMapPresenter) {
            binding?.tvAddress?.apply {
                text = poiInfo?.name ?: ""
            }
        }
    }

    /**
     * 查询配送区域信息回调
     * @param data
     */
    override fun onDispatchAreaSuccess(data: ResultBean<List<DispatchArea>>) {
        if (data.code == 0) {
            val areas = ArrayList<DispatchArea>()
            // Type 1 keeps area types "1" and "3", and type 2 keeps "2" and "3"; with areas of
            // types 1, 2 and 3 and type 2, the last two are kept.
            for (area in data.data) {
                if (type == 1) {
                    if (area.dispatchAreaType == "1" || area.dispatchAreaType == "3") {
                        areas.add(area)
                    }
                } else if (type == 2) {
                    if (area.dispatchAreaType == "2" || area.dispatchAreaType == "3") {
                        areas.add(area)
                    }
                }
            }
            // With no matching areas nothing is drawn and no automatic lookup follows.
            if (areas.isNotEmpty()) {
                polygonOverlay.setData(areas)
                //等待区域绘制完成
                mapView.postDelayed({
                    formScreenLatLng()
                }, 1000)
            }
        } else {
            showLongToast(data.message)
        }
    }

    /**
     * 搜索结果
     * @param poiInfo
     */
    override fun onSearchSuccess(poiInfo: PoiInfo) { //检测navi搜索坐标是否接近当前选中
        // When getDistance reports more than 100 between the result and the searched point, the
        // result keeps its name but takes the searched point's coordinates.
        if (getDistance(
                poiInfo.lat,
                poiInfo.lng,
                lastPoint.latitude,
                lastPoint.longitude
            ) > 100.0
        ) {
            poiInfo.lat = lastPoint.latitude
            poiInfo.lng = lastPoint.longitude
        }
        binding?.tvAddress?.apply {
            text = poiInfo.name
        }
        binding?.btn?.apply {
            isEnabled = true
        }
        this.poiInfo = poiInfo
    }
    /**
     * Assigned in onCreate, so it is set before any callback that uses it.
     */
    private lateinit var dispatchAreaPresenter: DispatchAreaPresenter

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        mapView.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // The map is destroyed before binding is cleared; once binding is null, later callbacks
        // that go through binding?. do nothing.
        mapView.onDestroy()
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both presenters are unbound here, matching the bind in onCreate and the MVP base.
        presenter?.unBindView()
        dispatchAreaPresenter.unBindView()
    }
}
